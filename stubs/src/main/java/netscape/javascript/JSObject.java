// Compile-time stand-in for the browser's JavaScript bridge. At run time the JDK's own class of this
// name is loaded; no browser runs here.
package netscape.javascript;

import java.applet.Applet;

public abstract class JSObject {

	/**
	 * @throws IllegalStateException Always: there is no browser window to reach.
	 */
	public static JSObject getWindow(Applet applet) {
		// In a browser, this returns the page's window instead of throwing.
		throw new IllegalStateException("No browser window for " + applet);
	}

	public abstract Object call(String methodName, Object... args);
}
