/**
 * Binds the classes of this package by field, so JAXB sets the private fields directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
package com._1c.installer.model.manifest.localization.distro1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
