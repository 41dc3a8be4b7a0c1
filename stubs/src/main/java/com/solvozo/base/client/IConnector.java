// Stand-in for the framework's client engine: the connection of a session to its server. Requests
// and replies are properties (see StandInServer).
package com.solvozo.base.client;

import java.io.IOException;
import java.util.Properties;

public interface IConnector {

	Properties sendRequest(Properties request) throws IOException;
}
