/*
 * Checks that SplashApplet creates the applet named by its targetApplet parameter, runs that
 * applet's init and start during its own init, paints an optional splash image centered, and holds
 * the target in its own content pane after the target sets a content pane. TargetApplet records
 * every lifecycle call in a static list that clearCalls empties before each test.
 */
package com.solvozo.environment.applet.client.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.solvozo.testsupport.TestAppletStub;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SplashAppletTest {

	/**
	 * Public, static and with the default constructor, so it can be created from its class name.
	 */
	public static class TargetApplet extends JApplet {
		static final List<String> CALLS = new ArrayList<String>();

		@Override
		public void init() {
			// The logged greeting shows that the target sees the parameters given to the splash.
			CALLS.add("init " + getParameter("greeting"));
		}

		@Override
		public void start() {
			CALLS.add("start");
		}

		@Override
		public void stop() {
			CALLS.add("stop");
		}

		@Override
		public void destroy() {
			CALLS.add("destroy");
		}
	}

	@Rule
	public TemporaryFolder fTemporaryFolder = new TemporaryFolder();

	@Before
	public void clearCalls() {
		// The list is static and shared by all instances, so it must be emptied before each test.
		TargetApplet.CALLS.clear();
	}

	@Test
	public void showsTheSplashWhileTheTargetStartsAndSwapsTheTargetIn() throws Exception {
		File image = fTemporaryFolder.newFile("splash.png");
		// A 20 by 10 solid red image, written as PNG, serves as the splash image.
		BufferedImage red = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
		Graphics redGraphics = red.getGraphics();
		redGraphics.setColor(Color.RED);
		redGraphics.fillRect(0, 0, 20, 10);
		ImageIO.write(red, "png", image);

		SplashApplet splash = new SplashApplet();
		splash.setStub(new TestAppletStub("targetApplet", TargetApplet.class.getName(), "image", image.toURI().toString(),
				"greeting", "hello"));
		splash.init();
		final JApplet target = splash.getTargetApplet();
		// Both target init and start have already run inside splash.init.
		assertEquals(Arrays.asList("init hello", "start"), TargetApplet.CALLS);

		splash.setSize(100, 100);
		BufferedImage painted = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		splash.paint(painted.getGraphics());
		// With a 100 by 100 splash the 20 by 10 image is centered: (100 - 20) / 2 = 40 and (100 -
		// 10) / 2 = 45, so it covers x 40 to 59 and y 45 to 54; these corners are red, the pixels
		// just outside are not.
		assertEquals(Color.RED.getRGB(), painted.getRGB(40, 45));
		assertEquals(Color.RED.getRGB(), painted.getRGB(59, 54));
		assertNotEquals(Color.RED.getRGB(), painted.getRGB(39, 45));
		assertNotEquals(Color.RED.getRGB(), painted.getRGB(60, 55));

		// While the target has not set a content pane, start on the splash does not start it
		// again: the count stays at two.
		splash.start();
		assertEquals(2, TargetApplet.CALLS.size());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Changed on the event dispatch thread, where Swing components are to be modified.
				target.setContentPane(new JPanel());
			}
		});
		assertSame(splash.getContentPane(), target.getParent());
		// Once the target sits in the splash's content pane, start, stop and destroy reach it,
		// giving the sequence below.
		splash.start();
		splash.stop();
		splash.destroy();
		assertEquals(Arrays.asList("init hello", "start", "start", "stop", "destroy"), TargetApplet.CALLS);
	}

	@Test
	public void swapsTheTargetInWithoutASplashImage() throws Exception {
		SplashApplet splash = new SplashApplet();
		splash.setStub(new TestAppletStub("targetApplet", TargetApplet.class.getName()));
		splash.init();
		final JApplet target = splash.getTargetApplet();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				target.setContentPane(new JPanel());
			}
		});
		// Without an image parameter the target ends up in the content pane just the same.
		assertSame(splash.getContentPane(), target.getParent());
	}

	@Test
	public void rejectsAMissingOrUnfitTargetApplet() {
		// A missing parameter, a blank name, an unknown class and a class that is no applet each
		// make init fail with IllegalArgumentException.
		for (String className : new String[] { null, " ", "no.such.Applet", String.class.getName() }) {
			SplashApplet splash = new SplashApplet();
			// null stands for leaving out the targetApplet parameter entirely.
			splash.setStub(className == null ? new TestAppletStub() : new TestAppletStub("targetApplet", className));
			assertThrows(IllegalArgumentException.class, () -> splash.init());
		}
	}
}
