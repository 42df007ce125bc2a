/*
 * Immutable document link holding the shared link properties and a required document path,
 * compared by value.
 */
package com._1c.installer.model.distro.link;

import com._1c.packaging.model.shared.ComponentKey;
import com._1c.packaging.model.shared.ProductKey;
import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** A link that opens a document. */
@AutoValue
public abstract class DistroDocumentLinkInfo implements DistroLinkInfo {
	@Nonnull
	public static Builder builder() {
		return new AutoValue_DistroDocumentLinkInfo.Builder();
	}

	@Nonnull
	public abstract String getPath();

	/**
	 * build() fails unless id, display name, path and product key are all set; only the component
	 * key may be left null.
	 */
	@AutoValue.Builder
	public abstract static class Builder {
		public abstract Builder setId(String id);

		public abstract Builder setDisplayName(String displayName);

		public abstract Builder setPath(String path);

		public abstract Builder setProductKey(ProductKey productKey);

		public abstract Builder setComponentKey(@Nullable ComponentKey componentKey);

		public abstract DistroDocumentLinkInfo build();
	}
}
