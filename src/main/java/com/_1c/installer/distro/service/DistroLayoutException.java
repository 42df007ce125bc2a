package com._1c.installer.distro.service;

/**
 * Исключение, связанное с нарушением внутренней структуры дистрибутива
 */
public final class DistroLayoutException extends RuntimeException {
	/**
	 * Unchecked, and not a DistroReadException, so read-failure handlers do not catch it.
	 */
	public DistroLayoutException(String message) {
		super(message);
	}

	public DistroLayoutException(String message, Throwable cause) {
		super(message, cause);
	}
}
