/*
 * Immutable record of one file, with a path, a SHA-1 string and two flags, compared by value.
 */
package com._1c.installer.model.distro.file;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

/** A file of a package's artifacts. */
@AutoValue
public abstract class FileInfo {
	@Nonnull
	public static Builder builder() {
		return new AutoValue_FileInfo.Builder();
	}

	@Nonnull
	public abstract String path();

	/**
	 * Held as the string given; nothing here checks its format or length.
	 */
	@Nonnull
	public abstract String sha1();

	public abstract boolean isExecutable();

	public abstract boolean isModifiable();

	@AutoValue.Builder
	public abstract static class Builder {
		public abstract Builder setPath(String path);

		public abstract Builder setSha1(String sha1);

		/**
		 * Both flags are primitives, so build() fails unless each of their setters was called.
		 */
		public abstract Builder setIsExecutable(boolean isExecutable);

		public abstract Builder setIsModifiable(boolean isModifiable);

		public abstract FileInfo build();
	}
}
