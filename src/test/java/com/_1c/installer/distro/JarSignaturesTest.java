/*
 * Signs the srv par of a written distro with a throwaway RSA key, then checks the par status that
 * IDistroDataService reports after reading. It then rewrites the signed par with one entry
 * altered. A changed data entry makes the status INVALID, while a changed product manifest makes
 * the read itself fail.
 */
package com._1c.installer.distro;

import com._1c.installer.distro.service.DistroReadException;
import com._1c.installer.distro.service.IDistroDataService;
import com._1c.installer.sign.FileSignatureStatus;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import jdk.security.jarsigner.JarSigner;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class JarSignaturesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void signedParIsValidUntilAnEntryChanges() throws Exception {
		Path dir = new TestDistro().write(tmp.newFolder().toPath());
		Path par = dir.resolve(TestDistro.SRV);
		Path signed = sign(par);
		// The signed copy replaces the par under its expected name, so the distro reads the signed
		// version.
		Files.copy(signed, par, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		assertEquals(FileSignatureStatus.VALID, parStatus(dir));

		change(signed, par, "data/logo.png");
		assertEquals(FileSignatureStatus.INVALID, parStatus(dir));

		change(signed, par, "product-manifest.xml");
		assertEquals("Entry content changed.",
				assertThrows(DistroReadException.class, () -> parStatus(dir)).getMessage());
	}

	/**
	 * Copies every entry of the signed jar, including the META-INF signature files, into par,
	 * replacing logo with changed in the named entry only. That entry's recorded digest then no
	 * longer fits its content. Only entry names are copied, not times or sizes.
	 */
	private static void change(Path signed, Path par, String changed) throws Exception {
		try (ZipFile in = new ZipFile(signed.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(par))) {
			for (ZipEntry entry : Collections.list(in.entries())) {
				out.putNextEntry(new ZipEntry(entry.getName()));
				byte[] content = in.getInputStream(entry).readAllBytes();
				out.write(entry.getName().equals(changed)
						? new String(content, StandardCharsets.UTF_8).replace("logo", "changed").getBytes(StandardCharsets.UTF_8)
						: content);
			}
		}
	}

	/**
	 * Builds a new service on each call, so each read starts with no state left from the previous
	 * one.
	 */
	private static FileSignatureStatus parStatus(Path dir) throws InterruptedException {
		IDistroDataService service = TestDistro.service("en");
		service.readDistro(dir);
		return service.getProduct(DistroDataServiceTest.SRV).getParSignatureStatus();
	}

	private Path sign(Path jar) throws Exception {
		Path keystore = tmp.getRoot().toPath().resolve("keystore.p12");
		// Runs the keytool of the running JDK to make an RSA key pair with a self-signed
		// certificate in keystore.p12, valid for two days.
		Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-keystore", keystore.toString(), "-storepass", "secret", "-keypass", "secret",
				"-alias", "test", "-keyalg", "RSA", "-dname", "CN=Test", "-validity", "2").inheritIO().start();
		// A nonzero exit stops the test before the keystore is opened.
		assertEquals(0, keytool.waitFor());
		KeyStore ks = KeyStore.getInstance(keystore.toFile(), "secret".toCharArray());
		JarSigner signer = new JarSigner.Builder((PrivateKey) ks.getKey("test", "secret".toCharArray()),
				CertificateFactory.getInstance("X.509").generateCertPath(Arrays.asList(ks.getCertificateChain("test"))))
				.build();
		Path signed = jar.resolveSibling("signed.jar");
		// JarSigner writes a signed copy of the par as signed.jar beside it and leaves the
		// original as it was.
		try (ZipFile in = new ZipFile(jar.toFile()); OutputStream out = Files.newOutputStream(signed)) {
			signer.sign(in, out);
		}
		return signed;
	}
}
