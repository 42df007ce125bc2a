/*
 * Maps the known-folder attribute text to constants by the value each one declares, for example
 * start-menu to START_MENU.
 */
package com._1c.installer.model.manifest.common;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum XmlKnownFolder {
	@XmlEnumValue("desktop") DESKTOP,
	@XmlEnumValue("start-menu") START_MENU,
	@XmlEnumValue("programs") PROGRAMS,
	@XmlEnumValue("startup") STARTUP
}
