// Stand-in for the Sigmob common library of the WindMill/ToBid ad SDK (vendored as com.quatatix.vivacn; not served by any registry): device info of tracking points.
package com.quatatix.vivacn.common.mta;

public class DeviceContext {
}
