/*
 * Pairs a link id with a localized name, both taken from attributes of a link element.
 */
package com._1c.installer.model.manifest.localization.product1;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlAttribute;

public final class Link {
	@XmlAttribute
	private String id;
	@XmlAttribute
	private String name;

	@Nonnull
	public String getId() {
		return id;
	}

	@Nonnull
	public String getName() {
		return name;
	}
}
