/*
 * Enumerates the inclusion types read from lowercase XML values. ComponentManifest falls back to
 * GENERAL when none is given.
 */
package com._1c.installer.model.manifest.component1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum InclusionType {
	@XmlEnumValue("general") GENERAL,
	@XmlEnumValue("multiversion") MULTIVERSION,
	@XmlEnumValue("singleton") SINGLETON
}
