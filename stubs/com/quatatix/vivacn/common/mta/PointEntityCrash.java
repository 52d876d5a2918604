// Stand-in for the Sigmob common library of the WindMill/ToBid ad SDK (vendored as com.quatatix.vivacn; not served by any registry): base of the crash tracking points.
package com.quatatix.vivacn.common.mta;

public abstract class PointEntityCrash extends PointEntityBase {
    private long crashTime;
    private String crashMessage;

    public void setCrashTime(long crashTime) {
        this.crashTime = crashTime;
    }

    public void setCrashMessage(String crashMessage) {
        this.crashMessage = crashMessage;
    }
}
