/*
 * Besides the element text, binds a sha1 attribute kept as a plain string and two boolean flags.
 */
package com._1c.installer.model.manifest.common;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/** A listed file; the element text is its path. */
public final class File {
	@XmlValue
	private String value;
	@XmlAttribute
	private String sha1;
	/**
	 * A primitive boolean, so an executable or modifiable attribute left out of the element reads
	 * as false rather than null.
	 */
	@XmlAttribute
	private boolean executable;
	@XmlAttribute
	private boolean modifiable;

	@Nonnull
	public String getValue() {
		return value;
	}

	@Nonnull
	public String getSha1() {
		return sha1;
	}

	public boolean isExecutable() {
		return executable;
	}

	public boolean isModifiable() {
		return modifiable;
	}
}
