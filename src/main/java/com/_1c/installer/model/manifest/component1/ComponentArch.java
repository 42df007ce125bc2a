/*
 * Lists the architectures a component can declare. value() lowercases the constant name with the
 * root locale, so X86_64 gives x86_64, the same text as its XML value.
 */
package com._1c.installer.model.manifest.component1;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum ComponentArch {
	@XmlEnumValue("x86") X86,
	@XmlEnumValue("x86_64") X86_64,
	@XmlEnumValue("anyarch") ANYARCH;

	@Nonnull
	public String value() {
		// Locale.ROOT keeps the lowercasing fixed whatever the default locale of the machine.
		return name().toLowerCase(Locale.ROOT);
	}
}
