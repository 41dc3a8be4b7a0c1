// Stand-in for the framework's client engine: its own IllegalArgumentException.
package com.solvozo.base.shared.internal;

public class IllegalArgumentException extends java.lang.IllegalArgumentException {

	private static final long serialVersionUID = 1L;

	public IllegalArgumentException(String message) {
		super(message);
	}

	public IllegalArgumentException(String message, Throwable cause) {
		super(message, cause);
	}
}
