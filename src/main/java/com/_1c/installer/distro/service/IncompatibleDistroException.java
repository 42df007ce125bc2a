/*
 * Read failure for an incompatible distro, raised as a DistroReadException subtype with a message
 * only.
 */
package com._1c.installer.distro.service;

/**
 * Дистрибутив несовместим
 */
public class IncompatibleDistroException extends DistroReadException {
	public IncompatibleDistroException(String message) {
		super(message);
	}
}
