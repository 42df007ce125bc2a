/*
 * Immutable application link: besides the shared id, display name, product key and optional
 * component key, it holds a path to run plus optional arguments and working directory.
 */
package com._1c.installer.model.distro.link;

import com._1c.packaging.model.shared.ComponentKey;
import com._1c.packaging.model.shared.ProductKey;
import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** A link that runs an application. */
@AutoValue
public abstract class DistroApplicationLinkInfo implements DistroLinkInfo {
	@Nonnull
	public static Builder builder() {
		return new AutoValue_DistroApplicationLinkInfo.Builder();
	}

	@Nonnull
	public abstract String getPath();

	@Nullable
	public abstract String getArgs();

	@Nullable
	public abstract String getWorkingDirectory();

	@AutoValue.Builder
	public abstract static class Builder {
		/**
		 * The id, display name, product key and component key setters fill the properties declared
		 * by DistroLinkInfo; build() fails if id, display name, path or product key is unset.
		 */
		public abstract Builder setId(String id);

		public abstract Builder setDisplayName(String displayName);

		public abstract Builder setPath(String path);

		public abstract Builder setArgs(@Nullable String args);

		public abstract Builder setProductKey(ProductKey productKey);

		public abstract Builder setComponentKey(@Nullable ComponentKey componentKey);

		public abstract Builder setWorkingDirectory(@Nullable String workingDirectory);

		public abstract DistroApplicationLinkInfo build();
	}
}
