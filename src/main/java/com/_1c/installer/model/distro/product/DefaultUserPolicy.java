/*
 * Maps each policy to a text value and back.
 */
package com._1c.installer.model.distro.product;

import javax.annotation.Nonnull;

/** What to do with a product's default user. */
public enum DefaultUserPolicy {
	CREATE("create"),
	USE_EXISTING("use-existing");

	private final String value;

	DefaultUserPolicy(String value) {
		this.value = value;
	}

	/**
	 * Linear search by exact, case-sensitive match: "use-existing" gives USE_EXISTING, while null
	 * or "Create" throws IllegalArgumentException.
	 */
	@Nonnull
	public static DefaultUserPolicy fromValue(String value) {
		for (DefaultUserPolicy p : values()) {
			if (p.value.equals(value)) {
				return p;
			}
		}
		throw new IllegalArgumentException("Unknown default user policy: " + value);
	}
}
