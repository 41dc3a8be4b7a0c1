// Stand-in for the framework's client engine: the registry of the versions of loaded classes.
package com.solvozo.base.shared.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VersionInfo {

	private static final Map<String, String> sVersions = new ConcurrentHashMap<String, String>();

	private VersionInfo() {
	}

	public static void addVersionInfo(Class<?> aClass, String version) {
		sVersions.put(aClass.getName(), version);
	}
}
