/*
 * Opens URLs in the browser through the JNLP BasicService, which is looked up from ServiceManager
 * on each call. A malformed URL or a missing BasicService is logged as a warning and not thrown,
 * so callers get no sign of failure.
 */
package com.solvozo.environment.jnlp.client;

import com.solvozo.base.client.IBrowserService;
import com.solvozo.base.shared.logging.Level;
import com.solvozo.base.shared.logging.Logger;

import java.net.MalformedURLException;
import java.net.URL;

import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;

public class JnlpBrowserService implements IBrowserService {
	
	private static final Logger LOG = Logger.getLogger(JnlpBrowserService.class);
	

	/**
	 * The target argument is ignored. Every request goes to the single-argument form.
	 */
	public void showDocument(String url, String target) {
		showDocument(url);
	}

	public void showDocument(String url) {
		try {
			LOG.log(Level.FINEST, "Executing BasicService.showDocument(new URL(\"" + url + "\"))"); //$NON-NLS-1$ //$NON-NLS-2$
	        // The lookup is not cached. It fails with UnavailableServiceException outside a JNLP
	        // runtime.
	        BasicService basicService = (BasicService) ServiceManager.lookup("javax.jnlp.BasicService"); //$NON-NLS-1$
			basicService.showDocument(new URL(url));
		} catch (MalformedURLException e) {
			LOG.log(Level.WARNING, "Invalid url " + url, e); //$NON-NLS-1$
		} catch (UnavailableServiceException e) {
			LOG.log(Level.WARNING, "JNLP BasicService not available", e); //$NON-NLS-1$
		}
	}
}
