/*
 * Unchecked base exception for distro reading failures, carrying a message and optionally the
 * underlying cause.
 */
package com._1c.installer.distro.service;

/**
 * Общее исключение чтения дистрибутива
 */
public class DistroReadException extends RuntimeException {
	public DistroReadException(String message) {
		super(message);
	}

	public DistroReadException(String message, Throwable cause) {
		super(message, cause);
	}
}
