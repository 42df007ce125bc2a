/**
 * Makes JAXB bind fields directly for every class in this package, and convert each
 * SemanticVersion field through SemanticVersionAdapter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlJavaTypeAdapter(value = SemanticVersionAdapter.class, type = SemanticVersion.class)
package com._1c.installer.model.manifest.product1;

import com._1c.chassis.gears.versions.SemanticVersion;
import com._1c.installer.model.manifest.common.SemanticVersionAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
