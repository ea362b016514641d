/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.rallelix.game.exception;

public class UncompatibleOpenGLException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public UncompatibleOpenGLException(String message) {
		super(message);
	}
}
