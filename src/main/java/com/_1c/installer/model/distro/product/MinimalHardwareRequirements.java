/*
 * Immutable holder of a total size, a clock frequency and a core count for a product; the
 * constructor stores them without checks, so zero or negative values pass through unchanged.
 */
package com._1c.installer.model.distro.product;

/** The least hardware a product needs. */
public final class MinimalHardwareRequirements {
	private final long totalSize;
	private final long clockFrequency;
	private final int cores;

	public MinimalHardwareRequirements(long totalSize, long clockFrequency, int cores) {
		this.totalSize = totalSize;
		this.clockFrequency = clockFrequency;
		this.cores = cores;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public long getClockFrequency() {
		return clockFrequency;
	}

	public int getCores() {
		return cores;
	}
}
