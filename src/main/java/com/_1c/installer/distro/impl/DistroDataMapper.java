/*
 * Converts parsed distro, product and component manifests, together with their per-language
 * localization maps and signature statuses, into the installer's immutable distro model objects
 * through their builders. The package-visible entry points are mapDistroInfo,
 * mapInstallerComponent, mapDistroComponentInfo and mapProductInfo, and the private helpers handle
 * keys, files, links, shortcuts and localization. Whole localization maps are copied into the
 * models for every language. Link display names and shortcut overrides are instead resolved once,
 * for the language of the given locale. mapProductInfo takes already mapped DistroComponentInfo
 * objects keyed by ComponentKey, so those components must be mapped before the product. The class
 * holds no state, and each method works only from its arguments.
 */
package com._1c.installer.distro.impl;

import com._1c.installer.distro.service.DistroLayout;
import com._1c.installer.model.distro.component.ComponentRequirements;
import com._1c.installer.model.distro.component.ComponentRingModule;
import com._1c.installer.model.distro.component.InclusionType;
import com._1c.installer.model.distro.distro.DistroInfo;
import com._1c.installer.model.distro.distro.InstallerComponent;
import com._1c.installer.model.distro.file.FileInfo;
import com._1c.installer.model.distro.link.DistroApplicationLinkInfo;
import com._1c.installer.model.distro.link.DistroDocumentLinkInfo;
import com._1c.installer.model.distro.link.DistroLinkInfo;
import com._1c.installer.model.distro.link.DistroWebLinkInfo;
import com._1c.installer.model.distro.link.LinkLocalization;
import com._1c.installer.model.distro.product.DefaultUserPolicy;
import com._1c.installer.model.distro.product.DistroComponentGroup;
import com._1c.installer.model.distro.product.DistroComponentInfo;
import com._1c.installer.model.distro.product.DistroProductInfo;
import com._1c.installer.model.distro.product.IDefaultProductUserInfo;
import com._1c.installer.model.distro.product.LinuxDefaultProductUserInfo;
import com._1c.installer.model.distro.product.MinimalHardwareRequirements;
import com._1c.installer.model.distro.product.WindowsDefaultProductUserInfo;
import com._1c.installer.model.distro.shortcut.KnownFolder;
import com._1c.installer.model.distro.shortcut.ShortcutInfo;
import com._1c.installer.model.manifest.common.IApplicationLink;
import com._1c.installer.model.manifest.common.IDocumentLink;
import com._1c.installer.model.manifest.common.ILink;
import com._1c.installer.model.manifest.common.IShortcut;
import com._1c.installer.model.manifest.common.IWebLink;
import com._1c.installer.model.manifest.common.XmlKnownFolder;
import com._1c.installer.model.manifest.component1.ComponentManifest;
import com._1c.installer.model.manifest.component1.Dependency;
import com._1c.installer.model.manifest.component1.Requirements;
import com._1c.installer.model.manifest.component1.RingModulesList;
import com._1c.installer.model.manifest.distro1.DistroManifest;
import com._1c.installer.model.manifest.localization.common.IShortcutLocalization;
import com._1c.installer.model.manifest.localization.component1.ComponentLocalization;
import com._1c.installer.model.manifest.localization.distro1.DistroLocalization;
import com._1c.installer.model.manifest.localization.product1.ComponentGroupLocalization;
import com._1c.installer.model.manifest.localization.product1.Link;
import com._1c.installer.model.manifest.localization.product1.ProductLocalization;
import com._1c.installer.model.manifest.product1.Component;
import com._1c.installer.model.manifest.product1.DefaultLinuxUser;
import com._1c.installer.model.manifest.product1.DefaultWindowsUser;
import com._1c.installer.model.manifest.product1.ProductManifest;
import com._1c.installer.sign.FileSignatureStatus;
import com._1c.packaging.model.shared.Architecture;
import com._1c.packaging.model.shared.ComponentKey;
import com._1c.packaging.model.shared.CopyrightPeriod;
import com._1c.packaging.model.shared.DistroKey;
import com._1c.packaging.model.shared.ProductKey;
import com.google.common.base.Strings;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com._1c.installer.distro.impl.ValueMapper.convertArch;
import static com._1c.installer.distro.impl.ValueMapper.convertOsType;
import static com._1c.installer.model.distro.l10n.LocalizationLookup.get;
import static com.google.common.base.Preconditions.checkArgument;

/**
 * Maps manifests to distro models.
 */
final class DistroDataMapper {
	/**
	 * Each argument is checked with checkArgument, so a null fails fast with
	 * IllegalArgumentException instead of a later NullPointerException inside a builder. Only the
	 * language code of the locale is stored; for example, a locale of language "ru" and country
	 * "RU" becomes "ru".
	 */
	@Nonnull
	static DistroInfo mapDistroInfo(
			DistroManifest distroManifest,
			FileSignatureStatus signatureStatus,
			InstallerComponent installerComponent,
			Map<String, DistroLocalization> l10n,
			Locale l
	) {
		checkArgument(distroManifest != null, "distroManifest must not be null");
		checkArgument(signatureStatus != null, "signatureStatus must not be null");
		checkArgument(installerComponent != null, "installerComponent must not be null");
		checkArgument(l10n != null, "l10n must not be null");
		checkArgument(l != null, "l must not be null");
		return DistroInfo.builder()
				.setDistroKey(distroKey(distroManifest))
				.setDarSignatureStatus(signatureStatus)
				.setInstaller(installerComponent)
				.setL10n(mapDistroL10n(l10n))
				.setLocale(l.getLanguage())
				.build();
	}

	/**
	 * Builds the installer's key from a fixed id, the version of the manifest's installer element
	 * and the distro's OS. The architecture is always ANYARCH, whatever architecture the distro
	 * manifest declares.
	 */
	@Nonnull
	static ComponentKey installerKey(DistroManifest distroManifest) {
		checkArgument(distroManifest != null, "distroManifest must not be null");
		return new ComponentKey(
				"1c-enterprise-installer",
				distroManifest.getInstaller().getVersion(),
				convertOsType(distroManifest.getOs()),
				Architecture.ANYARCH);
	}

	/**
	 * Builds a key from a product manifest's component entry. ungroupedComponents and
	 * componentGroups use it to look up entries in the components map given to mapProductInfo.
	 * Such a lookup only finds a component if the map key has the same id, version, OS and
	 * architecture as this key.
	 */
	@Nonnull
	static ComponentKey componentKey(Component component) {
		checkArgument(component != null, "component must not be null");
		return new ComponentKey(
				component.getId(),
				component.getVersion(),
				convertOsType(component.getOs()),
				convertArch(component.getArch()));
	}

	/**
	 * Build model for installer component
	 */
	@Nonnull
	static InstallerComponent mapInstallerComponent(
			ComponentManifest componentManifest,
			FileSignatureStatus signatureStatus,
			Map<String, ComponentLocalization> l10n,
			Locale l
	) {
		checkArgument(componentManifest != null, "componentManifest must not be null");
		checkArgument(signatureStatus != null, "signatureStatus must not be null");
		checkArgument(l10n != null, "l10n must not be null");
		checkArgument(l != null, "locale must not be null");
		// Unlike mapDistroComponentInfo, this sets no requirements, dependencies, required/default
		// flags or links. It only fills the file, environment, ring module, size and shortcut
		// data, and shortcuts are resolved for the locale's language.
		return InstallerComponent.builder()
				.setComponentKey(componentKey(componentManifest))
				.setCarSignatureStatus(signatureStatus)
				.setL10n(mapComponentL10n(l10n))
				.setLocale(l.getLanguage())
				.setEnvPaths(componentManifest.getEnv().getPaths())
				.setFiles(mapFiles(componentManifest))
				.setInclusionType(mapInclusionType(componentManifest.getInclusionType()))
				.setRingModules(mapRingModules(componentManifest.getRingModulesList()))
				.setSize(componentManifest.getSize())
				.setShortcuts(convertComponentShortcuts(componentManifest, l10n, l))
				.build();
	}

	/**
	 * The product manifest is needed for two things: to resolve each dependency to a concrete
	 * component version listed in the product, and to give every component link the owning
	 * product's key.
	 */
	@Nonnull
	static DistroComponentInfo mapDistroComponentInfo(
			ProductManifest productManifest,
			ComponentManifest componentManifest,
			FileSignatureStatus carSignatureStatus,
			boolean installByDefault,
			boolean required,
			Map<String, ComponentLocalization> l10n,
			Locale l
	) {
		checkArgument(productManifest != null, "productManifest must not be null");
		checkArgument(componentManifest != null, "componentManifest must not be null");
		checkArgument(carSignatureStatus != null, "carSignatureStatus must not be null");
		checkArgument(l10n != null, "l10n must not be null");
		checkArgument(l != null, "locale must not be null");
		// The component key is built from the component manifest. Links carry both the product key
		// and this key, so a consumer can tell which component a link belongs to.
		return DistroComponentInfo.builder()
				.setComponentKey(componentKey(componentManifest))
				.setCarSignatureStatus(carSignatureStatus)
				.setL10n(mapComponentL10n(l10n))
				.setLocale(l.getLanguage())
				.setEnvPaths(componentManifest.getEnv().getPaths())
				.setFiles(mapFiles(componentManifest))
				.setInclusionType(mapInclusionType(componentManifest.getInclusionType()))
				.setRequirements(mapComponentRequirements(componentManifest.getRequirements()))
				.setRingModules(mapRingModules(componentManifest.getRingModulesList()))
				.setSize(componentManifest.getSize())
				.setDependencies(calculateComponentDependencies(componentManifest, productManifest))
				.setRequired(required)
				.setInstalledByDefault(installByDefault)
				.setLinks(convertComponentLinks(componentManifest, l10n, l, productKey(productManifest), componentKey(componentManifest)))
				.setShortcuts(convertComponentShortcuts(componentManifest, l10n, l))
				.build();
	}

	/**
	 * The components map must already hold a DistroComponentInfo for every component that the
	 * product manifest lists, because groups and ungrouped components are filled only by key
	 * lookups into it. groupsL10n is keyed first by group id, then by language.
	 */
	@Nonnull
	static DistroProductInfo mapProductInfo(
			ProductManifest productManifest,
			FileSignatureStatus parSignatureStatus,
			FileSignatureStatus darSignatureStatus,
			FileSignatureStatus installerSignatureStatus,
			boolean installByDefault,
			Map<ComponentKey, DistroComponentInfo> components,
			Map<String, ProductLocalization> l10n,
			Map<String, Map<String, ComponentGroupLocalization>> groupsL10n,
			Locale l
	) {
		checkArgument(productManifest != null, "productManifest must not be null");
		checkArgument(parSignatureStatus != null, "parSignatureStatus must not be null");
		checkArgument(darSignatureStatus != null, "darSignatureStatus must not be null");
		checkArgument(installerSignatureStatus != null, "installerSignatureStatus must not be null");
		checkArgument(components != null, "components must not be null");
		checkArgument(l10n != null, "l10n must not be null");
		checkArgument(groupsL10n != null, "groupsL10n must not be null");
		checkArgument(l != null, "locale must not be null");
		return DistroProductInfo.builder()
				.setParSignatureStatus(parSignatureStatus)
				.setDarSignatureStatus(darSignatureStatus)
				.setInstallerSignatureStatus(installerSignatureStatus)
				.setProductKey(productKey(productManifest))
				.setCopyrightPeriod(convertCopyrightPeriod(productManifest))
				.setLogoImagePath(productManifest.getLogoImagePath())
				.setTotalSize(productManifest.getSize())
				.setInstallByDefault(installByDefault)
				.setFiles(mapFiles(productManifest))
				.setHardwareRequirements(convertHardwareRequirements(productManifest))
				.setDefaultUser(convertProductDefaultUserInfo(productManifest))
				.setLinks(convertProductLinks(productManifest, l10n, l))
				.setL10n(mapProductL10n(l10n))
				.setLocale(l.getLanguage())
				.setComponentGroups(componentGroups(productManifest, components, groupsL10n, l))
				.setUngroupedComponents(ungroupedComponents(productManifest, components))
				.setShortcuts(convertProductShortcuts(productManifest, l10n, l))
				.build();
	}

	/**
	 * Has no instances; every member is static.
	 */
	private DistroDataMapper() {
	}

	/**
	 * Each declared dependency is resolved through findComponentByDependency to a component listed
	 * in the product. The key takes its id from the dependency, which equals the found component's
	 * id, and its version, OS and architecture from the found component. If a dependency resolves
	 * to nothing, IllegalArgumentException propagates. Two dependencies that resolve to the same
	 * component collapse into one set entry.
	 */
	@Nonnull
	private static Set<ComponentKey> calculateComponentDependencies(
			ComponentManifest componentManifest,
			ProductManifest productManifest
	) {

		return componentManifest.getDependencyList().getDependencies().stream()
				.map(dependency -> {
					Component dependencyComponent = findComponentByDependency(productManifest, dependency);
					return new ComponentKey(
							dependency.getComponent(),
							dependencyComponent.getVersion(),
							convertOsType(dependencyComponent.getOs()),
							convertArch(dependencyComponent.getArch())
					);
				})
				.collect(Collectors.toSet());
	}

	/**
	 * A component counts as ungrouped when its group is null or the empty string. Both cases are
	 * treated alike by Strings.isNullOrEmpty. The result is an unordered set of the matching
	 * entries from the components map.
	 */
	@Nonnull
	private static Set<DistroComponentInfo> ungroupedComponents(ProductManifest productManifest, Map<ComponentKey, DistroComponentInfo> components) {
		return productManifest.getComponentsList().getComponents().stream()
				.filter(c -> Strings.isNullOrEmpty(c.getGroup()))
				.map(DistroDataMapper::componentKey)
				.map(components::get)
				.collect(Collectors.toSet());
	}

	/**
	 * A candidate must have the same id as the dependency, and its version must satisfy the
	 * dependency's version as decided by DistroLayout.isComponentMatchesDependency. If several
	 * versions match, the first in manifest order wins. If none matches, IllegalArgumentException
	 * is thrown, naming the wanted component and version.
	 */
	@Nonnull
	private static Component findComponentByDependency(ProductManifest productManifest, Dependency dependency) {
		return productManifest.getComponentsList().getComponents().stream()
				.filter(component -> component.getId().equals(dependency.getComponent())
						&& DistroLayout.isComponentMatchesDependency(component.getVersion(), dependency.getVersion())
				)
				.findFirst()
				.orElseThrow(() -> new IllegalArgumentException("Cannot find component in distro for dependency component="
						+ dependency.getComponent() + ", version=" + dependency.getVersion()));
	}

	/**
	 * Produces one group per declared group, in declaration order; the LinkedHashSet keeps that
	 * order for display. A group that no component refers to gets an empty component set.
	 * groupsL10n must hold an entry for every group id, because mapComponentGroupL10n reads the
	 * entry set of the value looked up here.
	 */
	@Nonnull
	private static Set<DistroComponentGroup> componentGroups(
			ProductManifest productManifest,
			Map<ComponentKey, DistroComponentInfo> components,
			Map<String, Map<String, ComponentGroupLocalization>> groupsL10n,
			Locale l
	) {
		//noinspection ConstantConditions
		return productManifest.getComponentGroupsList().getComponentGroups().stream()
				.map(group -> {
					// All product components are scanned again for each group, and those whose
					// group field equals this group's id are picked. The comparison is
					// case-sensitive. Components whose group names no declared group end up in
					// neither a group nor the ungrouped set.
					Set<DistroComponentInfo> grouped = productManifest.getComponentsList().getComponents().stream()
							.filter(component -> group.getId().equals(component.getGroup()))
							.map(DistroDataMapper::componentKey)
							.map(components::get)
							.collect(Collectors.toSet());
					return DistroComponentGroup.builder()
							.setId(group.getId())
							.setComponents(grouped)
							.setL10n(mapComponentGroupL10n(groupsL10n.get(group.getId())))
							.setLocale(l.getLanguage())
							.build();
				})
				.collect(Collectors.toCollection(LinkedHashSet::new));
	}

	/**
	 * Combines the manifest's id and version with the converted OS and architecture into the
	 * distro's identity.
	 */
	@Nonnull
	private static DistroKey distroKey(DistroManifest mf) {
		return new DistroKey(
				mf.getId(),
				mf.getVersion(),
				convertOsType(mf.getOs()),
				convertArch(mf.getArch())
		);
	}

	/**
	 * The product key is built the same way from the product manifest. It is reused as the owner
	 * of product links and component links.
	 */
	@Nonnull
	private static ProductKey productKey(ProductManifest mf) {
		return new ProductKey(
				mf.getId(),
				mf.getVersion(),
				convertOsType(mf.getOs()),
				convertArch(mf.getArch())
		);
	}

	/**
	 * Same four parts as componentKey(Component), but read from the component's own manifest.
	 * These keys are what mapInstallerComponent and mapDistroComponentInfo store.
	 */
	@Nonnull
	private static ComponentKey componentKey(ComponentManifest mf) {
		return new ComponentKey(
				mf.getId(),
				mf.getVersion(),
				convertOsType(mf.getOs()),
				convertArch(mf.getArch())
		);
	}


	@Nonnull
	private static CopyrightPeriod convertCopyrightPeriod(ProductManifest productManifest) {
		//noinspection ConstantConditions
		return CopyrightPeriod.create(productManifest.getCopyrightPeriod().getSince(),
				productManifest.getCopyrightPeriod().getTill());
	}

	/**
	 * Maps the manifest enum one to one onto the model enum by constant. A manifest constant
	 * without a case here reaches default and throws IllegalArgumentException. A null value throws
	 * NullPointerException at the switch.
	 */
	@Nonnull
	private static InclusionType mapInclusionType(com._1c.installer.model.manifest.component1.InclusionType inclusionType) {
		switch (inclusionType) {
			case GENERAL:
				return InclusionType.GENERAL;
			case MULTIVERSION:
				return InclusionType.MULTIVERSION;
			case SINGLETON:
				return InclusionType.SINGLETON;
			default:
				throw new IllegalArgumentException("Inclusion type " + inclusionType + " is not supported");
		}
	}

	/**
	 * Only three values are taken: total physical memory, processor clock frequency and core
	 * count, each copied unchanged.
	 */
	@Nonnull
	private static MinimalHardwareRequirements convertHardwareRequirements(ProductManifest productManifest) {
		return new MinimalHardwareRequirements(
				productManifest.getHardwareRequirements().getPhysicalMemory().getTotalSize(),
				productManifest.getHardwareRequirements().getProcessor().getClockFrequency(),
				productManifest.getHardwareRequirements().getProcessor().getCores()
		);
	}


	/**
	 * A Linux default user takes precedence when the manifest declares both kinds. Only the Linux
	 * variant carries a primary group. The policy is converted through its string value with
	 * DefaultUserPolicy.fromValue. When neither user is declared, the result is null.
	 */
	@Nullable
	private static IDefaultProductUserInfo convertProductDefaultUserInfo(ProductManifest manifest) {
		if (manifest.getDefaultLinuxUser() != null) {
			DefaultLinuxUser linuxUser = manifest.getDefaultLinuxUser();

			return LinuxDefaultProductUserInfo.builder()
					.setUsername(linuxUser.getUsername())
					.setPassword(linuxUser.getPassword())
					.setDescription(linuxUser.getDescription())
					.setPrimaryGroup(linuxUser.getPrimaryGroup())
					.setUserPolicy(DefaultUserPolicy.fromValue(linuxUser.getPolicy().value()))
					.build();

		} else if (manifest.getDefaultWindowsUser() != null) {
			DefaultWindowsUser windowsUser = manifest.getDefaultWindowsUser();
			return WindowsDefaultProductUserInfo.builder()
					.setUsername(windowsUser.getUsername())
					.setPassword(windowsUser.getPassword())
					.setDescription(windowsUser.getDescription())
					.setUserPolicy(DefaultUserPolicy.fromValue(windowsUser.getPolicy().value()))
					.build();
		}

		return null;
	}

	/**
	 * Each artifact file keeps its path (the element's text value), its SHA-1 and its executable
	 * and modifiable flags, in manifest order.
	 */
	@Nonnull
	private static List<FileInfo> mapFiles(ProductManifest productManifest) {
		return productManifest.getArtifacts().getFiles().stream()
				.map(cf -> FileInfo.builder()
						.setPath(cf.getValue())
						.setSha1(cf.getSha1())
						.setIsExecutable(cf.isExecutable())
						.setIsModifiable(cf.isModifiable())
						.build())
				.collect(Collectors.toList());
	}

	/**
	 * Same conversion as the product overload, applied to a component manifest's artifacts.
	 */
	@Nonnull
	private static List<FileInfo> mapFiles(ComponentManifest componentManifest) {
		return componentManifest.getArtifacts().getFiles().stream()
				.map(cf -> FileInfo.builder()
						.setPath(cf.getValue())
						.setSha1(cf.getSha1())
						.setIsExecutable(cf.isExecutable())
						.setIsModifiable(cf.isModifiable())
						.build())
				.collect(Collectors.toList());
	}

	/**
	 * Keeps each ring module's name and file, in manifest order.
	 */
	@Nonnull
	private static List<ComponentRingModule> mapRingModules(RingModulesList ringModulesList) {
		return ringModulesList.getModules().stream()
				.map(r -> new ComponentRingModule(r.getName(), r.getFile()))
				.collect(Collectors.toList());
	}

	/**
	 * Only the minimal installer version is carried over from the manifest requirements.
	 */
	@Nonnull
	private static ComponentRequirements mapComponentRequirements(Requirements requirements) {
		return ComponentRequirements.installerRequired(requirements.getInstallerVersion());
	}

	@Nonnull
	private static List<DistroLinkInfo> convertProductLinks(
			ProductManifest productManifest,
			Map<String, ProductLocalization> l10n,
			Locale l
	) {
		// Resolves a link's name for the locale's language: it finds a product localization for
		// that language, then a localized link with the same id. For example, if the English
		// localization names link "docs" as "Documentation", that name is used. With no
		// localization for the language, or no entry with that id, the link id itself is shown.
		// The lookup is repeated for each link.
		Function<ILink, String> displayName = manifestLink -> {
			Optional<ProductLocalization> productLocalization = get(l10n, l.getLanguage());
			if (productLocalization.isPresent()) {
				return productLocalization.get().getLinks().stream()
						.filter(v -> v.getId().equals(manifestLink.getId()))
						.findAny()
						.map(Link::getName)
						.orElse(manifestLink.getId());
			} else {
				return manifestLink.getId();
			}
		};

		// Product-level links get no component key.
		return convertLinks(productManifest.getLinks(), productKey(productManifest), null, displayName);
	}

	@Nonnull
	private static List<ShortcutInfo> convertProductShortcuts(
			ProductManifest productManifest,
			Map<String, ProductLocalization> l10n,
			Locale l
	) {
		// If no localization exists for the language, an empty list is used. Every shortcut then
		// keeps its values from the manifest.
		List<? extends IShortcutLocalization> localizations = get(l10n, l.getLanguage())
				.map(ProductLocalization::getShortcuts)
				.orElse(Collections.emptyList());
		List<? extends IShortcut> shortcuts = productManifest.getShortcuts();
		return transformShortcuts(shortcuts, localizations);
	}

	@Nonnull
	private static List<ShortcutInfo> convertComponentShortcuts(
			ComponentManifest componentManifest,
			Map<String, ComponentLocalization> l10n,
			Locale l
	) {
		// Same as convertProductShortcuts, but takes the shortcut localizations from the
		// component's localization for the locale's language.
		List<? extends IShortcutLocalization> localizations = get(l10n, l.getLanguage())
				.map(ComponentLocalization::getShortcuts)
				.orElse(Collections.emptyList());
		List<? extends IShortcut> shortcuts = componentManifest.getShortcuts();
		return transformShortcuts(shortcuts, localizations);
	}

	@Nonnull
	private static List<ShortcutInfo> transformShortcuts(
			List<? extends IShortcut> shortcuts,
			List<? extends IShortcutLocalization> localizations
	) {
		// Indexes the localizations by shortcut id. If two share an id, the merge function keeps
		// the later one, so duplicates do not throw.
		Map<String, IShortcutLocalization> ls = localizations.stream()
				.collect(Collectors.toMap(IShortcutLocalization::getId, s -> s, (a, b) -> b));
		// Keeps the manifest's shortcut order. A shortcut with no localized entry gets null and
		// keeps its base values.
		return shortcuts.stream()
				.map(is -> convertShortcut(is, ls.get(is.getId())))
				.collect(Collectors.toList());
	}

	@Nonnull
	private static ShortcutInfo convertShortcut(IShortcut base, @Nullable IShortcutLocalization localization) {
		// Starts from the manifest's values, which the localization may then override field by
		// field. The id and the run-as-admin flag are never overridden.
		ShortcutInfo.Builder b = ShortcutInfo.builder()
				.setId(base.getId())
				.setKnownFolder(convertKnownFolder(base.getKnownFolder()))
				.setPath(base.getPath())
				.setTarget(base.getTarget())
				.setDescription(base.getDescription())
				.setIcon(base.getIcon())
				.setArgs(base.getArgs())
				.setWorkingDirectory(base.getWorkingDirectory())
				.setRunAsAdmin(base.isRunAsAdmin());

		if (localization != null) {
			// transformShortcuts pairs entries by id, so this check always passes on that path. It
			// guards direct calls with a mismatched pair.
			checkArgument(base.getId().equals(localization.getId()), "ids must be equal");
			// The known folder is replaced only when the localization sets one. The string fields
			// below are replaced only when non-empty, so an empty localized value keeps the base
			// value rather than blanking it.
			if (localization.getKnownFolder() != null) {
				b.setKnownFolder(convertKnownFolder(localization.getKnownFolder()));
			}
			if (!Strings.isNullOrEmpty(localization.getPath())) {
				b.setPath(localization.getPath());
			}
			if (!Strings.isNullOrEmpty(localization.getTarget())) {
				b.setTarget(localization.getTarget());
			}
			if (!Strings.isNullOrEmpty(localization.getDescription())) {
				b.setDescription(localization.getDescription());
			}
			if (!Strings.isNullOrEmpty(localization.getIcon())) {
				b.setIcon(localization.getIcon());
			}
			if (!Strings.isNullOrEmpty(localization.getArgs())) {
				b.setArgs(localization.getArgs());
			}
			if (!Strings.isNullOrEmpty(localization.getWorkingDirectory())) {
				b.setWorkingDirectory(localization.getWorkingDirectory());
			}
		}

		return b.build();
	}

	/**
	 * Converts by enum constant name. KnownFolder.valueOf throws IllegalArgumentException if the
	 * model enum has no constant of that name. A null input yields null, so an absent folder stays
	 * absent.
	 */
	private static KnownFolder convertKnownFolder(@Nullable XmlKnownFolder xkf) {
		return xkf == null ? null : KnownFolder.valueOf(xkf.name());
	}

	@Nonnull
	private static List<DistroLinkInfo> convertComponentLinks(
			ComponentManifest componentManifest,
			Map<String, ComponentLocalization> l10n,
			Locale l,
			ProductKey productKey, ComponentKey componentKey
	) {
		// Same name resolution as for product links, but uses the component's localization and its
		// own Link type. It falls back to the link id when no translation is found.
		Function<ILink, String> displayName = manifestLink -> {
			Optional<ComponentLocalization> componentLocalization = get(l10n, l.getLanguage());
			if (componentLocalization.isPresent()) {
				return componentLocalization.get().getLinks().stream()
						.filter(v -> v.getId().equals(manifestLink.getId()))
						.findAny()
						.map(com._1c.installer.model.manifest.localization.component1.Link::getName)
						.orElse(manifestLink.getId());
			} else {
				return manifestLink.getId();
			}
		};

		return convertLinks(componentManifest.getLinks(), productKey, componentKey, displayName);
	}

	@Nonnull
	private static List<DistroLinkInfo> convertLinks(
			List<ILink> manifestLinks,
			ProductKey productKey,
			@Nullable ComponentKey componentKey,
			Function<ILink, String> displayName
	) {
		// Keeps manifest order and computes each display name just before building its link.
		return manifestLinks
				.stream()
				.map(manifestLink -> fromLink(manifestLink, productKey, componentKey, displayName.apply(manifestLink)))
				.collect(Collectors.toList());
	}

	@Nonnull
	private static DistroLinkInfo fromLink(ILink link, ProductKey productKey, @Nullable ComponentKey componentKey, String displayName) {
		// Checks the link types in the order web, document, application. An object implementing
		// more than one of these interfaces is converted as the first one that matches. Any other
		// type throws IllegalArgumentException.
		if (link instanceof IWebLink) {
			return fromLink((IWebLink) link, productKey, componentKey, displayName);
		} else if (link instanceof IDocumentLink) {
			return fromLink((IDocumentLink) link, productKey, componentKey, displayName);
		} else if (link instanceof IApplicationLink) {
			return fromLink((IApplicationLink) link, productKey, componentKey, displayName);
		}
		throw new IllegalArgumentException("Unknown link type: " + link.getClass());
	}

	@Nonnull
	private static DistroWebLinkInfo fromLink(IWebLink link, ProductKey productKey,
											  @Nullable ComponentKey componentKey, String displayName) {
		// A web link carries only its URL in addition to the shared id, name and owner keys.
		return DistroWebLinkInfo.builder()
				.setId(link.getId())
				.setDisplayName(displayName)
				.setUrl(link.getUrl())
				.setProductKey(productKey)
				.setComponentKey(componentKey)
				.build();
	}

	@Nonnull
	private static DistroApplicationLinkInfo fromLink(IApplicationLink link, ProductKey productKey,
													  @Nullable ComponentKey componentKey, String displayName) {
		// An application link also carries the path, the arguments and the working directory used
		// to launch it.
		return DistroApplicationLinkInfo.builder()
				.setId(link.getId())
				.setDisplayName(displayName)
				.setPath(link.getPath())
				.setArgs(link.getArgs())
				.setProductKey(productKey)
				.setComponentKey(componentKey)
				.setWorkingDirectory(link.getWorkingDirectory())
				.build();
	}

	@Nonnull
	private static DistroDocumentLinkInfo fromLink(IDocumentLink link, ProductKey productKey,
												   @Nullable ComponentKey componentKey, String displayName) {
		// A document link carries only its path in addition to the shared fields.
		return DistroDocumentLinkInfo.builder()
				.setId(link.getId())
				.setDisplayName(displayName)
				.setPath(link.getPath())
				.setProductKey(productKey)
				.setComponentKey(componentKey)
				.build();
	}

	@Nonnull
	private static Map<String, com._1c.installer.model.distro.distro.DistroLocalization> mapDistroL10n(
			Map<String, DistroLocalization> l10n
	) {
		// Copies every language, not just the current one, so the model can switch language later.
		// Each entry keeps only the name and description.
		return l10n.entrySet().stream()
				.collect(Collectors.toMap(Map.Entry::getKey, e -> new com._1c.installer.model.distro.distro.DistroLocalization(e.getValue().getName(), e.getValue().getDescription())));
	}

	@Nonnull
	private static Map<String, com._1c.installer.model.distro.product.ProductLocalization> mapProductL10n(
			Map<String, ProductLocalization> l10n
	) {
		// Each language entry keeps its name, description, vendor and the localized names of its
		// links.
		return l10n.entrySet().stream()
				.collect(Collectors.toMap(
						Map.Entry::getKey,
						e -> com._1c.installer.model.distro.product.ProductLocalization.builder()
								.setName(e.getValue().getName())
								.setDescription(e.getValue().getDescription())
								.setVendor(e.getValue().getVendor())
								.setLinks(mapProductLinkLocalizations(e.getValue().getLinks()))
								.build()
				));
	}

	@Nonnull
	private static Map<String, com._1c.installer.model.distro.component.ComponentLocalization> mapComponentL10n(
			Map<String, ComponentLocalization> l10n
	) {
		// Same as mapProductL10n but without a vendor, since the component localization has none
		// here.
		return l10n.entrySet().stream()
				.collect(Collectors.toMap(
						Map.Entry::getKey,
						e -> com._1c.installer.model.distro.component.ComponentLocalization.builder()
								.setName(e.getValue().getName())
								.setDescription(e.getValue().getDescription())
								.setLinks(mapComponentLinkLocalizations(e.getValue().getLinks()))
								.build()
				));
	}

	@Nonnull
	private static Map<String, com._1c.installer.model.distro.product.ComponentGroupLocalization> mapComponentGroupL10n(
			Map<String, ComponentGroupLocalization> l10n
	) {
		// Converts one group's localizations, keyed by language, into model objects holding name
		// and description. The argument must not be null.
		return l10n.entrySet().stream()
				.collect(Collectors.toMap(Map.Entry::getKey, e -> new com._1c.installer.model.distro.product.ComponentGroupLocalization(e.getValue().getName(), e.getValue().getDescription())));
	}

	@Nonnull
	private static List<LinkLocalization> mapProductLinkLocalizations(List<Link> links) {
		// Keeps each localized link as an (id, name) pair, in order.
		return links.stream()
				.map(l -> new LinkLocalization(l.getId(), l.getName()))
				.collect(Collectors.toList());
	}

	@Nonnull
	private static List<LinkLocalization> mapComponentLinkLocalizations(List<com._1c.installer.model.manifest.localization.component1.Link> links) {
		// Identical to mapProductLinkLocalizations, but for the component localization's Link
		// type.
		return links.stream()
				.map(l -> new LinkLocalization(l.getId(), l.getName()))
				.collect(Collectors.toList());
	}
}
