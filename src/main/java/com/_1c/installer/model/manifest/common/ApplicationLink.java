/*
 * Binds the attributes of an application-link element straight into fields and exposes them
 * through IApplicationLink. The id and path are expected on every link. Arguments and working
 * directory may be left out.
 */
package com._1c.installer.model.manifest.common;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.xml.bind.annotation.XmlAttribute;

public final class ApplicationLink implements IApplicationLink {
	@XmlAttribute
	private String id;
	@XmlAttribute
	private String path;
	@XmlAttribute
	private String args;
	/**
	 * The XML name is hyphenated, so it must be given here: a field name alone would bind an
	 * attribute called workingDirectory.
	 */
	@XmlAttribute(name = "working-directory")
	private String workingDirectory;

	@Nonnull
	@Override
	public String getId() {
		return id;
	}

	@Nonnull
	@Override
	public String getPath() {
		return path;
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
