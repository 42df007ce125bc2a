// Stand-in for the maker's packaging shared model (com._1c.packaging.model.shared), written from its callers here.
package com._1c.packaging.model.shared;

import javax.annotation.Nonnull;

public enum OsType {
	WINDOWS("windows"),
	LINUX("linux"),
	MAC_OS("macos"),
	ANYOS("anyos");

	private final String name;

	OsType(String name) {
		this.name = name;
	}

	/** The value that manifests and archive names use. */
	@Nonnull
	public String getName() {
		return name;
	}
}
