/*
 * Passes every browser request to an AllPermissionsBrowserService created in its constructor and
 * adds no behaviour of its own. The command lookup and both showDocument calls return or act
 * exactly as the wrapped service does.
 */
package com.solvozo.environment.standalone.client;

import com.solvozo.base.client.IBrowserService;
import com.solvozo.base.trusted.AllPermissionsBrowserService;

/**
 * Default implementation of <code>IBrowserService</code>.
 * 
 * 
 * @deprecated replaced by {@link com.solvozo.base.trusted.AllPermissionsBrowserService}. 
 */
@Deprecated
public class StandaloneBrowserService implements IBrowserService {
    private AllPermissionsBrowserService fAllPermissionsBrowserService;

    public StandaloneBrowserService() {
        fAllPermissionsBrowserService = new AllPermissionsBrowserService();
    }

    /**
     * The browser path is handed to the wrapped service's constructor unchanged, with no check
     * made here.
     */
    public StandaloneBrowserService(String browserPath) {
        fAllPermissionsBrowserService = new AllPermissionsBrowserService(browserPath);
    }

    @Override
    public String getOSSpecificBrowserCommand(String url) {
        return fAllPermissionsBrowserService.getOSSpecificBrowserCommand(url);
    }

    @Override
    public void showDocument(String url) {
        fAllPermissionsBrowserService.showDocument(url);
    }

    @Override
    public void showDocument(String url, String frameName) {
        fAllPermissionsBrowserService.showDocument(url, frameName);
    }
}
