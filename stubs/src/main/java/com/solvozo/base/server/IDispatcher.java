// Stand-in for the framework's server side: dispatches the client's requests to a proxy.
package com.solvozo.base.server;

public interface IDispatcher {
}
