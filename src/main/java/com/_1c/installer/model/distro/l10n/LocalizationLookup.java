/*
 * Fetches one language's entry from a localization map, with no fallback to another language.
 */
package com._1c.installer.model.distro.l10n;

import com.google.common.base.Preconditions;

import java.util.Map;
import java.util.Optional;

import javax.annotation.Nonnull;

/** Picks the localization for a language. */
public final class LocalizationLookup {
	private LocalizationLookup() {
	}

	@Nonnull
	public static <T> Optional<T> get(Map<String, T> map, String language) {
		Preconditions.checkArgument(map != null, "map must not be null");
		Preconditions.checkArgument(language != null, "language must not be null");
		// Null arguments throw IllegalArgumentException; a missing key or a null value gives an
		// empty Optional.
		return Optional.ofNullable(map.get(language));
	}
}
