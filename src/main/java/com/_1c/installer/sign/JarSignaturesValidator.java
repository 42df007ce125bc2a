package com._1c.installer.sign;

import com.google.common.base.Preconditions;
import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.annotation.Nonnull;

/**
 * Verifies an archive opened with verification on, by reading each of its entries to the end.
 */
class JarSignaturesValidator implements IJarSignaturesValidator {
	@Nonnull
	@Override
	public FileSignatureStatus getManifestStatus(JarFile jar) throws InterruptedException {
		Preconditions.checkArgument(jar != null, "jar must not be null");
		int signed = 0;
		int unsigned = 0;
		Enumeration<JarEntry> entries = jar.entries();
		while (entries.hasMoreElements()) {
			// Clears the interrupt flag and stops between entries, so reading a large archive can
			// be cancelled.
			if (Thread.interrupted()) {
				throw new InterruptedException();
			}
			JarEntry entry = entries.nextElement();
			try (InputStream in = jar.getInputStream(entry)) {
				// the certificates of an entry are known only once it is read to its end
				ByteStreams.exhaust(in);
			}
			catch (IOException | SecurityException e) {
				// A read failure or a digest mismatch (SecurityException) ends the check at once.
				return FileSignatureStatus.INVALID;
			}
			// Directories and META-INF entries carry no signers and are not counted, but they were
			// still read above.
			if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
				continue;
			}
			if (entry.getCodeSigners() == null) {
				unsigned++;
			} else {
				signed++;
			}
		}
		// An archive with no counted entries is NOT_SIGNED too.
		if (signed == 0) {
			return FileSignatureStatus.NOT_SIGNED;
		}
		return unsigned == 0 ? FileSignatureStatus.VALID : FileSignatureStatus.INVALID;
	}
}
