/*
 * Checks that a source directory holds exactly one readable distro package, and finds that
 * package. validateSourceDirectory runs its checks in a fixed order: the path exists, it is a
 * directory, it is readable, and a glob on the package extension matches exactly one readable
 * file. It throws on the first check that fails. findDistro runs that validation and turns any
 * exception into an empty Optional after an info log. It then lists the directory again and
 * returns the first match as an absolute path.
 */
package com._1c.installer.distro.impl;

import com._1c.installer.distro.service.DistroLayout;
import com._1c.installer.distro.service.DistroLayoutException;
import com._1c.installer.distro.service.DistroReadException;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.nio.file.DirectoryIteratorException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DistroFinder implements IDistroFinder {

	private static final Logger LOGGER = LoggerFactory.getLogger(DistroFinder.class);


	@Override
	public void validateSourceDirectory(Path sourceDir) {
		Preconditions.checkArgument(sourceDir != null, "sourceDir must not be null.");
		if (Files.notExists(sourceDir)) {
			LOGGER.trace("{} does not exist.", sourceDir);
			throw new DistroReadException(IMessagesList.Messages.sourceDirectoryNotExist(sourceDir));
		}

		if (!Files.isDirectory(sourceDir)) {
			LOGGER.trace("{} is not a directory.", sourceDir);
			throw new DistroReadException(IMessagesList.Messages.sourceIsNotDirectory(sourceDir));
		}

		if (!Files.isReadable(sourceDir)) {
			LOGGER.trace("Distro directory {} is not readable.", sourceDir);
			throw new DistroReadException(IMessagesList.Messages.cannotReadSourceDirectory(sourceDir));
		}

		// The listing uses the absolute, normalized path, while error messages keep sourceDir as
		// the caller passed it.
		Path lookupDir = sourceDir.toAbsolutePath().normalize();

		try (DirectoryStream<Path> stream = Files.newDirectoryStream(lookupDir, "*." + DistroLayout.DISTRO_PKG_EXT)) {
			List<Path> dars = new ArrayList<>(2);
			stream.forEach(dars::add);
			// All matches are collected before any check, so both zero matches and two or more are
			// rejected; two matches produce a message listing both paths joined by a comma.
			if (dars.isEmpty()) {
				LOGGER.trace("Distro is not found in directory {}.", lookupDir);
				throw new DistroLayoutException(IMessagesList.Messages.sourceDirectoryIsEmpty(sourceDir));
			}

			if (1 < dars.size()) {
				LOGGER.trace("Directory {} contains moe then one distro.", lookupDir);
				String found = dars.stream().map(Objects::toString).collect(Collectors.joining(", "));
				throw new DistroLayoutException(IMessagesList.Messages.multipleDars(found));
			}

			if (!Files.isReadable(dars.get(0))) {
				LOGGER.trace("Distro {} is not readable.", dars.get(0));
				throw new DistroReadException(IMessagesList.Messages.cannotReadDistro(dars.get(0)));
			}

		}
		catch (DirectoryIteratorException | IOException e) {
			// Listing and iteration failures both become DistroLayoutException; a
			// DirectoryIteratorException wraps the IOException, and that IOException is attached
			// as the cause.
			throw new DistroLayoutException(IMessagesList.Messages.failedToAccessDistro(sourceDir), e.getCause());
		}
	}


	@Nonnull
	@Override
	public Optional<Path> findDistro(Path sourceDir) {
		try {
			validateSourceDirectory(sourceDir);
		}
		catch (Exception e) {
			LOGGER.info(IMessagesList.Messages.failedToAccessDistro(sourceDir), e);
			return Optional.empty();
		}

		try {
			Path lookupDir = sourceDir.toAbsolutePath().normalize();

			try (DirectoryStream<Path> stream = Files.newDirectoryStream(lookupDir, "*." + DistroLayout.DISTRO_PKG_EXT)) {
				Iterator<Path> it = stream.iterator();
				// Validation has just found exactly one match, so next() normally succeeds; if the
				// directory changed in between, the NoSuchElementException is caught below and an
				// empty Optional is returned.
				return Optional.of(it.next().toAbsolutePath());
			}
		}
		catch (Exception e) {
			LOGGER.info(IMessagesList.Messages.failedToAccessDistro(sourceDir), e);
			return Optional.empty();
		}
	}

}
