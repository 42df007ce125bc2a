// Stand-in for the maker's gears environment library (com._1c.chassis.gears.env), written from its callers here.
package com._1c.chassis.gears.env;

public enum OsType {
	WINDOWS,
	LINUX,
	MAC_OS
}
