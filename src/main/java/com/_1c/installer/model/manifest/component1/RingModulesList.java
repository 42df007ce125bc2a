/*
 * Binds the ring-modules element, collecting each module child in document order into a list that
 * starts empty.
 */
package com._1c.installer.model.manifest.component1;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlElement;

public final class RingModulesList {
	@XmlElement(name = "module")
	private List<RingModule> modules = new ArrayList<>();

	@Nonnull
	public List<RingModule> getModules() {
		return modules;
	}
}
