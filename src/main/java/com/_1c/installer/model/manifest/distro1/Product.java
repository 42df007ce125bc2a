/*
 * Maps a product element of a distro manifest: its id, a version converted by the package adapter,
 * an os and arch through the enum XML values, and a default-install flag.
 */
package com._1c.installer.model.manifest.distro1;

import com._1c.chassis.gears.versions.SemanticVersion;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlAttribute;

public final class Product {
	@XmlAttribute
	private String id;
	@XmlAttribute
	private SemanticVersion version;
	@XmlAttribute
	private DistroOsType os;
	@XmlAttribute
	private DistroArch arch;
	/**
	 * A primitive boolean, so a product without install-by-default reads as false.
	 */
	@XmlAttribute(name = "install-by-default")
	private boolean installByDefault;

	@Nonnull
	public String getId() {
		return id;
	}

	@Nonnull
	public SemanticVersion getVersion() {
		return version;
	}

	@Nonnull
	public DistroOsType getOs() {
		return os;
	}

	@Nonnull
	public DistroArch getArch() {
		return arch;
	}

	public boolean isInstallByDefault() {
		return installByDefault;
	}
}
