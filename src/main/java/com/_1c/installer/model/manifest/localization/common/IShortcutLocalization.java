package com._1c.installer.model.manifest.localization.common;

import com._1c.installer.model.manifest.common.XmlKnownFolder;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** Localized values of the manifest shortcut with that id; those set override it. */
public interface IShortcutLocalization {
	@Nonnull
	String getId();

	@Nullable
	XmlKnownFolder getKnownFolder();

	@Nullable
	String getPath();

	/**
	 * Nullable, unlike IShortcut.getTarget, because a localization may leave the target unset.
	 */
	@Nullable
	String getTarget();

	@Nullable
	String getDescription();

	@Nullable
	String getIcon();

	@Nullable
	String getArgs();

	@Nullable
	String getWorkingDirectory();
}
