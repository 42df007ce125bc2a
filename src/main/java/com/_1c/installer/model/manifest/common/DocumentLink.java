/*
 * Holds the id and path attributes of a document-link element, read into fields and exposed
 * through IDocumentLink.
 */
package com._1c.installer.model.manifest.common;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlAttribute;

public final class DocumentLink implements IDocumentLink {
	@XmlAttribute
	private String id;
	@XmlAttribute
	private String path;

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
}
