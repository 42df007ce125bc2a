/*
 * Binds the dependencies element, collecting each dependency child in order into a list that
 * starts empty when none are given.
 */
package com._1c.installer.model.manifest.component1;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlElement;

public final class DependencyList {
	@XmlElement(name = "dependency")
	private List<Dependency> dependencies = new ArrayList<>();

	@Nonnull
	public List<Dependency> getDependencies() {
		return dependencies;
	}
}
