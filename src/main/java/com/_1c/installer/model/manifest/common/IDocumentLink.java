/*
 * A link that points at a document path, alongside its inherited id.
 */
package com._1c.installer.model.manifest.common;

import javax.annotation.Nonnull;

public interface IDocumentLink extends ILink {
	@Nonnull
	String getPath();
}
