/*
 * Turns a manifest path into a relative path that uses the platform's file separator.
 */
package com._1c.installer.distro.service;

import java.io.File;

import javax.annotation.Nonnull;

public final class ManifestPaths {
	@Nonnull
	public static String toRelativePath(String manifestPath) {
		char current = File.separatorChar;
		char goal = (current == '/') ? '\\' : '/';

		String p = manifestPath.replace(goal, current);
		// An empty path throws StringIndexOutOfBoundsException here, and only one leading
		// separator is stripped.
		if (p.charAt(0) == current) {
			p = p.substring(1);
		}

		return p;
	}

	private ManifestPaths() {
		// empty
	}
}
