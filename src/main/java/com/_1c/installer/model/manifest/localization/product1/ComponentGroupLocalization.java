/*
 * Root binding for a component-group-localization document. It reads the name and description
 * child elements by field name, and the description is null when its element is left out.
 */
package com._1c.installer.model.manifest.localization.product1;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.xml.bind.annotation.XmlRootElement;

/** A component group's localization file. */
@XmlRootElement(name = "component-group-localization")
public final class ComponentGroupLocalization {
	private String name;
	private String description;

	@Nonnull
	public String getName() {
		return name;
	}

	@Nullable
	public String getDescription() {
		return description;
	}
}
