package com._1c.installer.model.distro.product;

import com._1c.chassis.gears.versions.SemanticVersion;
import com._1c.installer.model.distro.file.FileInfo;
import com._1c.installer.model.distro.link.DistroLinkInfo;
import com._1c.installer.model.distro.shortcut.ShortcutInfo;
import com._1c.installer.sign.FileSignatureStatus;
import com._1c.packaging.model.shared.Architecture;
import com._1c.packaging.model.shared.CopyrightPeriod;
import com._1c.packaging.model.shared.ProductKey;
import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** A product in the distro with its components. */
@AutoValue
public abstract class DistroProductInfo {
	@Nonnull
	public static Builder builder() {
		return new AutoValue_DistroProductInfo.Builder();
	}

	@Nonnull
	public abstract FileSignatureStatus getParSignatureStatus();

	@Nonnull
	public abstract FileSignatureStatus getDarSignatureStatus();

	@Nonnull
	public abstract FileSignatureStatus getInstallerSignatureStatus();

	@Nonnull
	public abstract ProductKey getProductKey();

	@Nonnull
	public abstract CopyrightPeriod getCopyrightPeriod();

	/**
	 * Nullable; the example asks the data service for a URL of this path only when it is non-null.
	 */
	@Nullable
	public abstract String getLogoImagePath();

	public abstract long getTotalSize();

	public abstract boolean isInstallByDefault();

	@Nonnull
	public abstract ImmutableList<FileInfo> getFiles();

	@Nonnull
	public abstract MinimalHardwareRequirements getHardwareRequirements();

	/**
	 * Null when the product has no default user; otherwise an IDefaultProductUserInfo such as the
	 * Windows or Linux variant.
	 */
	@Nullable
	public abstract IDefaultProductUserInfo getDefaultUser();

	@Nonnull
	public abstract ImmutableList<DistroLinkInfo> getLinks();

	@Nonnull
	public abstract ImmutableMap<String, ProductLocalization> getL10n();

	@Nonnull
	public abstract String getLocale();

	@Nonnull
	public abstract ImmutableSet<DistroComponentGroup> getComponentGroups();

	@Nonnull
	public abstract ImmutableSet<DistroComponentInfo> getUngroupedComponents();

	@Nonnull
	public abstract ImmutableList<ShortcutInfo> getShortcuts();

	/**
	 * Delegates to the product key, so nothing extra is stored and it always agrees with
	 * getProductKey().
	 */
	@Nonnull
	public String getId() {
		return getProductKey().getId();
	}

	@Nonnull
	public SemanticVersion getVersion() {
		return getProductKey().getVersion();
	}

	@Nonnull
	public Architecture getArchitecture() {
		return getProductKey().getArchitecture();
	}

	/**
	 * Builds a new set on each call: the components of every group in iteration order, then the
	 * ungrouped ones, with any value already added kept once. For example, groups {A, B} and {B}
	 * plus ungrouped {C} give {A, B, C}.
	 */
	@Nonnull
	public Set<DistroComponentInfo> getAllComponents() {
		ImmutableSet.Builder<DistroComponentInfo> all = ImmutableSet.builder();
		getComponentGroups().forEach(g -> all.addAll(g.getComponents()));
		return all.addAll(getUngroupedComponents()).build();
	}

	@AutoValue.Builder
	public abstract static class Builder {
		public abstract Builder setParSignatureStatus(FileSignatureStatus parSignatureStatus);

		public abstract Builder setDarSignatureStatus(FileSignatureStatus darSignatureStatus);

		public abstract Builder setInstallerSignatureStatus(FileSignatureStatus installerSignatureStatus);

		public abstract Builder setProductKey(ProductKey productKey);

		public abstract Builder setCopyrightPeriod(CopyrightPeriod copyrightPeriod);

		public abstract Builder setLogoImagePath(@Nullable String logoImagePath);

		/**
		 * Stored as given; nothing here checks it against the components' sizes.
		 */
		public abstract Builder setTotalSize(long totalSize);

		public abstract Builder setInstallByDefault(boolean installByDefault);

		public abstract Builder setFiles(List<FileInfo> files);

		public abstract Builder setHardwareRequirements(MinimalHardwareRequirements hardwareRequirements);

		public abstract Builder setDefaultUser(@Nullable IDefaultProductUserInfo defaultUser);

		public abstract Builder setLinks(List<DistroLinkInfo> links);

		public abstract Builder setL10n(Map<String, ProductLocalization> l10n);

		public abstract Builder setLocale(String locale);

		/**
		 * Sets passed here are copied into ImmutableSets, so two components equal by value are
		 * kept once.
		 */
		public abstract Builder setComponentGroups(Set<DistroComponentGroup> componentGroups);

		public abstract Builder setUngroupedComponents(Set<DistroComponentInfo> ungroupedComponents);

		public abstract Builder setShortcuts(List<ShortcutInfo> shortcuts);

		public abstract DistroProductInfo build();
	}
}
