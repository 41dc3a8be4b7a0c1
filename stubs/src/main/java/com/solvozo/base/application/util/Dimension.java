// Stand-in for the framework's server side: a width and a height.
package com.solvozo.base.application.util;

public class Dimension {

	private final int fWidth;
	private final int fHeight;

	public Dimension(int width, int height) {
		fWidth = width;
		fHeight = height;
	}

	@Override
	public String toString() {
		return fWidth + "x" + fHeight;
	}
}
