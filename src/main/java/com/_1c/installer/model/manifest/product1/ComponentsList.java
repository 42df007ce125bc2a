/*
 * Binds the components element, collecting each component child in document order into a list that
 * starts empty.
 */
package com._1c.installer.model.manifest.product1;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlElement;

public final class ComponentsList {
	@XmlElement(name = "component")
	private List<Component> components = new ArrayList<>();

	@Nonnull
	public List<Component> getComponents() {
		return components;
	}
}
