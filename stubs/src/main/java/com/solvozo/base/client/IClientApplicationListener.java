// Stand-in for the framework's client engine: an application listener registered in
// META-INF/services, told before the session starts.
package com.solvozo.base.client;

public interface IClientApplicationListener {

	void applicationInitialized(ClientApplicationEvent event);
}
