/*
 * Checks static path and version rules on plain values, with no files: archives sit beside the dar
 * under TestDistro's names, and data paths inside an archive get a data/ prefix. It also checks
 * when a component version meets a dependency version.
 */
package com._1c.installer.distro;

import com._1c.chassis.gears.versions.SemanticVersion;
import com._1c.installer.distro.service.DistroLayout;
import com._1c.installer.distro.service.ManifestPaths;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DistroLayoutTest {
	@Test
	public void archivesLieBesideTheDarAndDataUnderData() {
		Path dar = Paths.get("dir", TestDistro.DAR);
		assertEquals(dar.resolveSibling(TestDistro.SRV),
				DistroLayout.getProductArchiveLocation(dar, DistroDataServiceTest.SRV));
		assertEquals(dar.resolveSibling(TestDistro.CORE),
				DistroLayout.getComponentArchiveLocation(dar, DistroDataServiceTest.CORE));
		assertEquals("data/a/b.png", DistroLayout.getFullPathToDataFileInArchive("/a/b.png"));
		// A leading slash is dropped, so both forms give the same data/ entry.
		assertEquals("data/a/b.png", DistroLayout.getFullPathToDataFileInArchive("a/b.png"));
		// Both backslash and slash split the path, and the leading separator is dropped.
		assertEquals("a" + File.separator + "b", ManifestPaths.toRelativePath("\\a/b"));
	}

	@Test
	public void dependencyVersionRule() {
		// build given: exact
		assertTrue(matches("1.2.3-rc+7", "1.2.3-rc+7"));
		assertFalse(matches("1.2.3-rc+8", "1.2.3-rc+7"));
		// pre-release given: M.m.p and pre-release
		assertTrue(matches("1.2.3-rc+8", "1.2.3-rc"));
		// rc2 and rc differ, so an equal M.m.p is not enough.
		assertFalse(matches("1.2.3-rc2", "1.2.3-rc"));
		// else M.m.p
		assertTrue(matches("1.2.3-rc+8", "1.2.3"));
		// Only pre-release and build are ignored here, not the patch.
		assertFalse(matches("1.2.4", "1.2.3"));
	}

	private static boolean matches(String component, String dependency) {
		return DistroLayout.isComponentMatchesDependency(SemanticVersion.parse(component),
				SemanticVersion.parse(dependency));
	}
}
