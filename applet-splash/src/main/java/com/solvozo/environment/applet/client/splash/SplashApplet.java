/*
 * Shows a centred splash image while another applet, named by the targetApplet parameter, is
 * created and initialised, then places that applet inside this one. init first blocks until the
 * image from the image parameter has loaded. It then instantiates the target and makes this applet
 * the target's stub, so parameter, document base and resize requests pass through here, and calls
 * the target's init and start. A hierarchy listener on the target's content pane swaps the splash
 * for the target and sets fInvokeStart, which gates later start calls. stop and destroy are
 * forwarded whenever a target exists.
 */
package com.solvozo.environment.applet.client.splash;

import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JApplet;

public class SplashApplet extends JApplet implements AppletStub {
    
    private static final Logger LOG = Logger.getAnonymousLogger();
    
    private JApplet fTargetApplet;
    private Image   fSplashImage;
    /**
     * False until the hierarchy listener adds the target; while false, start is not forwarded,
     * because init has already started the target once.
     */
    private boolean fInvokeStart;
    
    /* ------------------------------------------------------------------------------------- *
     * public API
     * ------------------------------------------------------------------------------------- */

    public SplashApplet() {
        super();
    }
    /* (non-Javadoc)
     * @see java.applet.Applet#init()
     */
    @Override
    public void init() {
        loadSplashImage();
        loadTargetApplet();
    }
    /* (non-Javadoc)
     * @see java.applet.Applet#start()
     */
    @Override
    public void start() {
        final JApplet targetApplet = getTargetApplet();
        if(fInvokeStart && targetApplet != null)
            targetApplet.start();
    }
    /* (non-Javadoc)
     * @see java.applet.Applet#stop()
     */
    @Override
    public void stop() {
        final JApplet targetApplet = getTargetApplet();
        // Unlike start, stop is forwarded whether or not the swap has happened.
        if(targetApplet != null)
            targetApplet.stop();
    }
    /* (non-Javadoc)
     * @see java.applet.Applet#destroy()
     */
    @Override
    public void destroy() {
        final JApplet targetApplet = getTargetApplet();
        if(targetApplet != null)
            targetApplet.destroy();
    }
    /* (non-Javadoc)
     * @see java.awt.Container#paint(java.awt.Graphics)
     */
    @Override
    public void paint(Graphics g) {
        if(fSplashImage != null) {
            final Dimension splashSize= new Dimension(fSplashImage.getWidth(this), fSplashImage.getHeight(this));
            // Example: a 200x100 image in a 400x300 applet is drawn at (100, 100); an image larger
            // than the applet gets negative offsets and is cut off on each side.
            final Point location= centerIn(splashSize, this.getSize());
            g.drawImage(fSplashImage, location.x, location.y, this);
        } else {
            // Reached with a blank parameter, a bad URL, an interrupted wait, or after the
            // listener has flushed the image, so normal painting shows the children, including the
            // target.
            super.paint(g);
        }
    }
    /* (non-Javadoc)
     * @see java.applet.AppletStub#appletResize(int, int)
     */
    @Override
    public void appletResize(int width, int height) {
        // The target's resize requests arrive here because this applet is its stub, so they resize
        // this applet itself.
        resize(width, height);
    }
    
    /* ------------------------------------------------------------------------------------- *
     * protected API
     * ------------------------------------------------------------------------------------- */

    protected HierarchyListener createHierarchyListener() {
        return new TargetAppletHierarchyListener();
    }
    protected JApplet getTargetApplet() {
        return fTargetApplet;
    }
    
    /* ------------------------------------------------------------------------------------- *
     * private API
     * ------------------------------------------------------------------------------------- */

    private void loadSplashImage() {
        final String imageParameter = getParameter("image");
        if(LOG.isLoggable(Level.CONFIG))
            LOG.config(String.format("Image parameter: '%s'.", imageParameter));
        // A missing or whitespace-only parameter skips the splash entirely.
        if(!SplashAppletUtilities.isBlank(imageParameter))
            try {
                // A relative path is resolved against the page's document base.
                final URL imageUrl = new URL(getDocumentBase(), imageParameter);
                final MediaTracker mediaTracker= new MediaTracker(this);
                final Image image = getImage(imageUrl);
                final int imageId = 0;
                mediaTracker.addImage(image, imageId);
                // Blocks init until loading finishes, so the first paint after repaint can centre
                // the image using its size.
                mediaTracker.waitForID(imageId);
                fSplashImage = image;
                repaint();
            } catch (final MalformedURLException e) {
                if(LOG.isLoggable(Level.WARNING))
                    LOG.log(Level.WARNING, String.format("Malformed URL for image '%s'.", imageParameter), e);
            } catch (final InterruptedException e) {
                if(LOG.isLoggable(Level.WARNING))
                    LOG.log(Level.WARNING, String.format("Media tracker waiting thread has been interrupted."), e);
            }
    }

    private void loadTargetApplet() {
        final String targetAppletClassName = getParameter("targetApplet");
        if(LOG.isLoggable(Level.CONFIG))
            LOG.config(String.format("Target applet class name: '%s'.", targetAppletClassName));
        // Throws IllegalArgumentException out of init if the name is blank, the class is missing,
        // is not a JApplet, or cannot be instantiated.
        fTargetApplet = SplashAppletUtilities.createInstance(targetAppletClassName, JApplet.class);
        // The listener does the one-time swap later and removes itself afterwards.
        fTargetApplet.getContentPane().addHierarchyListener(createHierarchyListener());
        // The target's parameter and document base lookups come back to this applet, which answers
        // from its own stub.
        fTargetApplet.setStub(this);
        fTargetApplet.init();
        // Cleared so the browser's start call after init does not start the target a second time
        // unless the listener has since run.
        this.fInvokeStart = false;
        fTargetApplet.start();
    }
    
    private static final Point centerIn(Dimension inner, Dimension outer) {
        // Integer division rounds toward zero, e.g. (401 - 200) / 2 = 100, so an odd leftover
        // pixel goes to the right or bottom.
        return new Point((outer.width - inner.width)/2, (outer.height - inner.height)/2);
    }

    /* ------------------------------------------------------------------------------------- *
     * inner classes
     * ------------------------------------------------------------------------------------- */

    private class TargetAppletHierarchyListener implements HierarchyListener {
        
        TargetAppletHierarchyListener() {
            super();
        }
        /* (non-Javadoc)
         * @see java.awt.event.HierarchyListener#hierarchyChanged(java.awt.event.HierarchyEvent)
         */
        @Override
        public void hierarchyChanged(HierarchyEvent e) {
            // Any event whose changed component is not the target applet triggers the swap.
            if(!fTargetApplet.equals(e.getChanged())) {
                if(fSplashImage != null) {
                    // Releases the splash pixels; the null makes paint fall back to normal child
                    // painting.
                    fSplashImage.flush();
                    fSplashImage = null;
                }
                // The target applet is added to this applet only here, with or without a splash
                // image.
                add(fTargetApplet);
                validate();
                // Removing the listener keeps the swap from running twice.
                fTargetApplet.getContentPane().removeHierarchyListener(this);
                // From here on, start calls from the browser are forwarded to the target.
                fInvokeStart = true;
            }
        }
    }
}
