/*
 * Binds the attributes of a shortcut element and implements IShortcut. Every field comes from an
 * XML attribute, and those with hyphenated XML names declare them explicitly. The getters return
 * the fields unchanged, so an attribute missing from the element gives null, or false for the
 * run-as-admin flag.
 */
package com._1c.installer.model.manifest.common;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.xml.bind.annotation.XmlAttribute;

public final class Shortcut implements IShortcut {
	@XmlAttribute
	private String id;
	/**
	 * Converted through the XmlEnumValue names of XmlKnownFolder, so that start-menu becomes
	 * START_MENU and desktop becomes DESKTOP.
	 */
	@XmlAttribute(name = "known-folder")
	private XmlKnownFolder knownFolder;
	@XmlAttribute
	private String path;
	@XmlAttribute
	private String target;
	@XmlAttribute
	private String description;
	@XmlAttribute
	private String icon;
	@XmlAttribute
	private String args;
	@XmlAttribute(name = "working-directory")
	private String workingDirectory;
	/**
	 * A primitive boolean, so a shortcut without run-as-admin is read as false.
	 */
	@XmlAttribute(name = "run-as-admin")
	private boolean runAsAdmin;

	@Nonnull
	@Override
	public String getId() {
		return id;
	}

	@Nullable
	@Override
	public XmlKnownFolder getKnownFolder() {
		return knownFolder;
	}

	@Nullable
	@Override
	public String getPath() {
		return path;
	}

	@Nonnull
	@Override
	public String getTarget() {
		return target;
	}

	@Nullable
	@Override
	public String getDescription() {
		return description;
	}

	@Nullable
	@Override
	public String getIcon() {
		return icon;
	}

	@Nullable
	@Override
	public String getArgs() {
		return args;
	}

	@Nullable
	@Override
	public String getWorkingDirectory() {
		return workingDirectory;
	}

	@Override
	public boolean isRunAsAdmin() {
		return runAsAdmin;
	}
}
