/*
 * Root binding for a distro-manifest document. Id, version, os and arch are read from child
 * elements named after the fields. The installer element gives the installer version through
 * Installer, and the products element lists the products the distro holds. The getters return the
 * fields unchanged.
 */
package com._1c.installer.model.manifest.distro1;

import com._1c.chassis.gears.versions.SemanticVersion;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** distro-manifest.xml of a dar, format version 1. */
@XmlRootElement(name = "distro-manifest")
public final class DistroManifest {
	private String id;
	private SemanticVersion version;
	private DistroOsType os;
	private DistroArch arch;
	private Installer installer;
	/**
	 * Has no initializer, unlike the list holders in ComponentManifest, so its value comes only
	 * from a products element.
	 */
	@XmlElement(name = "products")
	private ProductsList productsList;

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

	@Nonnull
	public Installer getInstaller() {
		return installer;
	}

	@Nonnull
	public ProductsList getProductsList() {
		return productsList;
	}
}
