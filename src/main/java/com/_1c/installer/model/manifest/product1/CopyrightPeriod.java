/*
 * Holds since and till as int attributes. An attribute that is missing leaves 0.
 */
package com._1c.installer.model.manifest.product1;

import javax.xml.bind.annotation.XmlAttribute;

public final class CopyrightPeriod {
	@XmlAttribute
	private int since;
	@XmlAttribute
	private int till;

	public int getSince() {
		return since;
	}

	public int getTill() {
		return till;
	}
}
