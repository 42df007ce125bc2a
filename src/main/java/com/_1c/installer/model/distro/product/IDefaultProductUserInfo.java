package com._1c.installer.model.distro.product;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** A user the product runs as by default. */
public interface IDefaultProductUserInfo {
	@Nonnull
	String getUsername();

	/**
	 * Password and description may be null; the username and policy are required.
	 */
	@Nullable
	String getPassword();

	@Nullable
	String getDescription();

	@Nonnull
	DefaultUserPolicy getUserPolicy();
}
