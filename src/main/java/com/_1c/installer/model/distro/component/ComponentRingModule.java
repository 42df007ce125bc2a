/*
 * Immutable pair of a ring module's name and file, both checked non-null on construction.
 */
package com._1c.installer.model.distro.component;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/** A ring module a component registers. */
public final class ComponentRingModule {
	private final String name;
	private final String file;

	/**
	 * A null name or file throws IllegalArgumentException, so the getters never return null.
	 */
	public ComponentRingModule(String name, String file) {
		Preconditions.checkArgument(name != null, "name must not be null");
		Preconditions.checkArgument(file != null, "file must not be null");
		this.name = name;
		this.file = file;
	}

	@Nonnull
	public String getName() {
		return name;
	}

	@Nonnull
	public String getFile() {
		return file;
	}
}
