// Stand-in for the framework's client engine: finds the implementations registered in
// META-INF/services, handing on to java.util.ServiceLoader.
package com.solvozo.base.shared.internal;

public final class ServiceLoader {

	private ServiceLoader() {
	}

	public static <T> Iterable<T> load(Class<T> service) {
		return java.util.ServiceLoader.load(service);
	}
}
