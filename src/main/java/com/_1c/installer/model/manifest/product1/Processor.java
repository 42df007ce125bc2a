/*
 * Holds the clock-frequency attribute as a long and the cores attribute as an int. Each reads as 0
 * when missing.
 */
package com._1c.installer.model.manifest.product1;

import javax.xml.bind.annotation.XmlAttribute;

public final class Processor {
	@XmlAttribute(name = "clock-frequency")
	private long clockFrequency;
	@XmlAttribute
	private int cores;

	public long getClockFrequency() {
		return clockFrequency;
	}

	public int getCores() {
		return cores;
	}
}
