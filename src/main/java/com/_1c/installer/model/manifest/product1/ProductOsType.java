/*
 * Lists the operating systems a product can declare. value() lowercases the constant name, so
 * LINUX gives linux, which matches its XML value.
 */
package com._1c.installer.model.manifest.product1;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum ProductOsType {
	@XmlEnumValue("windows") WINDOWS,
	@XmlEnumValue("linux") LINUX,
	@XmlEnumValue("macos") MACOS,
	@XmlEnumValue("anyos") ANYOS;

	@Nonnull
	public String value() {
		// Locale.ROOT keeps the lowercasing the same whatever the default locale.
		return name().toLowerCase(Locale.ROOT);
	}
}
