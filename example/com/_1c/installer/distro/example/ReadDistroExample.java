/*
 * Builds a Guice injector from DistroModule plus an inline module that binds the environment and
 * the chosen locale, takes the distro data service from it and prints a report on one distro
 * folder. The folder is validated first, and a read or layout error prints its message and exits
 * with status 1. Only after that is the folder read and the distro info and products queried.
 * Names come from each localization map by the locale's language code, with "-" where that
 * language has no entry.
 */
package com._1c.installer.distro.example;

import com._1c.chassis.gears.env.Environment;
import com._1c.chassis.gears.env.IEnvironment;
import com._1c.installer.distro.impl.DistroModule;
import com._1c.installer.distro.service.DistroLayoutException;
import com._1c.installer.distro.service.DistroReadException;
import com._1c.installer.distro.service.IDistroDataService;
import com._1c.installer.model.distro.distro.DistroInfo;
import com._1c.installer.model.distro.product.DistroComponentGroup;
import com._1c.installer.model.distro.product.DistroComponentInfo;
import com._1c.installer.model.distro.product.DistroProductInfo;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.name.Names;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Set;

import static com._1c.installer.model.distro.l10n.LocalizationLookup.get;

/**
 * Reads the distro in the folder given as the first argument, as the installer does, and prints what it holds.
 * The second argument, if any, is the language of the names (else the system's).
 */
public final class ReadDistroExample {
	public static void main(String[] args) throws InterruptedException {
		// With no arguments this throws ArrayIndexOutOfBoundsException.
		Path dir = Paths.get(args[0]);
		// A tag such as "ru" gives a Locale whose getLanguage() is "ru", the key later used for
		// every name lookup.
		Locale locale = args.length > 1 ? new Locale(args[1]) : Locale.getDefault();
		IDistroDataService service = Guice.createInjector(new DistroModule(), new AbstractModule() {
			@Override
			protected void configure() {
				bind(IEnvironment.class).to(Environment.class);
				// The locale reaches the distro module only through this binding named by
				// DistroModule.INSTALLER_LOCALE.
				bind(Locale.class).annotatedWith(Names.named(DistroModule.INSTALLER_LOCALE)).toInstance(locale);
			}
		}).getInstance(IDistroDataService.class);

		try {
			// Runs before readDistro, so a folder that fails its checks is reported and ends the
			// process first.
			service.validateSourceDirectory(dir);
		}
		catch (DistroReadException | DistroLayoutException e) {
			System.out.println(e.getMessage());
			System.exit(1);
		}
		service.readDistro(dir);

		String language = locale.getLanguage();
		DistroInfo distro = service.getDistroInfo();
		System.out.println("Distro " + distro.getDistroKey() + ": "
				+ get(distro.getL10n(), language).map(l -> l.getName()).orElse("-"));
		System.out.println("Installer " + distro.getInstaller().getComponentKey() + ", signature "
				+ distro.getInstaller().getCarSignatureStatus());
		for (DistroProductInfo product : service.getProducts()) {
			System.out.println("Product " + product.getProductKey() + ": "
					+ get(product.getL10n(), language).map(l -> l.getName()).orElse("-")
					+ ", by default " + product.isInstallByDefault()
					+ ", signatures par " + product.getParSignatureStatus() + " dar " + product.getDarSignatureStatus()
					+ " installer " + product.getInstallerSignatureStatus());
			// The logo path is nullable, so this line appears only when it is set; an empty URL
			// result prints "-".
			if (product.getLogoImagePath() != null) {
				System.out.println("  logo " + service.getFileUrl(product.getProductKey(), product.getLogoImagePath())
						.map(Object::toString).orElse("-"));
			}
			// Each group's components are labelled "id name"; ungrouped ones follow with the label
			// "-".
			for (DistroComponentGroup group : product.getComponentGroups()) {
				print(group.getId() + " " + get(group.getL10n(), language).map(l -> l.getName()).orElse("-"),
						group.getComponents(), language);
			}
			print("-", product.getUngroupedComponents(), language);
		}
	}

	/**
	 * Prints one line per component with the given label; an empty set prints nothing.
	 */
	private static void print(String group, Set<DistroComponentInfo> components, String language) {
		for (DistroComponentInfo component : components) {
			System.out.println("  Component " + component.getComponentKey() + ": "
					+ get(component.getL10n(), language).map(l -> l.getName()).orElse("-") + ", group " + group
					+ ", required " + component.isRequired() + ", by default " + component.isInstalledByDefault()
					+ ", depends on " + component.getDependencies());
		}
	}

	private ReadDistroExample() {
		// empty
	}
}
