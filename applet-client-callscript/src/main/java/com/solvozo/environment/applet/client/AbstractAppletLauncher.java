/*
 * Base applet that ties a browser applet to a UISession. init installs the applet browser service.
 * start gets a connector from the subclass hook createConnector and builds a session from the user
 * parameters named in the applet tag. It then registers the applet against that session in a
 * static map, attaches listeners and starts the session. stop asks the session to stop and removes
 * the map entry. The map lets getApplet find the applet for UISession.currentSession(), and static
 * helpers show error dialogs parented to a frame or dialog when one is given.
 */
package com.solvozo.environment.applet.client;

import com.solvozo.base.client.ClientEnvironmentAdapter;
import com.solvozo.base.client.IConnector;
import com.solvozo.base.client.ISessionStateListener;
import com.solvozo.base.client.UISession;
import com.solvozo.base.client.launcher.DefaultSessionStateListener;
import com.solvozo.base.client.launcher.ErrorDialog;
import com.solvozo.base.shared.JdkUtilities;
import com.valnevo.common.AssertUtilities;
import com.solvozo.base.shared.internal.VersionInfo;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.WeakHashMap;

import javax.swing.JApplet;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

public abstract class AbstractAppletLauncher extends JApplet implements ISessionStateListener {
    public static final String USER_PARAMETER_NAMES_KEY = "user-parameter-names";

    public static final String PARAMETER_DEFINITION_DELIMITER = ",";

    /**
     * Maps session keys to applet values; WeakHashMap holds the keys weakly, so an entry can
     * disappear once its session is no longer referenced elsewhere.
     */
    private static Map sAppletsBySession;

    private UISession fSession;

    static {
        VersionInfo.addVersionInfo(AbstractAppletLauncher.class, "12892");
        // Created in the static initializer, so it exists before any registerApplet call.
        sAppletsBySession = new WeakHashMap();
    }

    protected AbstractAppletLauncher() {
    }

    /**
     * Works around an ugly background color in Safari on Mac;
     * must be called before SwingUtilities.updateComponentTreeUI(getRootPane())
     */
    protected void fixUglyBackgroundColorInSafariOnMac() {
        // Replaces the look-and-feel panel background with a new ColorUIResource of the same RGB
        // value; the Color(int) constructor ignores alpha, so the result is opaque.
        if (JdkUtilities.isMacPlatform()) {
            String panelColorKey = "Panel.background";
            Color backgroundColor = UIManager.getColor(panelColorKey);
            UIManager.put(panelColorKey, new ColorUIResource(backgroundColor.getRGB()));
        }
    }

    protected abstract IConnector createConnector();

    public static void registerApplet(UISession session, JApplet applet) {
        AssertUtilities.assertNotNull(session, "Session");
        AssertUtilities.assertNotNull(applet, "Applet");

        // A second registration for the same session replaces the earlier applet, so each session
        // maps to at most one applet.
        sAppletsBySession.put(session, applet);
    }

    public static void unregisterApplet(JApplet applet) {
        // Goes through the values view because the caller has only the applet; every entry holding
        // this applet is removed, and nothing happens if none does.
        sAppletsBySession.values().remove(applet);
    }

    public static JApplet getApplet() {
        // Returns null when no applet is registered for the current session.
        return (JApplet) sAppletsBySession.get(UISession.currentSession());
    }

    public Frame getFrame() {
        // Yields null when the applet sits in a Dialog or in no window at all.
        Window window = SwingUtilities.windowForComponent(this);
        if (window instanceof Frame) {
            return (Frame) window;
        } else {
            return null;
        }
    }

    protected UISession getSession() {
        return fSession;
    }

    public void init() {
        ClientEnvironmentAdapter.setBrowserService(new AppletBrowserService());
        ClientEnvironmentAdapter.getClientInfo().setClientEnvironmentType(1);
    }

    public void start() {
        IConnector connector = createConnector();

        UISession session = new UISession(connector, extractParameters(USER_PARAMETER_NAMES_KEY));

        // Registration precedes session.start(), so code run during startup can already find this
        // applet through getApplet.
        registerApplet(session, this);

        session.addSessionStateListener(createSessionStateListener());
        // Adds this applet's own listener callbacks, which are empty here and can be overridden by
        // subclasses.
        session.addSessionStateListener(this);
        session.start();

        // Set only after start returns; getSession, and so stop and sendMessage, depend on start
        // having run.
        fSession = session;
    }

    /**
     * Creates a {@link ISessionStateListener} registered at the session.
     * <b>Note:</b> The frame of the applet is set as owner for dialogs
     * created by the session error handler.
     *
     * @return an instance of ISessionStateListener doing the main work, not null
     */
    protected ISessionStateListener createSessionStateListener() {
        // The cast below requires the default listener's error handler to be a
        // DefaultSessionErrorHandler; getFrame may pass a null owner.
        DefaultSessionStateListener sessionStateListener = new DefaultSessionStateListener();
        ((DefaultSessionStateListener.DefaultSessionErrorHandler) sessionStateListener.getErrorHandler()).setOwner(getFrame());
        return sessionStateListener;
    }

    public void stop() {
        getSession().sendStopApplicationAndWait();

        unregisterApplet(this);
    }

    public void sessionEnded(UISession session) {
    }

    public void sessionStarted(UISession session) {
    }

    public void sessionError(UISession session, Throwable reason) {
    }

    public static void showMessageDialog(String windowTitle, String message, Throwable reason) {
        new ErrorDialog(windowTitle, message, reason).show();
    }

    public static void showMessageDialog(String windowTitle, String message, String reason) {
        new ErrorDialog(windowTitle, message, reason).show();
    }

    public static void showMessageDialog(Window owner, String windowTitle, String message, Throwable reason) {
        AssertUtilities.assertNotNull(owner, "Owner");

        // The ErrorDialog constructor is chosen by the owner's runtime type; any other kind of
        // Window falls back to an ownerless dialog.
        if (owner instanceof Frame) {
            new ErrorDialog((Frame) owner, windowTitle, message, reason).show();
        } else if (owner instanceof Dialog) {
            new ErrorDialog((Dialog) owner, windowTitle, message, reason).show();
        } else {
            new ErrorDialog(windowTitle, message, reason).show();
        }
    }

    public static void showMessageDialog(Window owner, String windowTitle, String message, String reason) {
        AssertUtilities.assertNotNull(owner, "Owner");

        if (owner instanceof Frame) {
            new ErrorDialog((Frame) owner, windowTitle, message, reason).show();
        } else if (owner instanceof Dialog) {
            new ErrorDialog((Dialog) owner, windowTitle, message, reason).show();
        } else {
            new ErrorDialog(windowTitle, message, reason).show();
        }
    }

    /**
     * Builds the user parameters: for user-parameter-names "userName,id", keys userName and id get
     * the values of the applet parameters with those names. StringTokenizer skips empty tokens and
     * does not trim, so "a,,b" gives a and b while "a, b" gives a and " b".
     */
    private Properties extractParameters(String parametersDefinitionKey) {
        Properties result = new Properties();

        String parametersDefinition = getParameter(parametersDefinitionKey);
        if (parametersDefinition == null) {
            // With no definition parameter the session receives an empty Properties.
            return result;
        }

        StringTokenizer tokenizer = new StringTokenizer(parametersDefinition, PARAMETER_DEFINITION_DELIMITER);
        while (tokenizer.hasMoreTokens()) {
            String parameterName = tokenizer.nextToken();
            result.setProperty(parameterName, getParameter(parameterName));
        }

        return result;
    }

    public String[][] getParameterInfo() {
        return new String[][]{{USER_PARAMETER_NAMES_KEY, "String", "comma-separated list of names of all user parameters (e.g., 'userName,id')"}};
    }

    public void sendMessage(String message) {
        // Forwards to the session started in start.
        getSession().sendMessage(message);
    }

}
