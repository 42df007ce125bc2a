package com._1c.installer.model.distro.link;

import com._1c.packaging.model.shared.ComponentKey;
import com._1c.packaging.model.shared.ProductKey;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** A link of a product or of one of its components. */
public interface DistroLinkInfo {
	@Nonnull
	String getId();

	@Nonnull
	String getDisplayName();

	@Nonnull
	ProductKey getProductKey();

	/**
	 * Null when the link has no component; the product key is required either way.
	 */
	@Nullable
	ComponentKey getComponentKey();
}
