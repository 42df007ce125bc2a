package com._1c.installer.sign;

/**
 * Signature status of an archive.
 */
public enum FileSignatureStatus {
	/** Every entry is signed and matches its signature. */
	VALID,
	/** Some entries are not signed or do not match their signature. */
	INVALID,
	/** No entry is signed. */
	NOT_SIGNED
}
