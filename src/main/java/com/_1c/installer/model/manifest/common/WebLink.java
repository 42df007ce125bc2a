/*
 * Holds the id and url attributes of a web-link element, read into fields and exposed through
 * IWebLink.
 */
package com._1c.installer.model.manifest.common;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlAttribute;

public final class WebLink implements IWebLink {
	@XmlAttribute
	private String id;
	@XmlAttribute
	private String url;

	@Nonnull
	@Override
	public String getId() {
		return id;
	}

	@Nonnull
	@Override
	public String getUrl() {
		return url;
	}
}
