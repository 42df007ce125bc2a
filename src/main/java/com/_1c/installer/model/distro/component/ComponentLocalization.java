/*
 * Holds one language's name, optional description and link names for a component, made through its
 * builder.
 */
package com._1c.installer.model.distro.component;

import com._1c.installer.model.distro.link.LinkLocalization;
import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** A component's texts in one language. */
@AutoValue
public abstract class ComponentLocalization {
	@Nonnull
	public static Builder builder() {
		// build() throws if the name or links were never set, since both are non-null properties;
		// description may stay unset and is then null.
		return new AutoValue_ComponentLocalization.Builder();
	}

	@Nonnull
	public abstract String getName();

	@Nullable
	public abstract String getDescription();

	@Nonnull
	public abstract ImmutableList<LinkLocalization> getLinks();

	@AutoValue.Builder
	public abstract static class Builder {
		public abstract Builder setName(String name);

		public abstract Builder setDescription(@Nullable String description);

		/**
		 * The list given here is copied into an ImmutableList.
		 */
		public abstract Builder setLinks(List<LinkLocalization> links);

		public abstract ComponentLocalization build();
	}
}
