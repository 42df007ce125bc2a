/*
 * Computes where product (.e1c.par) and component (.e1c.car) archive files sit beside a distro
 * archive, naming each id-version-os-arch plus its extension. It also decides whether a component
 * version satisfies a dependency version. Finally, it maps manifest data paths to entries under
 * the data folder of a package.
 */
package com._1c.installer.distro.service;

import com._1c.chassis.gears.versions.SemanticVersion;
import com._1c.installer.model.manifest.distro1.Product;
import com._1c.installer.model.manifest.product1.Component;
import com._1c.packaging.model.shared.ComponentKey;
import com._1c.packaging.model.shared.ProductKey;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.nio.file.Path;

import javax.annotation.Nonnull;

public final class DistroLayout {
	/** Расширение для файла дистрибутива продукции {@value DISTRO_PKG_EXT}. */
	public static final String DISTRO_PKG_EXT = "e1c.dar";
	/** Расширение для файла продукта {@value PRODUCT_PKG_EXT}. */
	public static final String PRODUCT_PKG_EXT = "e1c.par";
	/** Расширение для файла компонента {@value COMPONENT_PKG_EXT}. */
	public static final String COMPONENT_PKG_EXT = "e1c.car";

	@Nonnull
	public static Path getProductArchiveLocation(Path darPath, Product product) {
		Preconditions.checkArgument(darPath != null, "darPath must not be null");
		Preconditions.checkArgument(product != null, "product must not be null");
		// With id A, version V, os value O and arch value R, the name is A-V-O-R.e1c.par.
		String parFileName = product.getId() + '-' + product.getVersion() + '-'
				+ product.getOs().value() + '-' + product.getArch().value() + '.'
				+ PRODUCT_PKG_EXT;
		// resolveSibling keeps the directory of darPath and replaces only its file name; if
		// darPath has no parent, the bare file name is returned.
		return darPath.resolveSibling(parFileName);
	}

	@Nonnull
	public static Path getProductArchiveLocation(Path darPath, ProductKey productKey) {
		Preconditions.checkArgument(darPath != null, "darPath must not be null");
		Preconditions.checkArgument(productKey != null, "productKey must not be null");
		// Builds the same name from a ProductKey, but takes os and arch text from getName()
		// instead of the manifest value(). Both overloads yield one file name only when those
		// strings are equal for the same platform.
		String parFileName = productKey.getId() + '-' + productKey.getVersion() + '-'
				+ productKey.getOsType().getName() + '-' + productKey.getArchitecture().getName() + '.'
				+ PRODUCT_PKG_EXT;
		return darPath.resolveSibling(parFileName);
	}

	@Nonnull
	public static Path getComponentArchiveLocation(Path darPath, Component component) {
		Preconditions.checkArgument(darPath != null, "darPath must not be null");
		Preconditions.checkArgument(component != null, "component must not be null");
		// Same scheme as for products, with the component extension.
		String carFileName = component.getId() + '-' + component.getVersion() + '-'
				+ component.getOs().value() + '-' + component.getArch().value() + '.'
				+ COMPONENT_PKG_EXT;
		return darPath.resolveSibling(carFileName);
	}

	@Nonnull
	public static Path getComponentArchiveLocation(Path darPath, ComponentKey componentKey) {
		Preconditions.checkArgument(darPath != null, "darPath must not be null");
		Preconditions.checkArgument(componentKey != null, "componentKey must not be null");
		// Key-based variant, again using getName() for os and arch text.
		String carFileName = componentKey.getId() + '-' + componentKey.getVersion() + '-'
				+ componentKey.getOsType().getName() + '-' + componentKey.getArchitecture().getName() + '.'
				+ COMPONENT_PKG_EXT;
		return darPath.resolveSibling(carFileName);
	}

	/**
	 * How strict the match is depends on the dependency. With build metadata, the whole version
	 * must be equal. With a pre-release tag, major, minor, patch and pre-release must match.
	 * Otherwise only major, minor and patch are compared. Example: dependency 1.2.3 accepts
	 * 1.2.3-beta, while dependency 1.2.3-beta rejects 1.2.3.
	 */
	public static boolean isComponentMatchesDependency(SemanticVersion componentVersion,
			SemanticVersion dependencyVersion) {
		Preconditions.checkArgument(componentVersion != null, "componentVersion must not be null");
		Preconditions.checkArgument(dependencyVersion != null, "dependencyVersion must not be null");
		if (!dependencyVersion.getBuild().isEmpty()) {
			return dependencyVersion.equals(componentVersion);
		} else if (!dependencyVersion.getPreRelease().isEmpty()) {
			return Objects.equal(dependencyVersion.getMajor(), componentVersion.getMajor())
					&& Objects.equal(dependencyVersion.getMinor(), componentVersion.getMinor())
					&& Objects.equal(dependencyVersion.getPatch(), componentVersion.getPatch())
					&& Objects.equal(dependencyVersion.getPreRelease(), componentVersion.getPreRelease());
		}
		return Objects.equal(dependencyVersion.getMajor(), componentVersion.getMajor())
				&& Objects.equal(dependencyVersion.getMinor(), componentVersion.getMinor())
				&& Objects.equal(dependencyVersion.getPatch(), componentVersion.getPatch());
	}

	/**
	 * Возвращает полное имя файла данных в пакете (действительное для <code>"/"</code>).
	 *
	 * @param dataFilePath путь к файлу данных, указанный в манифесте (может начинаться с символа разделителя
	 *        пути)
	 * @return полное имя файла данных в пакете
	 */
	@Nonnull
	public static String getFullPathToDataFileInArchive(String dataFilePath) {
		// Both "bin/app" and "/bin/app" become "data/bin/app". Only a leading forward slash is
		// checked, so backslashes are kept as given.
		return "data" + (dataFilePath.startsWith("/") ? dataFilePath : ("/" + dataFilePath));
	}

	private DistroLayout() {
		// empty
	}
}
