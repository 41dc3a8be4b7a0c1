// Stand-in for the framework's server side: the server-side half of a widget. Uploading it and
// invoking its client half are recorded in the current session.
package com.solvozo.base.application;

import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.server.ULCSession;

import java.util.Arrays;

public class ULCProxy {

	private ULCProxy fParent;
	private boolean fUncollectable;
	private IDispatcher fDispatcher;

	/**
	 * @return The session bound to the current thread.
	 */
	public static ULCSession getSession() {
		return ULCSession.getCurrentSession();
	}

	public ULCProxy getParent() {
		return fParent;
	}

	/**
	 * Makes this proxy the parent of the given one.
	 */
	protected void addChild(ULCProxy child) {
		child.fParent = this;
	}

	/**
	 * Keeps the proxy even while nothing on the server refers to it.
	 */
	public void markUncollectable() {
		fUncollectable = true;
	}

	/**
	 * Creates the client half of this proxy.
	 */
	public void upload() {
		fDispatcher = createDispatcher();
		getSession().record("create " + typeString());
		uploadStateUI();
	}

	protected String typeString() {
		return getClass().getName();
	}

	/**
	 * Sends the proxy's state to its client half; a proxy with state of its own extends this.
	 */
	protected void uploadStateUI() {
	}

	protected void invokeUI(String methodName, Object[] args) {
		getSession().record(methodName + " " + Arrays.toString(args));
	}

	protected IDispatcher createDispatcher() {
		return new IDispatcher() {
		};
	}
}
