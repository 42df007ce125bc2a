// Stand-in for the maker's packaging shared model (com._1c.packaging.model.shared), written from its callers here.
package com._1c.packaging.model.shared;

import com._1c.chassis.gears.versions.SemanticVersion;
import com.google.common.base.Preconditions;

import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * Identity of a package: id, version, OS and architecture. Keys of different kinds are never equal.
 */
abstract class PackageKey {
	private final String id;
	private final SemanticVersion version;
	private final OsType osType;
	private final Architecture architecture;

	PackageKey(String id, SemanticVersion version, OsType osType, Architecture architecture) {
		Preconditions.checkArgument(id != null, "id must not be null");
		Preconditions.checkArgument(version != null, "version must not be null");
		Preconditions.checkArgument(osType != null, "osType must not be null");
		Preconditions.checkArgument(architecture != null, "architecture must not be null");
		this.id = id;
		this.version = version;
		this.osType = osType;
		this.architecture = architecture;
	}

	@Nonnull
	public String getId() {
		return id;
	}

	@Nonnull
	public SemanticVersion getVersion() {
		return version;
	}

	@Nonnull
	public OsType getOsType() {
		return osType;
	}

	@Nonnull
	public Architecture getArchitecture() {
		return architecture;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		PackageKey that = (PackageKey) o;
		return id.equals(that.id) && version.equals(that.version) && osType == that.osType
				&& architecture == that.architecture;
	}

	@Override
	public int hashCode() {
		return Objects.hash(getClass(), id, version, osType, architecture);
	}

	@Override
	public String toString() {
		return id + '-' + version + '-' + osType.getName() + '-' + architecture.getName();
	}
}
