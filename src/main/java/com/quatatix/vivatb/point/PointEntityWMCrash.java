/*
 * Crash-report point entity that answers the crash base type's hooks the same way as the other SDK
 * point types: switch and blacklist check, app id, device context and a fixed version string. Its
 * two static factories build ready crash points that differ only in their ac_type code. Each
 * factory sets category "crash", stamps the crash time in current wall-clock milliseconds and
 * stores the given message.
 */
package com.quatatix.vivatb.point;

import com.quatatix.vivacn.common.mta.DeviceContext;
import com.quatatix.vivacn.common.mta.PointEntityCrash;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.common.SdkSwitchChecker;
import com.quatatix.vivatb.strategy.WMSdkConfig;
import com.quatatix.vivatb.utils.DeviceContextHolder;

import java.util.List;

public class PointEntityWMCrash extends PointEntityCrash {

    @Override
    public boolean isAcTypeBlock() {
        // With the SDK switch off, every point is reported blocked and the blacklist is never
        // read.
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

    /**
     * The time is taken when this factory runs, so the stored crash time is the moment the point
     * is built.
     */
    public static PointEntityWMCrash NDKCrash(String crashMessage) {
        PointEntityWMCrash ndkCrash = new PointEntityWMCrash();
        ndkCrash.setAc_type("670");
        ndkCrash.setCategory("crash");
        ndkCrash.setCrashTime(System.currentTimeMillis());
        ndkCrash.setCrashMessage(crashMessage);
        return ndkCrash;
    }

    public static PointEntityWMCrash WindCrash(String crashMessage) {
        PointEntityWMCrash windCrash = new PointEntityWMCrash();
        windCrash.setAc_type("402");
        windCrash.setCategory("crash");
        windCrash.setCrashTime(System.currentTimeMillis());
        windCrash.setCrashMessage(crashMessage);
        return windCrash;
    }
}
