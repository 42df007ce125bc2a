/*
 * Gathers each file child element, in document order, into a list that starts empty, so an
 * artifacts block with no files yields an empty list.
 */
package com._1c.installer.model.manifest.common;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlElement;

public final class Artifacts {
	@XmlElement(name = "file")
	private List<File> files = new ArrayList<>();

	@Nonnull
	public List<File> getFiles() {
		// Returns the field itself, so changes a caller makes are seen by every later reader.
		return files;
	}
}
