// Stand-in for the Sigmob common library of the WindMill/ToBid ad SDK (vendored as com.quatatix.vivacn; not served by any registry): base of the tracking points.
// Nothing is ever sent: commit() only drops the point, so no tracking leaves the device.
package com.quatatix.vivacn.common.mta;

public abstract class PointEntityBase {
    private String ac_type;
    private String category;
    private String adtype;
    private String placement_id;

    public abstract boolean isAcTypeBlock();

    public abstract String getSdkversion();

    public abstract String appId();

    public abstract DeviceContext getDeviceContext();

    public String getAc_type() {
        return ac_type;
    }

    public void setAc_type(String ac_type) {
        this.ac_type = ac_type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public void setPlacement_id(String placement_id) {
        this.placement_id = placement_id;
    }

    public void commit() {
    }
}
