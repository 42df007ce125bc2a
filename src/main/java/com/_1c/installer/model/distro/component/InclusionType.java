package com._1c.installer.model.distro.component;

/** How a component's versions coexist. */
public enum InclusionType {
	/**
	 * Constant order fixes ordinal() and compareTo, so reordering changes both.
	 */
	GENERAL,
	MULTIVERSION,
	SINGLETON
}
