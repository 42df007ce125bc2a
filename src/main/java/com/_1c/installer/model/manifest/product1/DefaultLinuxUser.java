/*
 * Adds an optional primary-group attribute to the default user attributes inherited from
 * DefaultUser.
 */
package com._1c.installer.model.manifest.product1;

import javax.annotation.Nullable;
import javax.xml.bind.annotation.XmlAttribute;

public final class DefaultLinuxUser extends DefaultUser {
	@XmlAttribute(name = "primary-group")
	private String primaryGroup;

	@Nullable
	public String getPrimaryGroup() {
		return primaryGroup;
	}
}
