/*
 * Root binding for a component-localization document. The name and description come from child
 * elements with the same names. Links and shortcuts come in wrapped lists: each link pairs an id
 * with a localized name, and each shortcut carries optional localized attributes. The getters
 * return the fields themselves, lists included.
 */
package com._1c.installer.model.manifest.localization.component1;

import com._1c.installer.model.manifest.localization.common.ShortcutLocalization;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/** A component's localization file. */
@XmlRootElement(name = "component-localization")
public final class ComponentLocalization {
	private String name;
	private String description;
	/**
	 * Reads link children from inside a links wrapper, and starts empty so a file with no links
	 * yields an empty list.
	 */
	@XmlElementWrapper(name = "links")
	@XmlElement(name = "link")
	private List<Link> links = new ArrayList<>();
	/**
	 * Each shortcut child in the shortcuts wrapper becomes a ShortcutLocalization, kept in
	 * document order.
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

	@Nonnull
	public List<Link> getLinks() {
		return links;
	}

	@Nonnull
	public List<ShortcutLocalization> getShortcuts() {
		return shortcuts;
	}
}
