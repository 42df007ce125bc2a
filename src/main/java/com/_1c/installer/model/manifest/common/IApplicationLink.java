/*
 * Adds what is needed to launch an application to the inherited link id: a required path plus
 * optional arguments and working directory.
 */
package com._1c.installer.model.manifest.common;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface IApplicationLink extends ILink {
	@Nonnull
	String getPath();

	@Nullable
	String getArgs();

	@Nullable
	String getWorkingDirectory();
}
