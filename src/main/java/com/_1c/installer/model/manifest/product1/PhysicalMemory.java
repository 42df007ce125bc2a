/*
 * Holds the total-size attribute as a long. A missing attribute leaves 0.
 */
package com._1c.installer.model.manifest.product1;

import javax.xml.bind.annotation.XmlAttribute;

public final class PhysicalMemory {
	@XmlAttribute(name = "total-size")
	private long totalSize;

	public long getTotalSize() {
		return totalSize;
	}
}
