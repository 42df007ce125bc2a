/*
 * The web, document and application link interfaces all extend this type, which supplies only the
 * link id.
 */
package com._1c.installer.model.manifest.common;

import javax.annotation.Nonnull;

public interface ILink {
	@Nonnull
	String getId();
}
