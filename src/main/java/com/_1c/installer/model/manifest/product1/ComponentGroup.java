/*
 * Maps a component-group element to its id attribute.
 */
package com._1c.installer.model.manifest.product1;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlAttribute;

public final class ComponentGroup {
	@XmlAttribute
	private String id;

	@Nonnull
	public String getId() {
		return id;
	}
}
