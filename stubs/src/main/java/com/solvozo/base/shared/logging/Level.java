// Stand-in for the framework's client engine: a log level, handing on to java.util.logging.
package com.solvozo.base.shared.logging;

public final class Level {

	public static final Level SEVERE = new Level(java.util.logging.Level.SEVERE);
	public static final Level WARNING = new Level(java.util.logging.Level.WARNING);
	public static final Level FINEST = new Level(java.util.logging.Level.FINEST);

	final java.util.logging.Level fLevel;

	private Level(java.util.logging.Level level) {
		fLevel = level;
	}

	/**
	 * @param name A level name such as "FINE" or a number.
	 * @throws IllegalArgumentException For an unknown name.
	 */
	public static Level parse(String name) {
		return new Level(java.util.logging.Level.parse(name));
	}
}
