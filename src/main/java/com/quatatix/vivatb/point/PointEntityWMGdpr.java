/*
 * GDPR point entity that fills the GDPR base type's hooks from SDK-wide state: the app id from
 * WindMillAd, the device context from DeviceContextHolder and a fixed version string. It adds no
 * fields of its own.
 */
package com.quatatix.vivatb.point;

import com.quatatix.vivacn.common.mta.DeviceContext;
import com.quatatix.vivacn.common.mta.PointEntityGDPR;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.common.SdkSwitchChecker;
import com.quatatix.vivatb.strategy.WMSdkConfig;
import com.quatatix.vivatb.utils.DeviceContextHolder;

import java.util.List;

public class PointEntityWMGdpr extends PointEntityGDPR {

    @Override
    public boolean isAcTypeBlock() {
        // Returns true when the SDK switch is off. Otherwise it returns true only if ac_type
        // equals the decimal text of a blacklist entry, and false for an empty blacklist.
        if (!SdkSwitchChecker.isEnabled()) {
            return true;
        }
        List<Integer> acTypeList = WMSdkConfig.sharedInstance().getLogBlackList();
        for (Integer acType : acTypeList) {
            if (this.getAc_type().equals(String.valueOf(acType))) {
                WMLogUtil.e("block ac type " + this.getAc_type());
                return true;
            }
        }
        return false;
    }

    @Override
    public String getSdkversion() {
        return "4.8.81";
    }

    @Override
    public String appId() {
        return WindMillAd.sharedAds().getAppId();
    }

    @Override
    public DeviceContext getDeviceContext() {
        return DeviceContextHolder.getInstance().getDeviceContext();
    }

}
