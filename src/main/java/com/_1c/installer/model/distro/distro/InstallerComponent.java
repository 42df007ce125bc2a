/*
 * Immutable description of the installer's own component: its key, a signature status, texts per
 * language, a locale string, environment paths, files, inclusion type, ring modules, size and
 * shortcuts. It has the same shape as DistroComponentInfo minus requirements, dependencies, links
 * and the required and default flags. Every property is required by the builder, so build() fails
 * if any setter was skipped.
 */
package com._1c.installer.model.distro.distro;

import com._1c.installer.model.distro.component.ComponentLocalization;
import com._1c.installer.model.distro.component.ComponentRingModule;
import com._1c.installer.model.distro.component.InclusionType;
import com._1c.installer.model.distro.file.FileInfo;
import com._1c.installer.model.distro.shortcut.ShortcutInfo;
import com._1c.installer.sign.FileSignatureStatus;
import com._1c.packaging.model.shared.ComponentKey;
import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

/** The installer's own component of a distro. */
@AutoValue
public abstract class InstallerComponent {
	@Nonnull
	public static Builder builder() {
		return new AutoValue_InstallerComponent.Builder();
	}

	@Nonnull
	public abstract ComponentKey getComponentKey();

	@Nonnull
	public abstract FileSignatureStatus getCarSignatureStatus();

	/**
	 * Keyed by language string for LocalizationLookup.get; an empty map is allowed and then every
	 * lookup is empty.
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
	public abstract ImmutableList<ComponentRingModule> getRingModules();

	/**
	 * A primitive long, so the builder has no default for it and build() fails unless setSize was
	 * called.
	 */
	public abstract long getSize();

	@Nonnull
	public abstract ImmutableList<ShortcutInfo> getShortcuts();

	@AutoValue.Builder
	public abstract static class Builder {
		public abstract Builder setComponentKey(ComponentKey componentKey);

		public abstract Builder setCarSignatureStatus(FileSignatureStatus carSignatureStatus);

		public abstract Builder setL10n(Map<String, ComponentLocalization> l10n);

		public abstract Builder setLocale(String locale);

		/**
		 * Lists passed to the setters are copied into ImmutableLists, which reject null elements.
		 */
		public abstract Builder setEnvPaths(List<String> envPaths);

		public abstract Builder setFiles(List<FileInfo> files);

		public abstract Builder setInclusionType(InclusionType inclusionType);

		public abstract Builder setRingModules(List<ComponentRingModule> ringModules);

		public abstract Builder setSize(long size);

		public abstract Builder setShortcuts(List<ShortcutInfo> shortcuts);

		public abstract InstallerComponent build();
	}
}
