// Stand-in for the framework's servlet connector: the request property store for the cookies of
// one url; it shares the cookie handling of AbstractRequestPropertyStore.
package com.solvozo.container.servlet.client;

import java.net.URL;

public class CookieRequestPropertyStore extends AbstractRequestPropertyStore {

	public CookieRequestPropertyStore(URL url) {
	}
}
