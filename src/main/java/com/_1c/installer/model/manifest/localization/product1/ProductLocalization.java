/*
 * Root binding for a product-localization document. Name, description and vendor come from child
 * elements with matching names. Links and shortcuts are read from wrapper elements into lists that
 * start empty. The getters return the fields themselves, so changes to the lists reach this
 * object.
 */
package com._1c.installer.model.manifest.localization.product1;

import com._1c.installer.model.manifest.localization.common.ShortcutLocalization;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/** A product's localization file. */
@XmlRootElement(name = "product-localization")
public final class ProductLocalization {
	private String name;
	private String description;
	/**
	 * Read from a vendor element, and null when the file has none.
	 */
	private String vendor;
	/**
	 * Each link child of the links wrapper gives an id and a localized name, kept in document
	 * order.
	 */
	@XmlElementWrapper(name = "links")
	@XmlElement(name = "link")
	private List<Link> links = new ArrayList<>();
	/**
	 * Shortcut children of the shortcuts wrapper become ShortcutLocalization objects, whose set
	 * attributes carry the localized values.
	 */
	@XmlElementWrapper(name = "shortcuts")
	@XmlElement(name = "shortcut")
	private List<ShortcutLocalization> shortcuts = new ArrayList<>();

	@Nonnull
	public String getName() {
		return name;
	}

	@Nullable
	public String getDescription() {
		return description;
	}

	@Nullable
	public String getVendor() {
		return vendor;
	}

	@Nonnull
	public List<Link> getLinks() {
		return links;
	}

	@Nonnull
	public List<ShortcutLocalization> getShortcuts() {
		return shortcuts;
	}
}
