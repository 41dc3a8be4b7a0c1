// Stand-in for the framework's client engine: the registry of the coders that serialize the
// client's messages. The project only hands it on to application listeners.
package com.solvozo.base.shared;

public class CoderRegistry {
}
