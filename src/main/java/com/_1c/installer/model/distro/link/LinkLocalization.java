/*
 * Immutable id and name of a link in one language, both checked non-null.
 */
package com._1c.installer.model.distro.link;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/** A link's name in one language. */
public final class LinkLocalization {
	private final String id;
	private final String name;

	/**
	 * A null id or name throws IllegalArgumentException whose message names the argument.
	 */
	public LinkLocalization(String id, String name) {
		Preconditions.checkArgument(id != null, "id must not be null");
		Preconditions.checkArgument(name != null, "name must not be null");
		this.id = id;
		this.name = name;
	}

	@Nonnull
	public String getId() {
		return id;
	}

	@Nonnull
	public String getName() {
		return name;
	}
}
