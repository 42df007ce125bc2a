/*
 * Binds the hardware-requirements element: a physical-memory child and a processor child, each
 * mapped to its own class.
 */
package com._1c.installer.model.manifest.product1;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlElement;

public final class HardwareRequirements {
	@XmlElement(name = "physical-memory")
	private PhysicalMemory physicalMemory;
	private Processor processor;

	@Nonnull
	public PhysicalMemory getPhysicalMemory() {
		return physicalMemory;
	}

	@Nonnull
	public Processor getProcessor() {
		return processor;
	}
}
