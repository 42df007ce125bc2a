/*
 * Root binding for a component-manifest document. JAXB fills each field from the child element
 * with the same name, unless an annotation gives another XML name. The package adapter turns
 * version text into a SemanticVersion. Nested types hold requirements, environment paths, ring
 * modules and dependencies, while artifacts, links and shortcuts reuse the common classes. Getters
 * return the fields themselves, including the mutable lists, so a caller that edits them changes
 * this manifest.
 */
package com._1c.installer.model.manifest.component1;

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
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

/** component-manifest.xml of a car, format version 1. */
@XmlRootElement(name = "component-manifest")
public final class ComponentManifest {
	private String id;
	private SemanticVersion version;
	private ComponentOsType os;
	private ComponentArch arch;
	/**
	 * Preset to GENERAL, so a manifest without an inclusion-type element keeps that value.
	 */
	@XmlElement(name = "inclusion-type")
	private InclusionType inclusionType = InclusionType.GENERAL;
	/**
	 * A primitive long, so a manifest with no size element reads as 0.
	 */
	private long size;
	/**
	 * Unlike the holders below, it has no initializer, so its value comes only from a requirements
	 * element.
	 */
	private Requirements requirements;
	/**
	 * Env, Artifacts, the ring module list and the dependency list start as empty holders, so
	 * their getters return an object even when the element is absent.
	 */
	private Env env = new Env();
	private Artifacts artifacts = new Artifacts();
	@XmlElement(name = "ring-modules")
	private RingModulesList ringModulesList = new RingModulesList();
	@XmlElement(name = "dependencies")
	private DependencyList dependencyList = new DependencyList();
	/**
	 * Inside the links wrapper the child element name chooses the class: a document-link becomes a
	 * DocumentLink and an application-link an ApplicationLink. The list keeps the mixed children
	 * in document order.
	 */
	@XmlElementWrapper(name = "links")
	@XmlElements({
		@XmlElement(name = "web-link", type = WebLink.class),
		@XmlElement(name = "document-link", type = DocumentLink.class),
		@XmlElement(name = "application-link", type = ApplicationLink.class)
	})
	private List<ILink> links = new ArrayList<>();
	/**
	 * Each shortcut child is built as a Shortcut and stored under its IShortcut view.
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
	public ComponentOsType getOs() {
		return os;
	}

	@Nonnull
	public ComponentArch getArch() {
		return arch;
	}

	@Nonnull
	public InclusionType getInclusionType() {
		return inclusionType;
	}

	public long getSize() {
		return size;
	}

	@Nonnull
	public Requirements getRequirements() {
		return requirements;
	}

	@Nonnull
	public Env getEnv() {
		return env;
	}

	@Nonnull
	public Artifacts getArtifacts() {
		return artifacts;
	}

	@Nonnull
	public RingModulesList getRingModulesList() {
		return ringModulesList;
	}

	@Nonnull
	public DependencyList getDependencyList() {
		return dependencyList;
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
