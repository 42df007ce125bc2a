/*
 * Holds a distro in memory as a map from archive name to entries, and writes each archive as an
 * unsigned zip. It also builds IDistroDataService through Guice with DistroModule, a fixed OS and
 * bitness, and a locale. Tests start from the constructor's stock distro, add or replace entries
 * with the chainable put, and then write it once into a folder. Archives and entries keep
 * insertion order, which the dataStream and ordering tests rely on.
 */
package com._1c.installer.distro;

import com._1c.chassis.gears.env.IEnvironment;
import com._1c.chassis.gears.env.OsArchitecture;
import com._1c.chassis.gears.env.OsType;
import com._1c.installer.distro.impl.DistroModule;
import com._1c.installer.distro.service.IDistroDataService;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.name.Names;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes a distro for the tests: a dar with the installer's car, a product "srv" with the group "clients" and the
 * components "core" and "client" (which depends on core), a product "tools" with no components; en and ru names.
 */
final class TestDistro {
	/**
	 * Names follow id-version-os-arch with .e1c.dar, .par or .car; DistroLayoutTest expects
	 * archive locations to resolve to these names.
	 */
	static final String DAR = "dist-1.0.0-linux-x86_64.e1c.dar";
	static final String INSTALLER = "1c-enterprise-installer-2.0.0-linux-anyarch.e1c.car";
	static final String SRV = "srv-8.3.24-linux-x86_64.e1c.par";
	static final String TOOLS = "tools-1.2.0-linux-anyarch.e1c.par";
	static final String CORE = "core-8.3.24+7-linux-x86_64.e1c.car";
	static final String CLIENT = "client-8.3.24-linux-x86_64.e1c.car";

	/** archive file name -> entry name -> content */
	final Map<String, Map<String, String>> archives = new LinkedHashMap<>();

	TestDistro() {
		// Lists both products in this order; only srv is installed by default.
		put(DAR, "distro-manifest.xml", """
				<distro-manifest version="1"><id>dist</id><version>1.0.0</version><os>linux</os><arch>x86_64</arch>
				<installer version="2.0.0"/><products>
				<product id="srv" version="8.3.24" os="linux" arch="x86_64" install-by-default="true"/>
				<product id="tools" version="1.2.0" os="linux" arch="anyarch"/></products></distro-manifest>""");
		put(DAR, "localization/distros/dist/1.0.0/en/dist.xml", l10n("distro", "Distro"));
		put(DAR, "localization/distros/dist/1.0.0/ru/dist.xml", l10n("distro", "Дистрибутив"));
		// The installer's localization lives in the dar and has English only.
		put(DAR, "localization/components/1c-enterprise-installer/2.0.0/en/1c-enterprise-installer.xml",
				l10n("component", "Installer"));
		put(INSTALLER, "component-manifest.xml", component("1c-enterprise-installer", "2.0.0", "anyarch", ""));
		// core is mandatory and ungrouped, while client belongs to clients and is installed by
		// default. The manifest also declares one web link, one document link and one shortcut.
		put(SRV, "product-manifest.xml", """
				<product-manifest version="1"><id>srv</id><version>8.3.24</version><os>linux</os><arch>x86_64</arch>
				<copyright-period since="1996" till="2026"/><logo-image-path>logo.png</logo-image-path><size>10</size>
				<hardware-requirements><physical-memory total-size="4096"/><processor clock-frequency="2000" cores="2"/>
				</hardware-requirements><component-groups><component-group id="clients"/></component-groups><components>
				<component id="core" version="8.3.24+7" os="linux" arch="x86_64" mandatory="true"/>
				<component id="client" version="8.3.24" os="linux" arch="x86_64" group="clients" install-by-default="true"/>
				</components><links><web-link id="site" url="https://example.org"/><document-link id="doc" path="readme.txt"/>
				</links><shortcuts><shortcut id="run" target="bin/client" description="Client" path="1C"/></shortcuts>
				</product-manifest>""");
		// The en localization renames the site link and the shortcut description. ru below gives
		// only a name, so ru falls back to ids and manifest text.
		put(SRV, "localization/products/srv/8.3.24/en/srv.xml", """
				<product-localization><name>Server</name><vendor>1C</vendor><links><link id="site" name="Web site"/></links>
				<shortcuts><shortcut id="run" description="Run the client"/></shortcuts></product-localization>""");
		put(SRV, "localization/products/srv/8.3.24/ru/srv.xml", l10n("product", "Сервер"));
		put(SRV, "localization/products/srv/8.3.24/en/clients.xml", l10n("component-group", "Clients"));
		put(SRV, "localization/products/srv/8.3.24/ru/clients.xml", l10n("component-group", "Клиенты"));
		put(SRV, "localization/components/client/8.3.24/en/client.xml", l10n("component", "Client"));
		put(SRV, "localization/components/client/8.3.24/ru/client.xml", l10n("component", "Клиент"));
		// The content logo is what getFileUrl tests read back, and the logo-image-path logo.png
		// resolves to this entry.
		put(SRV, "data/logo.png", "logo");
		put(CORE, "component-manifest.xml", component("core", "8.3.24+7", "x86_64", ""));
		put(CLIENT, "component-manifest.xml", component("client", "8.3.24", "x86_64",
				"<dependencies><dependency component=\"core\" version=\"8.3.24\"/></dependencies>"));
		// tools has an empty components list and no localization.
		put(TOOLS, "product-manifest.xml", """
				<product-manifest version="1"><id>tools</id><version>1.2.0</version><os>linux</os><arch>anyarch</arch>
				<copyright-period since="2000" till="2026"/><size>1</size><hardware-requirements>
				<physical-memory total-size="1"/><processor clock-frequency="1" cores="1"/></hardware-requirements>
				<components/></product-manifest>""");
	}

	/**
	 * For example, l10n("component", "Client") gives
	 * <component-localization><name>Client</name></component-localization>.
	 */
	static String l10n(String kind, String name) {
		return "<" + kind + "-localization><name>" + name + "</name></" + kind + "-localization>";
	}

	/**
	 * Builds a format version 1 component manifest for Linux. more goes just before the closing
	 * tag, which is where tests insert dependencies or bad elements.
	 */
	static String component(String id, String version, String arch, String more) {
		return "<component-manifest version=\"1\"><id>" + id + "</id><version>" + version + "</version><os>linux</os><arch>"
				+ arch + "</arch><size>1</size><requirements installer-version=\"2.0.0\"/>" + more + "</component-manifest>";
	}

	TestDistro put(String archive, String entry, String content) {
		// Creates the archive's entry map on first use.
		archives.computeIfAbsent(archive, a -> new LinkedHashMap<>()).put(entry, content);
		return this;
	}

	/** Writes every archive into dir; returns dir. */
	Path write(Path dir) throws IOException {
		// Writes each archive to dir under its name, replacing a file of that name. The zip stream
		// is closed before the file stream, so each archive is complete.
		for (Map.Entry<String, Map<String, String>> archive : archives.entrySet()) {
			try (OutputStream out = Files.newOutputStream(dir.resolve(archive.getKey()));
					ZipOutputStream zip = new ZipOutputStream(out)) {
				for (Map.Entry<String, String> entry : archive.getValue().entrySet()) {
					zip.putNextEntry(new ZipEntry(entry.getKey()));
					zip.write(entry.getValue().getBytes(StandardCharsets.UTF_8));
				}
			}
		}
		return dir;
	}

	/** The service as the installer joins it: DistroModule, its IEnvironment and the InstallerLocale. */
	static IDistroDataService service(OsType os, OsArchitecture arch, String language) {
		IEnvironment environment = new IEnvironment() {
			@Override
			public OsType getOsType() {
				return os;
			}

			@Override
			public OsArchitecture getOsArchitecture() {
				return arch;
			}
		};
		// Each call makes a new injector, so services share no state. The extra module supplies
		// the environment and the locale, for example new Locale("ru"), under DistroModule's
		// installer locale name.
		return Guice.createInjector(new DistroModule(), new AbstractModule() {
			@Override
			protected void configure() {
				bind(IEnvironment.class).toInstance(environment);
				bind(Locale.class).annotatedWith(Names.named(DistroModule.INSTALLER_LOCALE))
						.toInstance(new Locale(language));
			}
		}).getInstance(IDistroDataService.class);
	}

	static IDistroDataService service(String language) {
		// Linux x86_64 matches the stock distro, so readDistro accepts it.
		return service(OsType.LINUX, OsArchitecture.X86_64, language);
	}
}
