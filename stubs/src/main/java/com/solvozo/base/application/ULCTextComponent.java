// Stand-in for the framework's server side: the proxy of a text component. The project only tests
// for the type.
package com.solvozo.base.application;

public class ULCTextComponent extends ULCProxy {
}
