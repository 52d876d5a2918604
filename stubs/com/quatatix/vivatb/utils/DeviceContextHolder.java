// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): holder of the device info used by tracking points.
package com.quatatix.vivatb.utils;

import com.quatatix.vivacn.common.mta.DeviceContext;

public class DeviceContextHolder {
    private static final DeviceContextHolder INSTANCE = new DeviceContextHolder();
    private final DeviceContext deviceContext = new DeviceContext();

    public static DeviceContextHolder getInstance() {
        return INSTANCE;
    }

    public DeviceContext getDeviceContext() {
        return deviceContext;
    }
}
