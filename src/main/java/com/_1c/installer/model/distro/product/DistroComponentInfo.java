/*
 * Immutable description of one product component: its key, a signature status, texts per language,
 * a locale string, environment paths, files, inclusion type, requirements, ring modules, size,
 * dependencies, links, shortcuts and two flags. DistroProductInfo holds these either in a
 * DistroComponentGroup or among its ungrouped components, and its getAllComponents joins both. The
 * builder requires every property, so build() fails if any setter was skipped. Equality is by
 * value, which is how the sets holding these collapse duplicates.
 */
package com._1c.installer.model.distro.product;

import com._1c.installer.model.distro.component.ComponentLocalization;
import com._1c.installer.model.distro.component.ComponentRequirements;
import com._1c.installer.model.distro.component.ComponentRingModule;
import com._1c.installer.model.distro.component.InclusionType;
import com._1c.installer.model.distro.file.FileInfo;
import com._1c.installer.model.distro.link.DistroLinkInfo;
import com._1c.installer.model.distro.shortcut.ShortcutInfo;
import com._1c.installer.sign.FileSignatureStatus;
import com._1c.packaging.model.shared.ComponentKey;
import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

/** A component of a product in the distro. */
@AutoValue
public abstract class DistroComponentInfo {
	@Nonnull
	public static Builder builder() {
		return new AutoValue_DistroComponentInfo.Builder();
	}

	@Nonnull
	public abstract ComponentKey getComponentKey();

	@Nonnull
	public abstract FileSignatureStatus getCarSignatureStatus();

	/**
	 * Keyed by language string and read with LocalizationLookup.get, which gives an empty Optional
	 * for a language with no entry.
	 */
	@Nonnull
	public abstract ImmutableMap<String, ComponentLocalization> getL10n();

	@Nonnull
	public abstract String getLocale();

	@Nonnull
	public abstract ImmutableList<String> getEnvPaths();

	@Nonnull
	public abstract ImmutableList<FileInfo> getFiles();

	@Nonnull
	public abstract InclusionType getInclusionType();

	@Nonnull
	public abstract ComponentRequirements getRequirements();

	@Nonnull
	public abstract ImmutableList<ComponentRingModule> getRingModules();

	public abstract long getSize();

	/**
	 * Holds component keys rather than component objects; the example prints the set as is.
	 */
	@Nonnull
	public abstract ImmutableSet<ComponentKey> getDependencies();

	/**
	 * Required and installed by default are separate flags; nothing here ties one to the other.
	 */
	public abstract boolean isRequired();

	public abstract boolean isInstalledByDefault();

	@Nonnull
	public abstract ImmutableList<DistroLinkInfo> getLinks();

	@Nonnull
	public abstract ImmutableList<ShortcutInfo> getShortcuts();

	@AutoValue.Builder
	public abstract static class Builder {
		public abstract Builder setComponentKey(ComponentKey componentKey);

		public abstract Builder setCarSignatureStatus(FileSignatureStatus carSignatureStatus);

		public abstract Builder setL10n(Map<String, ComponentLocalization> l10n);

		public abstract Builder setLocale(String locale);

		public abstract Builder setEnvPaths(List<String> envPaths);

		public abstract Builder setFiles(List<FileInfo> files);

		public abstract Builder setInclusionType(InclusionType inclusionType);

		public abstract Builder setRequirements(ComponentRequirements requirements);

		public abstract Builder setRingModules(List<ComponentRingModule> ringModules);

		public abstract Builder setSize(long size);

		/**
		 * Collection setters copy their argument into the matching immutable type, so later
		 * changes by the caller do not affect this value.
		 */
		public abstract Builder setDependencies(Set<ComponentKey> dependencies);

		public abstract Builder setRequired(boolean required);

		public abstract Builder setInstalledByDefault(boolean installedByDefault);

		public abstract Builder setLinks(List<DistroLinkInfo> links);

		public abstract Builder setShortcuts(List<ShortcutInfo> shortcuts);

		public abstract DistroComponentInfo build();
	}
}
