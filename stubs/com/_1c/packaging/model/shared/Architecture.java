// Stand-in for the maker's packaging shared model (com._1c.packaging.model.shared), written from its callers here.
package com._1c.packaging.model.shared;

import com._1c.chassis.gears.env.OsArchitecture;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

public enum Architecture {
	X86("x86"),
	X86_64("x86_64"),
	ANYARCH("anyarch");

	private final String name;

	Architecture(String name) {
		this.name = name;
	}

	/** The value that manifests and archive names use. */
	@Nonnull
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return getName();
	}

	@Nonnull
	public static Architecture fromGears(OsArchitecture osArchitecture) {
		Preconditions.checkArgument(osArchitecture != null, "osArchitecture must not be null");
		return osArchitecture == OsArchitecture.X86_64 ? X86_64 : X86;
	}
}
