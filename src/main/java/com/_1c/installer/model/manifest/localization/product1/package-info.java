/**
 * Binds the classes of this package by field, so JAXB fills their private fields directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
package com._1c.installer.model.manifest.localization.product1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
