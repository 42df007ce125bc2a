// Stand-in for the maker's gears environment library (com._1c.chassis.gears.env), written from its callers here.
package com._1c.chassis.gears.env;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * {@link IEnvironment} of the running JVM, from the system properties <code>os.name</code> and <code>os.arch</code>.
 */
public final class Environment implements IEnvironment {
	@Nonnull
	@Override
	public OsType getOsType() {
		String name = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
		if (name.startsWith("windows")) {
			return OsType.WINDOWS;
		}
		if (name.startsWith("mac") || name.startsWith("darwin")) {
			return OsType.MAC_OS;
		}
		return OsType.LINUX;
	}

	@Nonnull
	@Override
	public OsArchitecture getOsArchitecture() {
		String arch = System.getProperty("os.arch", "").toLowerCase(Locale.ROOT);
		return arch.contains("64") ? OsArchitecture.X86_64 : OsArchitecture.X86;
	}
}
