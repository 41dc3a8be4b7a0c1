// Stand-in for the framework's server side: the proxy of a label. The project only tests for the
// type.
package com.solvozo.base.application;

public class ULCLabel extends ULCProxy {
}
