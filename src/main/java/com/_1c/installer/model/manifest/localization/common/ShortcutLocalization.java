/*
 * Binds a localized shortcut element. The id attribute ties it to a manifest shortcut, and every
 * other attribute is optional, so a file can translate only some values. Unlike Shortcut, the
 * target may be null and there is no run-as-admin flag.
 */
package com._1c.installer.model.manifest.localization.common;

import com._1c.installer.model.manifest.common.XmlKnownFolder;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.xml.bind.annotation.XmlAttribute;

public final class ShortcutLocalization implements IShortcutLocalization {
	@XmlAttribute
	private String id;
	/**
	 * Converted by the XmlEnumValue names of XmlKnownFolder, so that startup becomes STARTUP.
	 */
	@XmlAttribute(name = "known-folder")
	private XmlKnownFolder knownFolder;
	@XmlAttribute
	private String path;
	/**
	 * Null when this localization leaves the target of the manifest shortcut as it is.
	 */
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

	@Nullable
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
}
