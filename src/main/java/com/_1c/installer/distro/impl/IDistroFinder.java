/*
 * Package-private contract for validating a distro source directory and locating its single
 * package.
 */
package com._1c.installer.distro.impl;

import java.nio.file.Path;
import java.util.Optional;

import javax.annotation.Nonnull;

interface IDistroFinder {

	public void validateSourceDirectory(final Path sourceDir);

	@Nonnull
	public Optional<Path> findDistro(final Path sourceDir);

}
