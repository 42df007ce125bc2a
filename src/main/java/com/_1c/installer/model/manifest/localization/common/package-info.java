/**
 * Binds the classes of this package by field, so JAXB sets the private attribute fields directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
package com._1c.installer.model.manifest.localization.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
