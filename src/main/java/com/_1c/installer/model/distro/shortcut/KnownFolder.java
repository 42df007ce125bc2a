package com._1c.installer.model.distro.shortcut;

/** A system folder a shortcut may be placed in. */
public enum KnownFolder {
	/**
	 * ShortcutInfo.getKnownFolder may be null, so none of these constants is required.
	 */
	DESKTOP,
	START_MENU,
	PROGRAMS,
	STARTUP
}
