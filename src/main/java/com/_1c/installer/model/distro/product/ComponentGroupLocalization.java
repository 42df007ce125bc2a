/*
 * Immutable name and optional description of a component group in one language.
 */
package com._1c.installer.model.distro.product;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** A component group's name and description in one language. */
public final class ComponentGroupLocalization {
	private final String name;
	private final String description;

	/**
	 * Only the name is checked: null throws IllegalArgumentException, while a null description is
	 * stored and returned.
	 */
	public ComponentGroupLocalization(String name, @Nullable String description) {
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
