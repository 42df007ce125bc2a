/*
 * Loads a distro archive found in a source directory and caches what it describes, then answers
 * lookups against that cache. readDistro locates the dar file and builds all info objects through
 * readDistroInfo. That step checks each manifest's format version and the OS and architecture the
 * distro targets, reads the installer component, then reads each product archive and, for each
 * product, its component archives. The results are published together under a lock, so a failed
 * read leaves the previous distro state in place. Lookups match ids, versions and architectures as
 * whole-string glob patterns.
 */
package com._1c.installer.distro.impl;

import com._1c.chassis.gears.env.IEnvironment;
import com._1c.chassis.gears.env.OsType;
import com._1c.chassis.gears.versions.SemanticVersion;
import static com._1c.installer.distro.impl.IMessagesList.Messages;
import com._1c.installer.distro.service.DistroLayout;
import com._1c.installer.distro.service.DistroReadException;
import com._1c.installer.distro.service.IDistroDataService;
import com._1c.installer.distro.service.IncompatibleDistroException;
import com._1c.installer.glob.GlobToRegexpPatternConverter;
import com._1c.installer.model.distro.distro.DistroInfo;
import com._1c.installer.model.distro.distro.InstallerComponent;
import com._1c.installer.model.distro.product.DistroComponentInfo;
import com._1c.installer.model.distro.product.DistroProductInfo;
import com._1c.installer.model.manifest.component1.ComponentManifest;
import com._1c.installer.model.manifest.distro1.DistroArch;
import com._1c.installer.model.manifest.distro1.DistroManifest;
import com._1c.installer.model.manifest.distro1.DistroOsType;
import com._1c.installer.model.manifest.distro1.Product;
import com._1c.installer.model.manifest.localization.component1.ComponentLocalization;
import com._1c.installer.model.manifest.localization.distro1.DistroLocalization;
import com._1c.installer.model.manifest.localization.product1.ComponentGroupLocalization;
import com._1c.installer.model.manifest.localization.product1.ProductLocalization;
import com._1c.installer.model.manifest.product1.Component;
import com._1c.installer.model.manifest.product1.ComponentGroup;
import com._1c.installer.model.manifest.product1.ProductManifest;
import com._1c.installer.sign.FileSignatureStatus;
import com._1c.installer.sign.IJarSignaturesValidator;
import com._1c.packaging.model.shared.Architecture;
import com._1c.packaging.model.shared.ComponentKey;
import com._1c.packaging.model.shared.ProductKey;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.IOError;
import java.io.IOException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of {@link IDistroDataService}.
 */
class DistroDataService implements IDistroDataService
{
    /**
     * Non-static, so the logger category is the runtime class of this instance.
     */
    private Logger logger = LoggerFactory.getLogger(getClass());

    @Inject
    private IDistroFinder distroFinder;

    @Inject
    private IManifestDeserializer deserializer;

    @Inject
    private IJarSignaturesValidator jarSignaturesValidator;

    @Inject
    private IEnvironment environment;

    /**
     * Locale passed to every DistroDataMapper call to pick the localized texts for distro,
     * installer, product, component and group.
     */
    @Inject
    @Named("InstallerLocale")
    private Locale locale;

    /**
     * Held only while readDistro writes darPath, distroInfo and products together; getters read
     * these volatile fields without taking it, and a non-null darPath is what marks a distro as
     * loaded.
     */
    private final Object lock = new Object();

    // --- monitored by lock fields ---

    private volatile Path darPath;

    private volatile DistroInfo distroInfo;

    /**
     * Starts empty, so getProducts and getDefaultProducts return empty lists before any distro is
     * read instead of failing like getDarPath.
     */
    private volatile ImmutableMap<ProductKey, DistroProductInfo> products = ImmutableMap.of();

    // --------------------------------

    @Override
    public void validateSourceDirectory(Path dir)
    {
        distroFinder.validateSourceDirectory(dir);
    }

    /**
     * Returns empty without touching the cached state when no distro is found; otherwise it
     * returns the found dar path after reading and publishing its contents.
     */
    @Override
    @Nonnull
    public Optional<Path> readDistro(Path sourceDir) throws InterruptedException
    {
        Optional<Path> searchResult = distroFinder.findDistro(sourceDir);
        if (!searchResult.isPresent())
        {
            return Optional.empty();
        }

        Path darFile = searchResult.get();

        // Everything is read before the lock is taken, so any DistroReadException or
        // IncompatibleDistroException thrown here leaves the previously loaded distro untouched.
        DataHolder distro = readDistroInfo(darFile);

        // The three fields are replaced in one synchronized block so that competing readDistro
        // calls cannot mix the dar path of one distro with the products of another.
        synchronized (lock)
        {
            this.darPath = darFile;
            this.distroInfo = distro.distroInfo;
            this.products = ImmutableMap.copyOf(distro.products);
        }

        return searchResult;
    }

    /**
     * True once any readDistro call has succeeded; there is no reset, so it stays true afterwards.
     */
    @Override
    public boolean isDistroExists()
    {
        return this.darPath != null;
    }

    /**
     * Throws IllegalStateException until a distro has been read.
     */
    @Nonnull
    @Override
    public Path getDarPath()
    {
        checkDistroExists();
        return this.darPath;
    }

    @Override
    @Nonnull
    public DistroInfo getDistroInfo()
    {
        checkDistroExists();
        // Сам distroInfo thread safe.
        // Атомарность обеспечиваем проверками связанного с ним поля darPath.
        return this.distroInfo;
    }

    /**
     * Reads the volatile map once and returns its values in the order the products were listed in
     * the distro manifest.
     */
    @Nonnull
    @Override
    public List<DistroProductInfo> getProducts()
    {
        return products.values().asList();
    }

    /**
     * Keeps only products whose distro manifest entry was flagged install-by-default, preserving
     * manifest order.
     */
    @Nonnull
    @Override
    public List<DistroProductInfo> getDefaultProducts()
    {
        return ImmutableList.copyOf(products
                .values().stream()
                .filter(DistroProductInfo::isInstallByDefault)
                .collect(Collectors.toList()));
    }

    /**
     * componentId and componentVersion are glob patterns matched against the whole id or version
     * string, for example "client*" matches "client-tools" but not "thin-client". A null version
     * accepts every version. An unknown productKey throws IllegalArgumentException rather than
     * returning an empty set.
     */
    @Nonnull
    @Override
    public Set<DistroComponentInfo> findDistroComponentInfos(ProductKey productKey, String componentId,
            @Nullable String componentVersion)
    {
        Preconditions.checkArgument(productKey != null, "productKey must be not null");
        Preconditions.checkArgument(componentId != null, "componentId must be not null");

        Pattern idPattern = GlobToRegexpPatternConverter.convertGlobToRegexp(componentId);
        Pattern versionPattern = componentVersion == null
                ? null
                : GlobToRegexpPatternConverter.convertGlobToRegexp(componentVersion);

        // Unlike getFileUrl, there is no checkDistroExists here; before any read the map is empty,
        // so this fails with the "not found" argument error.
        DistroProductInfo productInfo = products.get(productKey);
        Preconditions.checkArgument(productInfo != null, "product %s not found in distro", productKey);

        return productInfo
                .getAllComponents().stream()
                .filter(info -> idPattern.matcher(info.getComponentKey().getId()).matches())
                .filter(info -> versionPattern == null ||
                        versionPattern.matcher(info.getComponentKey().getVersion().toString()).matches())
                .collect(Collectors.toSet());
    }

    /**
     * Matches products by glob on id and, when given, on version and architecture strings. Results
     * keep the distro manifest order through the LinkedHashMap and LinkedHashSet.
     */
    @Nonnull
    @Override
    public Set<DistroProductInfo> findDistroProductInfos(String productId, @Nullable String productVersion,
            @Nullable String productArch)
    {
        Preconditions.checkArgument(productId != null, "productId must be not null");

        // Built fresh on every call from the current products snapshot, so it always reflects the
        // latest published distro.
        Map<IdVersionArch, DistroProductInfo> productIdVersionInfoMap = new LinkedHashMap<>();
        fillMaps(productIdVersionInfoMap);

        return getDistroProductInfoWithVersion(
                productId,
                productVersion,
                productArch,
                productIdVersionInfoMap);
    }

    /**
     * Throws IllegalArgumentException for a null key or a product not present in the loaded
     * distro.
     */
    @Nonnull
    @Override
    public DistroProductInfo getProduct(ProductKey productKey)
    {
        Preconditions.checkArgument(productKey != null, "productKey must not be null");

        DistroProductInfo productInfo = products.get(productKey);
        Preconditions.checkArgument(productInfo != null, "product %s does not exist", productKey);

        return productInfo;
    }

    /**
     * Opens the product archive of the loaded distro as a zip file system and returns the entry's
     * URL when the entry exists under the archive's data area. Any failure to open or resolve the
     * archive is logged at trace level and reported as empty instead of thrown.
     */
    @Nonnull
    @Override
    public Optional<URL> getFileUrl(ProductKey productKey, String pathInProduct)
    {
        Preconditions.checkArgument(productKey != null, "productKey must not be null");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(pathInProduct), "pathInProduct must not be null or empty");

        checkDistroExists();

        // Path in distro
        String pathInDistro = DistroLayout.getFullPathToDataFileInArchive(pathInProduct);

        // The archive location is derived from the dar path, so the product archive must lie where
        // DistroLayout expects it relative to that file.
        Path par = DistroLayout.getProductArchiveLocation(darPath, productKey);

        try (FileSystem fs = FileSystems.newFileSystem(par, new HashMap<String, String>()))
        {
            Path file = fs.getPath(pathInDistro);
            return Files.exists(file) ? Optional.of(file.toUri().toURL()) : Optional.empty();
        }
        // if no such file in PAR
        catch (FileSystemNotFoundException | IOError | IOException | InvalidPathException e)
        {
            logger.trace("Constructing product logo url failed", e);
            return Optional.empty();
        }
    }

    /**
     * Returns the requested keys that the loaded distro lacks, for example toFind {A, B} with
     * products {A} gives {B}. The immutable copy detaches the result from the live Sets.difference
     * view.
     */
    @Nonnull
    @Override
    public Set<ProductKey> findAbsentProducts(Set<ProductKey> toFind)
    {
        checkDistroExists();
        return Sets
                .difference(toFind, products.keySet())
                .immutableCopy();
    }

    /**
     * Streams only the entries of the given archive that lie under its data folder; closing the
     * stream and the JarFile remains the caller's job.
     */
    @Nonnull
    @Override
    public Stream<JarEntry> dataStream(JarFile ar)
    {
        return ar.stream().filter(je -> isDataFileOrDirectory(je.getName()));
    }

    private void checkDistroExists()
    {
        Preconditions.checkState(this.darPath != null, "Distro does not exist");
    }

    /**
     * A null version or architecture pattern accepts any value. Architecture and version are
     * matched through their toString forms, so the patterns must be written in that textual form.
     */
    private Set<DistroProductInfo> getDistroProductInfoWithVersion(String productId,
            @Nullable String version,
            @Nullable String architecture,
            Map<IdVersionArch, DistroProductInfo> map)
    {
        Pattern idPattern = GlobToRegexpPatternConverter.convertGlobToRegexp(productId);
        Pattern versionPattern = version == null
                ? null
                : GlobToRegexpPatternConverter.convertGlobToRegexp(version);
        Pattern archPattern = architecture == null
                ? null
                : GlobToRegexpPatternConverter.convertGlobToRegexp(architecture);

        return map.keySet().stream()
                .filter(idVersion -> idPattern.matcher(idVersion.getId()).matches())
                .filter(idVersion -> versionPattern == null ||
                        versionPattern.matcher(idVersion.getVersion().toString()).matches())
                .filter(idVersion -> archPattern == null ||
                        archPattern.matcher(idVersion.getArchitecture().toString()).matches())
                .map(map::get)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /**
     * If two products share the same id, version and architecture, the later one replaces the
     * earlier in the map, so only one of them can be returned.
     */
    private void fillMaps(Map<IdVersionArch, DistroProductInfo> productIdVersionInfoMap)
    {
        for (DistroProductInfo productInfo : getProducts())
        {
            IdVersionArch idVersion = new IdVersionArch(
                    productInfo.getId(),
                    productInfo.getVersion(),
                    productInfo.getArchitecture());

            productIdVersionInfoMap.put(idVersion, productInfo);
        }
    }

    /**
     * The order of checks matters. First the format version is checked, then the OS and
     * architecture, then the localizations, the installer and the products are read. An
     * incompatible distro is therefore rejected before any installer or product archive is opened.
     * IOExceptions from the dar itself become DistroReadException naming the file.
     */
    private DataHolder readDistroInfo(Path darFile) throws InterruptedException
    {
        DataHolder holder = new DataHolder();

        FileSignatureStatus darSignatureStatus;
        DistroManifest distroManifest;
        InstallerComponent installerComponent;

        try (JarFile dar = new JarFile(darFile.toFile()))
        {
            String manifestVersion = deserializer.readDistroManifestVersion(dar);
            // Any value other than "1", including null, is treated as an unsupported distro.
            if (!"1".equals(manifestVersion))
            {
                throw new DistroReadException(Messages.unsupportedDistro());
            }

            // The dar's signature status is captured here and later passed into both the distro
            // info and every product info.
            darSignatureStatus = jarSignaturesValidator.getManifestStatus(dar);
            logger.debug("Reading distro manifest from file {}.", darFile);
            distroManifest = deserializer.readDistroManifestV1(dar);

            checkDistroInstallableOnCurrentSystem(distroManifest);

            Map<String, DistroLocalization> distroL10n = deserializer.readDistroLocalization(dar, distroManifest.getId());

            // The installer key comes from the distro manifest, and the installer's own
            // localization is read from the dar, not from the installer's archive.
            ComponentKey installerKey = DistroDataMapper.installerKey(distroManifest);
            Map<String, ComponentLocalization> installerL10n = deserializer.readComponentLocalization(dar, installerKey);
            installerComponent = readInstallerComponent(darFile, installerKey, installerL10n);

            holder.distroInfo = DistroDataMapper
                    .mapDistroInfo(distroManifest, darSignatureStatus, installerComponent, distroL10n, locale);
        }
        catch (IOException e)
        {
            throw new DistroReadException(Messages.failedToOpenFile(darFile), e);
        }

        // Runs after the dar JarFile is closed, since each product archive is opened separately
        // from a path derived from darFile. The installer's signature status is handed to every
        // product.
        holder.products = readProductsInfos(darFile,
                distroManifest,
                darSignatureStatus,
                installerComponent.getCarSignatureStatus());

        return holder;
    }

    /**
     * ANYOS skips the OS comparison. Otherwise WINDOWS, LINUX and MACOS must each match the
     * environment's OS type, and the message reports both names in lower case.
     */
    private void checkDistroInstallableOnCurrentSystem(DistroManifest distroManifest) {
        DistroOsType distroOs = distroManifest.getOs();
        if (distroOs != DistroOsType.ANYOS) {
            OsType os = environment.getOsType();

            boolean ossDiffer = (distroOs == DistroOsType.WINDOWS && os != OsType.WINDOWS)
                    || (distroOs == DistroOsType.LINUX && os != OsType.LINUX)
                    || (distroOs == DistroOsType.MACOS && os != OsType.MAC_OS);
            if (ossDiffer) {
                String msg = Messages.incompatibleOs(distroOs.value().toLowerCase(), os.name().toLowerCase());
                throw new IncompatibleDistroException(msg);
            }
        }
        // Architecture rules: ANYARCH and X86 distros are accepted everywhere, an X86_64 distro
        // only on an X86_64 system, and any other combination throws IncompatibleDistroException.
        DistroArch distroArch = distroManifest.getArch();
        Architecture osArch = Architecture.fromGears(environment.getOsArchitecture());
        if (distroArch == DistroArch.ANYARCH) {
            return;
        } else if (distroArch == DistroArch.X86) {
            return;
        } else if (distroArch == DistroArch.X86_64 && osArch == Architecture.X86_64) {
            return;
        }

        throw new IncompatibleDistroException(Messages.distroArchIsHigher(distroArch.name(), osArch.getName()));
    }

    /**
     * Maps the installer's component manifest together with its signature status and localization;
     * its signature status is later passed to every product info.
     */
    private InstallerComponent readInstallerComponent(Path darFile, ComponentKey installerKey,
            Map<String, ComponentLocalization> l10n) throws InterruptedException
    {
        // Failures to open this archive are reported with the component archive path, not the dar
        // path.
        Path carPath = DistroLayout.getComponentArchiveLocation(darFile, installerKey);

        try (JarFile car = new JarFile(carPath.toFile()))
        {
            logger.debug("Reading component manifest for {} from file {}.", installerKey, carPath);
            String manifestVersion = deserializer.readComponentManifestVersion(car);
            if (!"1".equals(manifestVersion))
            {
                throw new DistroReadException(Messages.unsupportedDistro());
            }
            ComponentManifest mf = deserializer.readComponentManifestV1(car);
            FileSignatureStatus signatureStatus = jarSignaturesValidator.getManifestStatus(car);

            return DistroDataMapper.mapInstallerComponent(mf, signatureStatus, l10n, locale);
        }
        catch (IOException e)
        {
            throw new DistroReadException(Messages.failedToOpenFile(carPath), e);
        }
    }

    /**
     * Reads every product listed in the distro manifest. The first unreadable product, component
     * or localization aborts the whole read, so no partial product map is ever returned.
     */
    private Map<ProductKey, DistroProductInfo> readProductsInfos(Path darFile,
            DistroManifest distroManifest,
            FileSignatureStatus darSignatureStatus,
            FileSignatureStatus installerSignatureStatus) throws InterruptedException
    {
        // Insertion order follows the distro manifest, which is the order getProducts and the
        // lookups later expose.
        Map<ProductKey, DistroProductInfo> result = new LinkedHashMap<>();

        for (Product product : distroManifest.getProductsList().getProducts())
        {
            // Opened separately for each product; the try-with-resources closes each archive
            // before the next one is opened.
            Path parPath = DistroLayout.getProductArchiveLocation(darFile, product);

            try (JarFile par = new JarFile(parPath.toFile()))
            {
                FileSignatureStatus signatureStatus = jarSignaturesValidator.getManifestStatus(par);

                String manifestVersion = deserializer.readProductManifestVersion(par);
                if (!"1".equals(manifestVersion))
                {
                    throw new DistroReadException(Messages.unsupportedDistro());
                }
                logger.debug("Reading product manifest from file {}.", parPath);
                ProductManifest productManifest = deserializer.readProductManifestV1(par);

                Map<String, ProductLocalization> productL10n =
                        deserializer.readProductLocalization(par, productManifest.getId());

                // Sized from the product manifest's component list, which is the list iterated
                // below.
                Map<ComponentKey, DistroComponentInfo> components =
                        Maps.newHashMapWithExpectedSize(productManifest.getComponentsList().getComponents().size());

                for (Component comp : productManifest.getComponentsList().getComponents())
                {
                    ComponentKey componentKey = DistroDataMapper.componentKey(comp);
                    // Each component's manifest and signature come from its own component archive
                    // located relative to the dar, while its localization is read from the product
                    // archive.
                    ComponentData data = readProductComponent(darFile, componentKey);
                    Map<String, ComponentLocalization> l10n = deserializer.readComponentLocalization(par, componentKey);
                    DistroComponentInfo componentInfo = DistroDataMapper.mapDistroComponentInfo(productManifest,
                            data.componentManifest,
                            data.signatureStatus,
                            comp.isInstallByDefault(),
                            comp.isMandatory(),
                            l10n,
                            locale);

                    components.put(componentKey, componentInfo);
                }

                // Keyed by component group id; a repeated group id keeps only the last
                // localization read.
                Map<String, Map<String, ComponentGroupLocalization>> groupsL10n = new HashMap<>();
                for (ComponentGroup group : productManifest.getComponentGroupsList().getComponentGroups())
                {
                    Map<String, ComponentGroupLocalization> groupL10n = deserializer
                            .readComponentGroupLocalization(par, productManifest.getId(), group.getId());

                    groupsL10n.put(group.getId(), groupL10n);
                }

                // The component's install-by-default and mandatory flags come from the product
                // manifest, while the product's install-by-default flag comes from the distro
                // manifest entry.
                DistroProductInfo productInfo = DistroDataMapper.mapProductInfo(productManifest,
                        signatureStatus,
                        darSignatureStatus,
                        installerSignatureStatus,
                        product.isInstallByDefault(),
                        components,
                        productL10n,
                        groupsL10n,
                        locale);

                // Keyed by the mapped product key, so two manifest entries mapping to the same key
                // leave only the later one.
                result.put(productInfo.getProductKey(), productInfo);
            }
            catch (IOException e)
            {
                throw new DistroReadException(Messages.failedToOpenFile(parPath), e);
            }
        }

        return result;
    }

    /**
     * Same version check and signature read as readInstallerComponent, but returns the raw
     * manifest and status so the caller can map it with product-level data.
     */
    private ComponentData readProductComponent(Path darFile, ComponentKey componentKey) throws InterruptedException
    {
        Path carPath = DistroLayout.getComponentArchiveLocation(darFile, componentKey);

        try (JarFile car = new JarFile(carPath.toFile()))
        {
            logger.debug("Reading component manifest for {} from file {}.", componentKey, carPath);
            String manifestVersion = deserializer.readComponentManifestVersion(car);
            if (!"1".equals(manifestVersion))
            {
                throw new DistroReadException(Messages.unsupportedDistro());
            }

            ComponentData data = new ComponentData();
            data.componentManifest = deserializer.readComponentManifestV1(car);
            data.signatureStatus = jarSignaturesValidator.getManifestStatus(car);

            return data;
        }
        catch (IOException e)
        {
            throw new DistroReadException(Messages.failedToOpenFile(carPath), e);
        }
    }

    /**
     * Accepts both separator styles. The length test rejects the bare folder entry: "data/" has
     * length 5 and is excluded, while "data/a" has length 6 and passes.
     */
    private boolean isDataFileOrDirectory(String name)
    {
        return (name.startsWith("data/") || name.startsWith("data\\")) && name.length() > 5;
    }

    /**
     * Value key for findDistroProductInfos that combines id, version and architecture, with
     * equality and hashing over all three fields.
     */
    private static final class IdVersionArch
    {
        private final String id;
        private final SemanticVersion version;
        private final Architecture architecture;

        IdVersionArch(String id, SemanticVersion version, Architecture architecture)
        {
            this.id = id;
            this.version = version;
            this.architecture = architecture;
        }

        @Nonnull
        public String getId()
        {
            return id;
        }

        @Nonnull
        public SemanticVersion getVersion()
        {
            return version;
        }

        @Nonnull
        public Architecture getArchitecture()
        {
            return architecture;
        }

        /**
         * Two keys are equal only when id, version and architecture all match; a null field equals
         * only null.
         */
        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            if (!(o instanceof IdVersionArch))
            {
                return false;
            }
            IdVersionArch that = (IdVersionArch)o;
            return Objects.equals(id, that.id) &&
                    Objects.equals(version, that.version) &&
                    Objects.equals(architecture, that.architecture);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(id, version, architecture);
        }
    }

    /**
     * Carries readDistroInfo's results out of the method so readDistro can publish them under the
     * lock in one step.
     */
    private static final class DataHolder
    {
        DistroInfo distroInfo;

        Map<ProductKey, DistroProductInfo> products;
    }

    /**
     * Pairs a product component's manifest with its archive's signature status.
     */
    private static final class ComponentData
    {
        ComponentManifest componentManifest;

        FileSignatureStatus signatureStatus;
    }
}
