/*
 * Contract for reading distro, product and component manifests and their localizations from jar
 * archives. The version readers return the root element's version attribute as a string, and the
 * V1 readers unmarshal a manifest against its version-1 schema. Each localization reader returns a
 * map from language code to the parsed localization bean.
 */
package com._1c.installer.distro.impl;

import com._1c.installer.model.manifest.component1.ComponentManifest;
import com._1c.installer.model.manifest.distro1.DistroManifest;
import com._1c.installer.model.manifest.localization.component1.ComponentLocalization;
import com._1c.installer.model.manifest.localization.distro1.DistroLocalization;
import com._1c.installer.model.manifest.localization.product1.ComponentGroupLocalization;
import com._1c.installer.model.manifest.localization.product1.ProductLocalization;
import com._1c.installer.model.manifest.product1.ProductManifest;
import com._1c.packaging.model.shared.ComponentKey;

import java.util.Map;
import java.util.jar.JarFile;

import javax.annotation.Nonnull;

interface IManifestDeserializer {

	/**
	 * Version returned when a manifest's root element has no version attribute or an empty one.
	 */
	public static final String UNKNOWN_VERSION = "0";


	@Nonnull
	public String readDistroManifestVersion(final JarFile jar);

	@Nonnull
	public String readProductManifestVersion(final JarFile jar);

	@Nonnull
	public String readComponentManifestVersion(final JarFile jar);

	@Nonnull
	public DistroManifest readDistroManifestV1(final JarFile jar);

	@Nonnull
	public ProductManifest readProductManifestV1(final JarFile jar);

	@Nonnull
	public ComponentManifest readComponentManifestV1(final JarFile jf);

	@Nonnull
	public Map<String, DistroLocalization> readDistroLocalization(final JarFile ar, final String distroId);

	@Nonnull
	public Map<String, ProductLocalization> readProductLocalization(final JarFile ar, final String productId);

	@Nonnull
	public Map<String, ComponentGroupLocalization> readComponentGroupLocalization(
		final JarFile ar, final String productId, final String groupId
	);

	@Nonnull
	public Map<String, ComponentLocalization> readComponentLocalization(
		final JarFile ar, final ComponentKey componentKey
	);

}
