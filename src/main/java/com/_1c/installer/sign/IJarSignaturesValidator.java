package com._1c.installer.sign;

import com.google.inject.ImplementedBy;

import java.util.jar.JarFile;

import javax.annotation.Nonnull;

/**
 * Checks the jarsigner signatures of an archive.
 */
@ImplementedBy(JarSignaturesValidator.class)
public interface IJarSignaturesValidator {
	/**
	 * Never null; throws InterruptedException when the calling thread is interrupted.
	 */
	@Nonnull
	FileSignatureStatus getManifestStatus(JarFile jar) throws InterruptedException;
}
