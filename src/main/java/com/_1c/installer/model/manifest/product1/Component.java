/*
 * Maps a component element listed in a product manifest. It holds the id, a version converted by
 * the package adapter, os and arch through the enum XML values, an optional group and two flags.
 * Attributes with hyphenated XML names are named explicitly.
 */
package com._1c.installer.model.manifest.product1;

import com._1c.chassis.gears.versions.SemanticVersion;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.xml.bind.annotation.XmlAttribute;

public final class Component {
	@XmlAttribute
	private String id;
	@XmlAttribute
	private SemanticVersion version;
	@XmlAttribute
	private ProductOsType os;
	@XmlAttribute
	private ProductArch arch;
	/**
	 * A plain string, and null when the component names no group.
	 */
	@XmlAttribute
	private String group;
	/**
	 * Both flags are primitive booleans, so a component that leaves out install-by-default or
	 * mandatory reads as false.
	 */
	@XmlAttribute(name = "install-by-default")
	private boolean installByDefault;
	@XmlAttribute
	private boolean mandatory;

	@Nonnull
	public String getId() {
		return id;
	}

	@Nonnull
	public SemanticVersion getVersion() {
		return version;
	}

	@Nonnull
	public ProductOsType getOs() {
		return os;
	}

	@Nonnull
	public ProductArch getArch() {
		return arch;
	}

	@Nullable
	public String getGroup() {
		return group;
	}

	public boolean isInstallByDefault() {
		return installByDefault;
	}

	public boolean isMandatory() {
		return mandatory;
	}
}
