/*
 * Immutable shortcut description: a required id and target, a run-as-admin flag, and an optional
 * known folder, path, description, icon, arguments and working directory.
 */
package com._1c.installer.model.distro.shortcut;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** A shortcut a package creates. */
@AutoValue
public abstract class ShortcutInfo {
	@Nonnull
	public static Builder builder() {
		return new AutoValue_ShortcutInfo.Builder();
	}

	@Nonnull
	public abstract String getId();

	/**
	 * The known folder and path are both nullable; nothing here requires either one or forbids
	 * setting both.
	 */
	@Nullable
	public abstract KnownFolder getKnownFolder();

	@Nullable
	public abstract String getPath();

	@Nonnull
	public abstract String getTarget();

	@Nullable
	public abstract String getDescription();

	@Nullable
	public abstract String getIcon();

	@Nullable
	public abstract String getArgs();

	@Nullable
	public abstract String getWorkingDirectory();

	/**
	 * A primitive flag, so build() fails unless setRunAsAdmin was called.
	 */
	public abstract boolean isRunAsAdmin();

	@AutoValue.Builder
	public abstract static class Builder {
		public abstract Builder setId(String id);

		public abstract Builder setKnownFolder(@Nullable KnownFolder knownFolder);

		public abstract Builder setPath(@Nullable String path);

		public abstract Builder setTarget(String target);

		public abstract Builder setDescription(@Nullable String description);

		public abstract Builder setIcon(@Nullable String icon);

		public abstract Builder setArgs(@Nullable String args);

		public abstract Builder setWorkingDirectory(@Nullable String workingDirectory);

		public abstract Builder setRunAsAdmin(boolean runAsAdmin);

		/**
		 * build() also fails if the id or target was not set.
		 */
		public abstract ShortcutInfo build();
	}
}
