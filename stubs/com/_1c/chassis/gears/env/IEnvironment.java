// Stand-in for the maker's gears environment library (com._1c.chassis.gears.env), written from its callers here.
package com._1c.chassis.gears.env;

import javax.annotation.Nonnull;

/**
 * The system the installer runs on.
 */
public interface IEnvironment {
	@Nonnull
	OsType getOsType();

	@Nonnull
	OsArchitecture getOsArchitecture();
}
