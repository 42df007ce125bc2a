/*
 * Immutable group of a product's components with an id, per-language texts and a locale string,
 * all required by the builder.
 */
package com._1c.installer.model.distro.product;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

/** A named group of a product's components. */
@AutoValue
public abstract class DistroComponentGroup {
	@Nonnull
	public static Builder builder() {
		return new AutoValue_DistroComponentGroup.Builder();
	}

	@Nonnull
	public abstract String getId();

	/**
	 * An ImmutableSet, so components equal by value appear once, in first-insertion order.
	 */
	@Nonnull
	public abstract ImmutableSet<DistroComponentInfo> getComponents();

	@Nonnull
	public abstract ImmutableMap<String, ComponentGroupLocalization> getL10n();

	@Nonnull
	public abstract String getLocale();

	@AutoValue.Builder
	public abstract static class Builder {
		public abstract Builder setId(String id);

		/**
		 * The given set is copied into an ImmutableSet, which rejects null elements.
		 */
		public abstract Builder setComponents(Set<DistroComponentInfo> components);

		public abstract Builder setL10n(Map<String, ComponentGroupLocalization> l10n);

		public abstract Builder setLocale(String locale);

		public abstract DistroComponentGroup build();
	}
}
