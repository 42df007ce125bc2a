/*
 * Immutable name and optional description of a distro in one language; only the name is checked
 * for null.
 */
package com._1c.installer.model.distro.distro;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** A distro's name and description in one language. */
public final class DistroLocalization {
	private final String name;
	private final String description;

	/**
	 * A null name throws IllegalArgumentException; a null description is kept and returned as is.
	 */
	public DistroLocalization(String name, @Nullable String description) {
		Preconditions.checkArgument(name != null, "name must not be null");
		this.name = name;
		this.description = description;
	}

	@Nonnull
	public String getName() {
		return name;
	}

	@Nullable
	public String getDescription() {
		return description;
	}
}
