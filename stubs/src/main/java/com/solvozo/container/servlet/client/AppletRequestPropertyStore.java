// Stand-in for the framework's servlet connector: the request property store of the applet case;
// it shares the cookie handling of AbstractRequestPropertyStore.
package com.solvozo.container.servlet.client;

public class AppletRequestPropertyStore extends AbstractRequestPropertyStore {
}
