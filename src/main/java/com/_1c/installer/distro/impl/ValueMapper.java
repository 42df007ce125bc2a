/*
 * Converts the architecture and OS enums of the distro, product and component manifest models into
 * the shared packaging model's Architecture and OsType. Six immutable bimaps are keyed by the
 * shared value. Each public convert method first rejects null, then looks its argument up in the
 * inverse view through inverseGet. That lookup fails with IllegalArgumentException when no entry
 * matches.
 */
package com._1c.installer.distro.impl;

import com._1c.installer.model.manifest.component1.ComponentArch;
import com._1c.installer.model.manifest.component1.ComponentOsType;
import com._1c.installer.model.manifest.distro1.DistroArch;
import com._1c.installer.model.manifest.distro1.DistroOsType;
import com._1c.installer.model.manifest.product1.ProductArch;
import com._1c.installer.model.manifest.product1.ProductOsType;
import com._1c.packaging.model.shared.Architecture;
import com._1c.packaging.model.shared.OsType;
import com.google.common.base.Preconditions;
import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import javax.annotation.Nonnull;

final class ValueMapper {
	/**
	 * A bimap keeps both keys and values unique, so the inverse view resolves each DistroArch to
	 * exactly one Architecture. A duplicate key or value would make build() throw when the class
	 * loads.
	 */
	private static final BiMap<Architecture, DistroArch> LOGIC_2_DISTRO_ARCH = ImmutableBiMap.<Architecture, DistroArch>builder()
			.put(Architecture.X86, DistroArch.X86)
			.put(Architecture.X86_64, DistroArch.X86_64)
			.put(Architecture.ANYARCH, DistroArch.ANYARCH)
			.build();

	private static final BiMap<Architecture, ProductArch> LOGIC_2_PRODUCT_ARCH = ImmutableBiMap.<Architecture, ProductArch>builder()
			.put(Architecture.X86, ProductArch.X86)
			.put(Architecture.X86_64, ProductArch.X86_64)
			.put(Architecture.ANYARCH, ProductArch.ANYARCH)
			.build();

	private static final BiMap<Architecture, ComponentArch> LOGIC_2_COMPONENT_ARCH = ImmutableBiMap.<Architecture, ComponentArch>builder()
			.put(Architecture.X86, ComponentArch.X86)
			.put(Architecture.X86_64, ComponentArch.X86_64)
			.put(Architecture.ANYARCH, ComponentArch.ANYARCH)
			.build();

	/**
	 * Names differ between the two sides, so each pair is listed explicitly; for example,
	 * convertOsType(DistroOsType.MACOS) returns OsType.MAC_OS.
	 */
	private static final BiMap<OsType, DistroOsType> LOGIC_2_DISTRO_OS = ImmutableBiMap.<OsType, DistroOsType>builder()
			.put(OsType.WINDOWS, DistroOsType.WINDOWS)
			.put(OsType.LINUX, DistroOsType.LINUX)
			.put(OsType.MAC_OS, DistroOsType.MACOS)
			.put(OsType.ANYOS, DistroOsType.ANYOS)
			.build();

	private static final BiMap<OsType, ProductOsType> LOGIC_2_PRODUCT_OS = ImmutableBiMap.<OsType, ProductOsType>builder()
			.put(OsType.WINDOWS, ProductOsType.WINDOWS)
			.put(OsType.LINUX, ProductOsType.LINUX)
			.put(OsType.MAC_OS, ProductOsType.MACOS)
			.put(OsType.ANYOS, ProductOsType.ANYOS)
			.build();

	private static final BiMap<OsType, ComponentOsType> LOGIC_2_COMPONENT_OS = ImmutableBiMap.<OsType, ComponentOsType>builder()
			.put(OsType.WINDOWS, ComponentOsType.WINDOWS)
			.put(OsType.LINUX, ComponentOsType.LINUX)
			.put(OsType.MAC_OS, ComponentOsType.MACOS)
			.put(OsType.ANYOS, ComponentOsType.ANYOS)
			.build();

	@Nonnull
	public static Architecture convertArch(DistroArch da) {
		// Null is rejected with IllegalArgumentException, the same exception type that inverseGet
		// throws for an unmapped value.
		Preconditions.checkArgument(da != null, "da must not be null");
		return inverseGet(LOGIC_2_DISTRO_ARCH, da);
	}

	@Nonnull
	public static Architecture convertArch(ProductArch pa) {
		Preconditions.checkArgument(pa != null, "pa must not be null");
		return inverseGet(LOGIC_2_PRODUCT_ARCH, pa);
	}

	@Nonnull
	public static Architecture convertArch(ComponentArch ca) {
		Preconditions.checkArgument(ca != null, "ca must not be null");
		return inverseGet(LOGIC_2_COMPONENT_ARCH, ca);
	}

	@Nonnull
	public static OsType convertOsType(DistroOsType dos) {
		Preconditions.checkArgument(dos != null, "dos must not be null");
		return inverseGet(LOGIC_2_DISTRO_OS, dos);
	}

	@Nonnull
	public static OsType convertOsType(ProductOsType pos) {
		Preconditions.checkArgument(pos != null, "pos must not be null");
		return inverseGet(LOGIC_2_PRODUCT_OS, pos);
	}

	@Nonnull
	public static OsType convertOsType(ComponentOsType cos) {
		Preconditions.checkArgument(cos != null, "cos must not be null");
		return inverseGet(LOGIC_2_COMPONENT_OS, cos);
	}

	private ValueMapper() {
		// empty
	}

	@Nonnull
	private static <K, V> K inverseGet(BiMap<K, V> map, V value) {
		// inverse() gives the value-to-key view of the bimap, and get returns null for a manifest
		// constant that has no entry.
		K k = map.inverse()
				.get(value);
		// An unmapped value becomes an IllegalArgumentException naming that value, so callers
		// never receive null from any convert method.
		Preconditions.checkArgument(k != null, "Cannot find mapped value for " + value);
		return k;
	}
}
