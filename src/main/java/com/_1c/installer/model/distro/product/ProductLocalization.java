/*
 * Immutable texts of a product in one language: a required name and list of link names, plus an
 * optional description and vendor.
 */
package com._1c.installer.model.distro.product;

import com._1c.installer.model.distro.link.LinkLocalization;
import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** A product's texts in one language. */
@AutoValue
public abstract class ProductLocalization {
	@Nonnull
	public static Builder builder() {
		// build() fails if the name or link list was never set; description and vendor stay null
		// when skipped.
		return new AutoValue_ProductLocalization.Builder();
	}

	@Nonnull
	public abstract String getName();

	@Nullable
	public abstract String getDescription();

	@Nullable
	public abstract String getVendor();

	@Nonnull
	public abstract ImmutableList<LinkLocalization> getLinks();

	@AutoValue.Builder
	public abstract static class Builder {
		public abstract Builder setName(String name);

		public abstract Builder setDescription(@Nullable String description);

		public abstract Builder setVendor(@Nullable String vendor);

		/**
		 * The list is copied into an ImmutableList, which rejects null entries.
		 */
		public abstract Builder setLinks(List<LinkLocalization> links);

		public abstract ProductLocalization build();
	}
}
