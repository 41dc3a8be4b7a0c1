// Stand-in for the framework's client engine: a connector that holds the client coder registry.
package com.solvozo.base.client;

import com.solvozo.base.shared.CoderRegistry;

public interface IClientCoderRegistryHolder {

	CoderRegistry getClientCoderRegistry();
}
