// Stand-in for the maker's packaging shared model (com._1c.packaging.model.shared), written from its callers here.
package com._1c.packaging.model.shared;

import javax.annotation.Nonnull;

/**
 * Years of a product's copyright.
 */
public final class CopyrightPeriod {
	private final int since;
	private final int till;

	private CopyrightPeriod(int since, int till) {
		this.since = since;
		this.till = till;
	}

	@Nonnull
	public static CopyrightPeriod create(int since, int till) {
		return new CopyrightPeriod(since, till);
	}

	public int getSince() {
		return since;
	}

	public int getTill() {
		return till;
	}
}
