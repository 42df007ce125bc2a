/*
 * JAXB enum for a manifest's user policy (XML values create and use-existing); value() rebuilds
 * that text from each constant's name.
 */
package com._1c.installer.model.manifest.product1;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum XmlUserPolicy {
	@XmlEnumValue("create") CREATE,
	@XmlEnumValue("use-existing") USE_EXISTING;

	@Nonnull
	public String value() {
		return name().toLowerCase(Locale.ROOT).replace('_', '-');
	}
}
