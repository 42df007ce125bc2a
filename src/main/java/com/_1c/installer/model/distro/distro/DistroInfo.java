/*
 * Immutable value for a whole distro: its key, a signature status, the installer's component,
 * per-language texts and a locale string, made through a builder whose build() requires every
 * property.
 */
package com._1c.installer.model.distro.distro;

import com._1c.installer.sign.FileSignatureStatus;
import com._1c.packaging.model.shared.DistroKey;
import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.annotation.Nonnull;

/** A distro as read from its archive. */
@AutoValue
public abstract class DistroInfo {
	@Nonnull
	public static Builder builder() {
		return new AutoValue_DistroInfo.Builder();
	}

	@Nonnull
	public abstract DistroKey getDistroKey();

	@Nonnull
	public abstract FileSignatureStatus getDarSignatureStatus();

	@Nonnull
	public abstract InstallerComponent getInstaller();

	/**
	 * Read with LocalizationLookup.get by language string; a language with no entry gives an empty
	 * Optional, not another language's text.
	 */
	@Nonnull
	public abstract ImmutableMap<String, DistroLocalization> getL10n();

	@Nonnull
	public abstract String getLocale();

	@AutoValue.Builder
	public abstract static class Builder {
		public abstract Builder setDistroKey(DistroKey distroKey);

		public abstract Builder setDarSignatureStatus(FileSignatureStatus darSignatureStatus);

		public abstract Builder setInstaller(InstallerComponent installer);

		/**
		 * The map is copied into an ImmutableMap, so later changes to the caller's map do not show
		 * here.
		 */
		public abstract Builder setL10n(Map<String, DistroLocalization> l10n);

		public abstract Builder setLocale(String locale);

		public abstract DistroInfo build();
	}
}
