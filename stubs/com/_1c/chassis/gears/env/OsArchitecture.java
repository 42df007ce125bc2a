// Stand-in for the maker's gears environment library (com._1c.chassis.gears.env), written from its callers here.
package com._1c.chassis.gears.env;

/**
 * Bitness of the running OS.
 */
public enum OsArchitecture {
	X86,
	X86_64
}
