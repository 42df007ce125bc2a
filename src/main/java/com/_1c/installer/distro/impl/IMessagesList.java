/*
 * Localizable catalogue of this module's error texts. Each method returns its message with {0} and
 * {1} filled from the arguments in order, and the annotation gives the default text.
 */
package com._1c.installer.distro.impl;

import com.e1c.g5.i18n.DefaultString;
import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;

import java.nio.file.Path;

@Localizable
interface IMessagesList {

	/**
	 * Shared instance created once by LocalizableFactory; every caller reaches the messages
	 * through it.
	 */
	IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);


	@DefaultString("IO error.")
	String ioException();

	@DefaultString("Multiple distro packages found: {0}.")
	String multipleDars(String found);

	@DefaultString("Entry content changed.")
	String entryContentChanged();

	@DefaultString("Cannot find file \"{0}\" in archive \"{1}\".")
	String fileNotFound(String fileName, String archive);

	@DefaultString("Cannot read XML file \"{0}\" from archive \"{1}\".")
	String cannotDeserializeXml(String fileName, String archive);

	/**
	 * The text names the archive ({1}) before the file ({0}), even though fileName is the first
	 * parameter.
	 */
	@DefaultString("Archive \"{1}\" contains unexpected file \"{0}\".")
	String unexpectedFileInArchive(String fileName, String archive);

	@DefaultString("Unsupported distro format.")
	String unsupportedDistro();

	@DefaultString("Cannot install {0} distro on {1} OS.")
	String incompatibleOs(String distro, String os);

	/**
	 * Same default text as incompatibleOs, so the two cases read alike to the user.
	 */
	@DefaultString("Cannot install {0} distro on {1} OS.")
	String distroArchIsHigher(String distro, String os);

	@DefaultString("Parameter \"--source\" indicates to unexisted directory, path: {0}.")
	String sourceDirectoryNotExist(Path path);

	@DefaultString("Parameter \"--source\" does not indicate to a directory, path: {0}.")
	String sourceIsNotDirectory(Path path);

	@DefaultString("Cannot read from distro directory {0}.")
	String cannotReadSourceDirectory(Path path);

	@DefaultString("Cannot read distro {0}.")
	String cannotReadDistro(Path path);

	@DefaultString("Parameter \"--source\" points to an empty directory (path: {0}).")
	String sourceDirectoryIsEmpty(Path path);

	@DefaultString("Failed to access distro in directory {0}.")
	String failedToAccessDistro(Path path);

	@DefaultString("Failed to open distro file {0}.")
	String failedToOpenFile(Path path);

}
