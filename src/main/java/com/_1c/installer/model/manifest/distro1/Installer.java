/*
 * Holds the version attribute of the installer element, which the package adapter converts into a
 * SemanticVersion.
 */
package com._1c.installer.model.manifest.distro1;

import com._1c.chassis.gears.versions.SemanticVersion;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlAttribute;

public final class Installer {
	@XmlAttribute
	private SemanticVersion version;

	@Nonnull
	public SemanticVersion getVersion() {
		return version;
	}
}
