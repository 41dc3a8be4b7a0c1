// Stand-in for the framework's server side: the proxy of a table model. The project only tests
// for the type.
package com.solvozo.base.server;

import com.solvozo.base.application.ULCProxy;

public class ULCTableModelAdapter extends ULCProxy {
}
