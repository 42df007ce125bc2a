/*
 * Base for the default user types. Because of XmlTransient it is not mapped as an XML type of its
 * own. Its attribute fields are bound as part of each subclass, so DefaultLinuxUser and
 * DefaultWindowsUser both read username, password, description and policy.
 */
package com._1c.installer.model.manifest.product1;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

/** The attributes both default users have. */
@XmlTransient
public abstract class DefaultUser {
	@XmlAttribute
	private String username;
	@XmlAttribute
	private String password;
	@XmlAttribute
	private String description;
	/**
	 * Converted through XmlUserPolicy from the policy attribute.
	 */
	@XmlAttribute
	private XmlUserPolicy policy;

	@Nonnull
	public String getUsername() {
		return username;
	}

	@Nullable
	public String getPassword() {
		return password;
	}

	@Nullable
	public String getDescription() {
		return description;
	}

	@Nonnull
	public XmlUserPolicy getPolicy() {
		return policy;
	}
}
