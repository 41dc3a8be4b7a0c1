// Stand-in for the framework's client engine: a logger, handing on to java.util.logging.
package com.solvozo.base.shared.logging;

public final class Logger {

	private final java.util.logging.Logger fLogger;

	private Logger(String name) {
		fLogger = java.util.logging.Logger.getLogger(name);
	}

	public static Logger getLogger(Class<?> aClass) {
		return getLogger(aClass.getName());
	}

	public static Logger getLogger(String name) {
		return new Logger(name);
	}

	public void log(Level level, String message) {
		fLogger.log(level.fLevel, message);
	}

	public void log(Level level, String message, Throwable throwable) {
		fLogger.log(level.fLevel, message, throwable);
	}
}
