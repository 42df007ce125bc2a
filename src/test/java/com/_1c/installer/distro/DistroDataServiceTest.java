/*
 * Tests IDistroDataService against distros that TestDistro writes into a fresh temporary folder
 * for each test. The service comes from an injector that TestDistro.service builds for a given
 * language and, where needed, OS and bitness. Most tests read the stock distro and then query its
 * products, components, links, shortcuts and data file URLs. The rest first change one archive
 * entry with put, so that reading or validation fails with a known message. The constants hold the
 * keys that TestDistro's manifests declare, and DistroLayoutTest and JarSignaturesTest reuse them.
 */
package com._1c.installer.distro;

import com._1c.chassis.gears.env.OsArchitecture;
import com._1c.chassis.gears.env.OsType;
import com._1c.chassis.gears.versions.SemanticVersion;
import com._1c.installer.distro.service.DistroReadException;
import com._1c.installer.distro.service.IDistroDataService;
import com._1c.installer.distro.service.IncompatibleDistroException;
import com._1c.installer.model.distro.distro.DistroInfo;
import com._1c.installer.model.distro.link.DistroLinkInfo;
import com._1c.installer.model.distro.product.DistroComponentGroup;
import com._1c.installer.model.distro.product.DistroComponentInfo;
import com._1c.installer.model.distro.product.DistroProductInfo;
import com._1c.installer.sign.FileSignatureStatus;
import com._1c.packaging.model.shared.Architecture;
import com._1c.packaging.model.shared.ComponentKey;
import com._1c.packaging.model.shared.DistroKey;
import com._1c.packaging.model.shared.ProductKey;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static com._1c.packaging.model.shared.OsType.LINUX;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class DistroDataServiceTest {
	/**
	 * Matches the srv product in TestDistro's manifests. TOOLS uses ANYARCH because its manifest
	 * says anyarch, so the arch glob any* singles it out.
	 */
	static final ProductKey SRV = new ProductKey("srv", SemanticVersion.parse("8.3.24"), LINUX, Architecture.X86_64);
	static final ProductKey TOOLS = new ProductKey("tools", SemanticVersion.parse("1.2.0"), LINUX, Architecture.ANYARCH);
	/**
	 * CORE keeps the build part +7 that its manifest and archive name carry. The version glob *+7
	 * matches only this key, yet CLIENT's dependency on 8.3.24 is still met by it.
	 */
	static final ComponentKey CORE =
			new ComponentKey("core", SemanticVersion.parse("8.3.24+7"), LINUX, Architecture.X86_64);
	static final ComponentKey CLIENT =
			new ComponentKey("client", SemanticVersion.parse("8.3.24"), LINUX, Architecture.X86_64);

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the distro into a fresh folder and reads it, then returns the service, because the
	 * queries use the state readDistro leaves in it; the Optional that readDistro returns is
	 * dropped.
	 */
	private IDistroDataService read(TestDistro distro, String language) throws Exception {
		IDistroDataService service = TestDistro.service(language);
		service.readDistro(distro.write(tmp.newFolder().toPath()));
		return service;
	}

	/**
	 * Returns the message of the DistroReadException that reading must throw; the test fails if
	 * reading succeeds or throws another type.
	 */
	private String readError(TestDistro distro) throws IOException {
		Path dir = distro.write(tmp.newFolder().toPath());
		return assertThrows(DistroReadException.class, () -> TestDistro.service("en").readDistro(dir)).getMessage();
	}

	@Test
	public void validateSourceDirectoryNamesWhatIsWrong() throws Exception {
		IDistroDataService service = TestDistro.service("en");
		Path empty = tmp.newFolder().toPath();
		Path missing = empty.resolve("missing");
		Path file = tmp.newFile().toPath();
		// The extra archive other.e1c.dar beside the stock dar puts two dar files in one folder,
		// which must be reported as multiple distro packages.
		Path two = new TestDistro().put("other.e1c.dar", "a", "").write(tmp.newFolder().toPath());

		assertEquals("Parameter \"--source\" indicates to unexisted directory, path: " + missing + ".",
				assertThrows(DistroReadException.class, () -> service.validateSourceDirectory(missing)).getMessage());
		assertEquals("Parameter \"--source\" does not indicate to a directory, path: " + file + ".",
				assertThrows(DistroReadException.class, () -> service.validateSourceDirectory(file)).getMessage());
		// assertThrows accepts any RuntimeException here, so this case and the next check only the
		// message, not the exception type.
		assertEquals("Parameter \"--source\" points to an empty directory (path: " + empty + ").",
				assertThrows(RuntimeException.class, () -> service.validateSourceDirectory(empty)).getMessage());
		assertTrue(assertThrows(RuntimeException.class, () -> service.validateSourceDirectory(two)).getMessage()
				.startsWith("Multiple distro packages found: "));
		// A folder that holds the stock distro passes without an exception.
		service.validateSourceDirectory(new TestDistro().write(tmp.newFolder().toPath()));
	}

	@Test
	public void readDistroFillsDistroInfo() throws Exception {
		IDistroDataService service = TestDistro.service("ru");
		// A folder with no dar is not an error: readDistro gives an empty Optional and the service
		// reports that no distro exists.
		assertEquals(Optional.empty(), service.readDistro(tmp.newFolder().toPath()));
		assertFalse(service.isDistroExists());

		Path dir = new TestDistro().write(tmp.newFolder().toPath());
		assertEquals(Optional.of(dir.resolve(TestDistro.DAR)), service.readDistro(dir));
		assertTrue(service.isDistroExists());
		assertEquals(dir.resolve(TestDistro.DAR), service.getDarPath());
		DistroInfo info = service.getDistroInfo();
		assertEquals(new DistroKey("dist", SemanticVersion.parse("1.0.0"), LINUX, Architecture.X86_64), info.getDistroKey());
		// The locale is the language bound in TestDistro.service, here ru.
		assertEquals("ru", info.getLocale());
		assertEquals("Дистрибутив", info.getL10n().get("ru").getName());
		// The l10n map keeps every language the dar holds, so the English name is there even for a
		// Russian service.
		assertEquals("Distro", info.getL10n().get("en").getName());
		// TestDistro writes plain zips with no signature files, so each archive in this distro
		// reads as NOT_SIGNED.
		assertEquals(FileSignatureStatus.NOT_SIGNED, info.getDarSignatureStatus());
		// The installer key matches the car that TestDistro writes for the installer version 2.0.0
		// named in the distro manifest.
		assertEquals(new ComponentKey("1c-enterprise-installer", SemanticVersion.parse("2.0.0"), LINUX,
				Architecture.ANYARCH), info.getInstaller().getComponentKey());
		assertEquals("Installer", info.getInstaller().getL10n().get("en").getName());
		assertEquals(FileSignatureStatus.NOT_SIGNED, info.getInstaller().getCarSignatureStatus());
	}

	@Test
	public void getProductsAndDefaultProducts() throws Exception {
		IDistroDataService service = read(new TestDistro(), "en");
		// Products come back in the order of the distro manifest.
		assertEquals(List.of(SRV, TOOLS),
				service.getProducts().stream().map(DistroProductInfo::getProductKey).collect(Collectors.toList()));
		// Only srv has install-by-default set, so it is the only default product.
		assertEquals(List.of(service.getProduct(SRV)), service.getDefaultProducts());
	}

	@Test
	public void findDistroProductInfosMatchesGlobs() throws Exception {
		IDistroDataService service = read(new TestDistro(), "en");
		// The arguments are the name, version and arch globs; null leaves that part unfiltered and
		// * matches anything.
		assertEquals(Set.of(service.getProduct(SRV), service.getProduct(TOOLS)),
				service.findDistroProductInfos("*", null, null));
		// ? stands for exactly one character, so s?v matches srv and 8.3.* matches 8.3.24, while
		// tools fails both.
		assertEquals(Set.of(service.getProduct(SRV)), service.findDistroProductInfos("s?v", "8.3.*", null));
		// any* matches only the anyarch of tools, because srv is x86_64.
		assertEquals(Set.of(service.getProduct(TOOLS)), service.findDistroProductInfos("*", null, "any*"));
		// s? needs an id of two characters, so neither srv nor tools matches and the set is empty.
		assertEquals(Set.of(), service.findDistroProductInfos("s?", null, null));
	}

	@Test
	public void findDistroComponentInfosMatchesGlobs() throws Exception {
		IDistroDataService service = read(new TestDistro(), "en");
		assertEquals(Set.of(CORE, CLIENT), keys(service.findDistroComponentInfos(SRV, "*", null)));
		// *+7 matches only core's version 8.3.24+7, because client's 8.3.24 has no build part.
		assertEquals(Set.of(CORE), keys(service.findDistroComponentInfos(SRV, "c*", "*+7")));
		assertEquals(Set.of(CLIENT), keys(service.findDistroComponentInfos(SRV, "cl?ent", null)));
	}

	/**
	 * Reduces the infos to their keys, so the assertions compare keys only.
	 */
	private static Set<ComponentKey> keys(Set<DistroComponentInfo> infos) {
		return infos.stream().map(DistroComponentInfo::getComponentKey).collect(Collectors.toSet());
	}

	@Test
	public void getProductGivesComponentsGroupsAndDependencies() throws Exception {
		// The extra ru/logo.png under the product's localization folder must not stop the read,
		// unlike the misplaced srv.xml in readDistroRefusesBadManifestsAndLocalizations.
		DistroProductInfo srv = read(new TestDistro().put(TestDistro.SRV, "localization/products/srv/8.3.24/ru/logo.png", ""),
				"ru").getProduct(SRV);
		assertTrue(srv.isInstallByDefault());
		assertEquals("Сервер", srv.getL10n().get("ru").getName());
		assertEquals(Set.of(CORE, CLIENT), keys(srv.getAllComponents()));
		// clients is the only group in the srv manifest, and client is its only member.
		DistroComponentGroup group = srv.getComponentGroups().iterator().next();
		assertEquals("clients", group.getId());
		assertEquals("Клиенты", group.getL10n().get("ru").getName());
		DistroComponentInfo client = group.getComponents().iterator().next();
		assertEquals(CLIENT, client.getComponentKey());
		assertEquals("Клиент", client.getL10n().get("ru").getName());
		// Comes from the client manifest's dependency on core 8.3.24, which core 8.3.24+7 meets.
		assertEquals(Set.of(CORE), client.getDependencies());
		assertTrue(client.isInstalledByDefault());
		assertFalse(client.isRequired());
		// core has no group attribute, so it is the only ungrouped component, and mandatory="true"
		// makes it required.
		DistroComponentInfo core = srv.getUngroupedComponents().iterator().next();
		assertTrue(core.isRequired());
		assertEquals(FileSignatureStatus.NOT_SIGNED, core.getCarSignatureStatus());
		assertEquals(FileSignatureStatus.NOT_SIGNED, srv.getParSignatureStatus());
		assertEquals(1996, srv.getCopyrightPeriod().getSince());
		assertEquals(4096, srv.getHardwareRequirements().getTotalSize());
	}

	@Test
	public void linksAndShortcutsTakeTheLocaleLocalization() throws Exception {
		DistroProductInfo en = read(new TestDistro(), "en").getProduct(SRV);
		// The en localization renames only the site link. doc has no localized name, so it shows
		// its id, and the links keep manifest order.
		assertEquals(List.of("Web site", "doc"),
				en.getLinks().stream().map(DistroLinkInfo::getDisplayName).collect(Collectors.toList()));
		// The description from the en localization replaces the manifest's, while the path comes
		// from the manifest alone.
		assertEquals("Run the client", en.getShortcuts().get(0).getDescription());
		assertEquals("1C", en.getShortcuts().get(0).getPath());

		DistroProductInfo ru = read(new TestDistro(), "ru").getProduct(SRV);
		// ru/srv.xml holds only a name, so the links fall back to their ids and the shortcut to
		// the manifest description Client.
		assertEquals(List.of("site", "doc"),
				ru.getLinks().stream().map(DistroLinkInfo::getDisplayName).collect(Collectors.toList()));
		assertEquals("Client", ru.getShortcuts().get(0).getDescription());
	}

	@Test
	public void findAbsentProducts() throws Exception {
		IDistroDataService service = read(new TestDistro(), "en");
		ProductKey other = new ProductKey("srv", SemanticVersion.parse("8.3.25"), LINUX, Architecture.X86_64);
		// Of the given keys, only those the distro lacks come back; here 8.3.25 differs from srv's
		// 8.3.24 in the patch.
		assertEquals(Set.of(other), service.findAbsentProducts(Set.of(SRV, other)));
	}

	@Test
	public void getFileUrlOpensTheDataFileInThePar() throws Exception {
		IDistroDataService service = read(new TestDistro(), "en");
		// The logo path logo.png is resolved under data/ inside the srv par, and the URL points
		// into the par with the jar: scheme.
		URL url = service.getFileUrl(SRV, service.getProduct(SRV).getLogoImagePath()).get();
		assertTrue(url.toString(), url.toString().startsWith("jar:"));
		try (InputStream in = url.openStream()) {
			// Reads back the content written for data/logo.png.
			assertEquals("logo", new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		// A data file that the par lacks gives an empty Optional rather than an exception.
		assertEquals(Optional.empty(), service.getFileUrl(SRV, "missing.png"));
		// another caller, or another thread, holds the par open as a file system
		try (FileSystem open = FileSystems.newFileSystem(URI.create("jar:" + service.getDarPath()
				.resolveSibling(TestDistro.SRV).toUri()), Map.of())) {
			// The service must still give the same URL while that file system stays open.
			assertEquals(Optional.of(url), service.getFileUrl(SRV, "logo.png"));
		}
	}

	@Test
	public void dataStreamGivesTheEntriesUnderData() throws Exception {
		// Adds a file in a subfolder and a bare data/ directory entry after the stock
		// data/logo.png. The expected list holds the file entries under data/ in archive order,
		// without the directory entry.
		Path dir = new TestDistro().put(TestDistro.SRV, "data/bin/a", "").put(TestDistro.SRV, "data/", "")
				.write(tmp.newFolder().toPath());
		try (JarFile par = new JarFile(dir.resolve(TestDistro.SRV).toFile())) {
			// dataStream is called on a JarFile the test opens and closes, without any readDistro
			// first.
			assertEquals(List.of("data/logo.png", "data/bin/a"), TestDistro.service("en").dataStream(par)
					.map(JarEntry::getName).collect(Collectors.toList()));
		}
	}

	@Test
	public void readDistroRefusesAnotherOsAndA64BitDistroOn32Bit() throws Exception {
		Path dir = new TestDistro().write(tmp.newFolder().toPath());
		// The stock distro is linux x86_64, so a Windows environment fails on the OS and a 32-bit
		// Linux one fails on the bitness.
		assertEquals("Cannot install linux distro on windows OS.", assertThrows(IncompatibleDistroException.class,
				() -> TestDistro.service(OsType.WINDOWS, OsArchitecture.X86_64, "en").readDistro(dir)).getMessage());
		assertEquals("Cannot install X86_64 distro on x86 OS.", assertThrows(IncompatibleDistroException.class,
				() -> TestDistro.service(OsType.LINUX, OsArchitecture.X86, "en").readDistro(dir)).getMessage());
	}

	@Test
	public void readDistroRefusesBadManifestsAndLocalizations() throws Exception {
		// Raising the component manifest's format version from 1 to 2 makes the whole read fail as
		// an unsupported format.
		assertEquals("Unsupported distro format.", readError(new TestDistro().put(TestDistro.CLIENT,
				"component-manifest.xml", TestDistro.component("client", "8.3.24", "x86_64", "")
						.replace("version=\"1\"", "version=\"2\""))));
		// An unknown element makes core's manifest unreadable as XML, and the message names that
		// entry.
		assertTrue(readError(new TestDistro().put(TestDistro.CORE, "component-manifest.xml",
				TestDistro.component("core", "8.3.24+7", "x86_64", "<unknown/>")))
				.startsWith("Cannot read XML file \"component-manifest.xml\""));
		// srv.xml placed directly under the version folder, outside any language folder, is
		// reported as an unexpected file.
		assertTrue(readError(new TestDistro().put(TestDistro.SRV, "localization/products/srv/8.3.24/srv.xml", ""))
				.endsWith("contains unexpected file \"localization/products/srv/8.3.24/srv.xml\"."));
	}

	@Test
	public void readDistroRefusesADependencyThatNoComponentMeets() throws Exception {
		// client now needs core 8.3.24-rc, but core is 8.3.24+7 with no pre-release. Once a
		// pre-release is given, both M.m.p and the pre-release must match, so no component meets
		// this dependency.
		Path dir = new TestDistro().put(TestDistro.CLIENT, "component-manifest.xml", TestDistro.component("client",
				"8.3.24", "x86_64", "<dependencies><dependency component=\"core\" version=\"8.3.24-rc\"/></dependencies>"))
				.write(tmp.newFolder().toPath());
		// This failure surfaces as IllegalArgumentException, not DistroReadException.
		assertThrows(IllegalArgumentException.class, () -> TestDistro.service("en").readDistro(dir));
	}
}
