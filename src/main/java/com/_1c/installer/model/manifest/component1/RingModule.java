/*
 * Maps the name and file attributes of a module element, both kept as plain strings exactly as
 * written.
 */
package com._1c.installer.model.manifest.component1;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlAttribute;

public final class RingModule {
	@XmlAttribute
	private String name;
	@XmlAttribute
	private String file;

	@Nonnull
	public String getName() {
		return name;
	}

	@Nonnull
	public String getFile() {
		return file;
	}
}
