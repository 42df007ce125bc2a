/*
 * Declares the operations on a distribution: validating and reading a source directory, then
 * querying its distro info, products, components, product files and absent products, and streaming
 * entries of a distro JAR.
 */
package com._1c.installer.distro.service;

import com._1c.installer.model.distro.distro.DistroInfo;
import com._1c.installer.model.distro.product.DistroComponentInfo;
import com._1c.installer.model.distro.product.DistroProductInfo;
import com._1c.packaging.model.shared.ProductKey;

import java.net.URL;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface IDistroDataService {
	void validateSourceDirectory(Path sourceDirectory);

	@Nonnull
	Optional<Path> readDistro(Path sourceDir) throws InterruptedException;

	boolean isDistroExists();

	@Nonnull
	Path getDarPath();

	@Nonnull
	DistroInfo getDistroInfo();

	@Nonnull
	List<DistroProductInfo> getProducts();

	@Nonnull
	List<DistroProductInfo> getDefaultProducts();

	@Nonnull
	Set<DistroProductInfo> findDistroProductInfos(String productId,
												  @Nullable String productVersion,
												  @Nullable String productArch);

	@Nonnull
	Set<DistroComponentInfo> findDistroComponentInfos(ProductKey productKey,
													  String componentId,
													  @Nullable String componentVersion);

	@Nonnull
	DistroProductInfo getProduct(ProductKey productKey);

	@Nonnull
	Optional<URL> getFileUrl(ProductKey productKey, String pathInProduct);

	@Nonnull
	Set<ProductKey> findAbsentProducts(Set<ProductKey> products);

	@Nonnull
	Stream<JarEntry> dataStream(JarFile distroJar);
}
