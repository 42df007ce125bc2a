/*
 * Maps one dependency element: the component attribute is a plain string, and the package adapter
 * turns the version attribute into a SemanticVersion.
 */
package com._1c.installer.model.manifest.component1;

import com._1c.chassis.gears.versions.SemanticVersion;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlAttribute;

public final class Dependency {
	@XmlAttribute
	private String component;
	@XmlAttribute
	private SemanticVersion version;

	@Nonnull
	public String getComponent() {
		return component;
	}

	@Nonnull
	public SemanticVersion getVersion() {
		return version;
	}
}
