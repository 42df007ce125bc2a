/*
 * Holds the installer-version attribute of a requirements element, which the package adapter
 * converts into a SemanticVersion.
 */
package com._1c.installer.model.manifest.component1;

import com._1c.chassis.gears.versions.SemanticVersion;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlAttribute;

public final class Requirements {
	@XmlAttribute(name = "installer-version")
	private SemanticVersion installerVersion;

	@Nonnull
	public SemanticVersion getInstallerVersion() {
		return installerVersion;
	}
}
