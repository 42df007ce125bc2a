/*
 * Immutable Windows default user that adds nothing to the shared interface; its builder fills the
 * username, password, description and policy.
 */
package com._1c.installer.model.distro.product;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** A product's default Windows user. */
@AutoValue
public abstract class WindowsDefaultProductUserInfo implements IDefaultProductUserInfo {
	@Nonnull
	public static Builder builder() {
		return new AutoValue_WindowsDefaultProductUserInfo.Builder();
	}

	/**
	 * build() fails if the username or user policy is unset; password and description may be left
	 * null.
	 */
	@AutoValue.Builder
	public abstract static class Builder {
		public abstract Builder setUsername(String username);

		public abstract Builder setPassword(@Nullable String password);

		public abstract Builder setDescription(@Nullable String description);

		public abstract Builder setUserPolicy(DefaultUserPolicy userPolicy);

		public abstract WindowsDefaultProductUserInfo build();
	}
}
