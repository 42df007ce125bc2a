/*
 * A link whose destination is a URL, in addition to the inherited id.
 */
package com._1c.installer.model.manifest.common;

import javax.annotation.Nonnull;

public interface IWebLink extends ILink {
	@Nonnull
	String getUrl();
}
