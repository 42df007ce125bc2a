/*
 * Gathers the text of each path child element into a list of strings, which stays empty when none
 * appear.
 */
package com._1c.installer.model.manifest.component1;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlElement;

public final class Env {
	@XmlElement(name = "path")
	private List<String> paths = new ArrayList<>();

	@Nonnull
	public List<String> getPaths() {
		return paths;
	}
}
