// Stand-in for the framework's client engine: facts about the running JDK and platform.
package com.solvozo.base.shared;

public final class JdkUtilities {

	private JdkUtilities() {
	}

	public static boolean isMacPlatform() {
		return System.getProperty("os.name", "").startsWith("Mac");
	}
}
