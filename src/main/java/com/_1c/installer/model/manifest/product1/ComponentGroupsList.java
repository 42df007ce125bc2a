/*
 * Binds the component-groups element, collecting each component-group child in order into a list
 * that starts empty, so no groups gives an empty list.
 */
package com._1c.installer.model.manifest.product1;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlElement;

public final class ComponentGroupsList {
	@XmlElement(name = "component-group")
	private List<ComponentGroup> componentGroups = new ArrayList<>();

	@Nonnull
	public List<ComponentGroup> getComponentGroups() {
		return componentGroups;
	}
}
