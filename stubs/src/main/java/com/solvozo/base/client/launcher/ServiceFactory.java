// Stand-in for the framework's client engine: installs the browser and file services a client
// configuration names.
package com.solvozo.base.client.launcher;

import com.solvozo.base.client.ClientEnvironmentAdapter;
import com.solvozo.base.client.IBrowserService;
import com.solvozo.base.client.IFileService;
import com.solvozo.base.shared.IClientConfiguration;

public final class ServiceFactory {

	private ServiceFactory() {
	}

	public static void configureServices(IClientConfiguration clientConfiguration) {
		if (clientConfiguration == null) {
			return;
		}
		String browserServiceClassName = clientConfiguration.getBrowserServiceClassName();
		if (browserServiceClassName != null) {
			ClientEnvironmentAdapter.setBrowserService(createInstance(browserServiceClassName, IBrowserService.class));
		}
		String fileServiceClassName = clientConfiguration.getFileServiceClassName();
		if (fileServiceClassName != null) {
			ClientEnvironmentAdapter.setFileService(createInstance(fileServiceClassName, IFileService.class));
		}
	}

	static <T> T createInstance(String className, Class<T> type) {
		try {
			return type.cast(Class.forName(className).newInstance());
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot create " + type.getSimpleName() + " '" + className + "'.", e);
		}
	}
}
