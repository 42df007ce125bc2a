/*
 * Wraps a single installer version as a component's requirement; the only way to make one is
 * installerRequired, which rejects null with IllegalArgumentException.
 */
package com._1c.installer.model.distro.component;

import com._1c.chassis.gears.versions.SemanticVersion;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/** What a component needs in order to be installed. */
public final class ComponentRequirements {
	private final SemanticVersion installerVersion;

	/**
	 * Private so every instance passes the null check in installerRequired.
	 */
	private ComponentRequirements(SemanticVersion installerVersion) {
		this.installerVersion = installerVersion;
	}

	@Nonnull
	public static ComponentRequirements installerRequired(SemanticVersion installerVersion) {
		Preconditions.checkArgument(installerVersion != null, "installerVersion must not be null");
		return new ComponentRequirements(installerVersion);
	}

	@Nonnull
	public SemanticVersion getInstallerVersion() {
		return installerVersion;
	}
}
