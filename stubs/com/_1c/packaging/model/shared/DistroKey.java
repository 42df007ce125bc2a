// Stand-in for the maker's packaging shared model (com._1c.packaging.model.shared), written from its callers here.
package com._1c.packaging.model.shared;

import com._1c.chassis.gears.versions.SemanticVersion;

public final class DistroKey extends PackageKey {
	public DistroKey(String id, SemanticVersion version, OsType osType, Architecture architecture) {
		super(id, version, osType, architecture);
	}
}
