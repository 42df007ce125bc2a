/*
 * Converts between XML text and SemanticVersion in both directions, so that JAXB-bound fields can
 * hold parsed versions.
 */
package com._1c.installer.model.manifest.common;

import com._1c.chassis.gears.versions.SemanticVersion;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public final class SemanticVersionAdapter extends XmlAdapter<String, SemanticVersion> {
	@Override
	public SemanticVersion unmarshal(String value) {
		// A missing value gives null without calling parse. Any other text is handed to
		// SemanticVersion.parse.
		return value == null ? null : SemanticVersion.parse(value);
	}

	@Override
	public String marshal(SemanticVersion value) {
		// Writes the version back as its toString form, and writes null for a null version.
		return value == null ? null : value.toString();
	}
}
