/*
 * Root binding for a distro-localization document. It reads the name and description child
 * elements by field name, and the description is null when its element is missing.
 */
package com._1c.installer.model.manifest.localization.distro1;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.xml.bind.annotation.XmlRootElement;

/** A distro's localization file. */
@XmlRootElement(name = "distro-localization")
public final class DistroLocalization {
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
