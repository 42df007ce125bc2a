package com._1c.installer.model.manifest.product1;

import com._1c.chassis.gears.versions.SemanticVersion;
import com._1c.installer.model.manifest.common.ApplicationLink;
import com._1c.installer.model.manifest.common.Artifacts;
import com._1c.installer.model.manifest.common.DocumentLink;
import com._1c.installer.model.manifest.common.ILink;
import com._1c.installer.model.manifest.common.IShortcut;
import com._1c.installer.model.manifest.common.Shortcut;
import com._1c.installer.model.manifest.common.WebLink;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

/** product-manifest.xml of a par, format version 1. */
@XmlRootElement(name = "product-manifest")
public final class ProductManifest {
	private String id;
	private SemanticVersion version;
	private ProductOsType os;
	private ProductArch arch;
	@XmlElement(name = "copyright-period")
	private CopyrightPeriod copyrightPeriod;
	@XmlElement(name = "logo-image-path")
	private String logoImagePath;
	/**
	 * A primitive long, so a manifest without a size element reads as 0.
	 */
	private long size;
	@XmlElement(name = "hardware-requirements")
	private HardwareRequirements hardwareRequirements;
	/**
	 * Each platform has its own element for the default user. Either one may be left out, which
	 * gives null as the Nullable getters allow.
	 */
	@XmlElement(name = "default-linux-user")
	private DefaultLinuxUser defaultLinuxUser;
	@XmlElement(name = "default-windows-user")
	private DefaultWindowsUser defaultWindowsUser;
	/**
	 * Artifacts and the component group list start as empty holders, so their getters return an
	 * object even when the element is absent.
	 */
	private Artifacts artifacts = new Artifacts();
	@XmlElement(name = "component-groups")
	private ComponentGroupsList componentGroupsList = new ComponentGroupsList();
	/**
	 * Has no initializer, so its value comes only from a components element.
	 */
	@XmlElement(name = "components")
	private ComponentsList componentsList;
	/**
	 * Inside the links wrapper the child element name picks the class: a web-link becomes a
	 * WebLink and an application-link an ApplicationLink. The list keeps document order.
	 */
	@XmlElementWrapper(name = "links")
	@XmlElements({
		@XmlElement(name = "web-link", type = WebLink.class),
		@XmlElement(name = "document-link", type = DocumentLink.class),
		@XmlElement(name = "application-link", type = ApplicationLink.class)
	})
	private List<ILink> links = new ArrayList<>();
	/**
	 * Each shortcut child becomes a Shortcut, held through its IShortcut view.
	 */
	@XmlElementWrapper(name = "shortcuts")
	@XmlElement(name = "shortcut", type = Shortcut.class)
	private List<IShortcut> shortcuts = new ArrayList<>();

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

	@Nonnull
	public CopyrightPeriod getCopyrightPeriod() {
		return copyrightPeriod;
	}

	@Nullable
	public String getLogoImagePath() {
		return logoImagePath;
	}

	public long getSize() {
		return size;
	}

	@Nonnull
	public HardwareRequirements getHardwareRequirements() {
		return hardwareRequirements;
	}

	@Nullable
	public DefaultLinuxUser getDefaultLinuxUser() {
		return defaultLinuxUser;
	}

	@Nullable
	public DefaultWindowsUser getDefaultWindowsUser() {
		return defaultWindowsUser;
	}

	@Nonnull
	public Artifacts getArtifacts() {
		return artifacts;
	}

	@Nonnull
	public ComponentGroupsList getComponentGroupsList() {
		return componentGroupsList;
	}

	@Nonnull
	public ComponentsList getComponentsList() {
		return componentsList;
	}

	@Nonnull
	public List<ILink> getLinks() {
		return links;
	}

	@Nonnull
	public List<IShortcut> getShortcuts() {
		return shortcuts;
	}
}
