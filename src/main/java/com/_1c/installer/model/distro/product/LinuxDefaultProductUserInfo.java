/*
 * Immutable Linux default user: the shared username, optional password and description, the
 * policy, plus an optional primary group.
 */
package com._1c.installer.model.distro.product;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** A product's default Linux user. */
@AutoValue
public abstract class LinuxDefaultProductUserInfo implements IDefaultProductUserInfo {
	@Nonnull
	public static Builder builder() {
		return new AutoValue_LinuxDefaultProductUserInfo.Builder();
	}

	@Nullable
	public abstract String getPrimaryGroup();

	/**
	 * build() fails if the username or user policy is unset; password, description and primary
	 * group default to null when skipped.
	 */
	@AutoValue.Builder
	public abstract static class Builder {
		public abstract Builder setUsername(String username);

		public abstract Builder setPassword(@Nullable String password);

		public abstract Builder setDescription(@Nullable String description);

		public abstract Builder setPrimaryGroup(@Nullable String primaryGroup);

		public abstract Builder setUserPolicy(DefaultUserPolicy userPolicy);

		public abstract LinuxDefaultProductUserInfo build();
	}
}
