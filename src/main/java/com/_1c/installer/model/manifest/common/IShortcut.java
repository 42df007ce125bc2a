/*
 * Read view of a shortcut: a required id and target, a known folder or path giving its place,
 * optional launch settings and a run-as-admin flag.
 */
package com._1c.installer.model.manifest.common;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface IShortcut {
	@Nonnull
	String getId();

	@Nullable
	XmlKnownFolder getKnownFolder();

	@Nullable
	String getPath();

	@Nonnull
	String getTarget();

	@Nullable
	String getDescription();

	@Nullable
	String getIcon();

	@Nullable
	String getArgs();

	@Nullable
	String getWorkingDirectory();

	boolean isRunAsAdmin();
}
