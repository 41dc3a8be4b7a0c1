// Stand-in for the framework's client engine: the configuration of one client coder. The project
// only names the type.
package com.solvozo.base.shared.streamcoder;

public class CoderConfiguration {
}
