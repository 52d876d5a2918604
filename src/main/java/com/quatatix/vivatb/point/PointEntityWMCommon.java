/*
 * Log point entity built on the shared common point type. It adds a scene id and a scene
 * description, and it answers the base type's hooks from SDK-wide singletons: the app id comes
 * from WindMillAd, the device context from DeviceContextHolder, and the SDK version is a
 * hard-coded string. isAcTypeBlock reports true when the SDK switch is off, or when the point's
 * ac_type matches an entry of the configured log blacklist.
 */
package com.quatatix.vivatb.point;

import com.quatatix.vivacn.common.mta.DeviceContext;
import com.quatatix.vivacn.common.mta.PointEntityCommon;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.common.SdkSwitchChecker;
import com.quatatix.vivatb.strategy.WMSdkConfig;
import com.quatatix.vivatb.utils.DeviceContextHolder;

import java.util.List;

public final class PointEntityWMCommon extends PointEntityCommon {

    private String sceneDesc;
    private String sceneId;

    @Override
    public boolean isAcTypeBlock() {
        if (!SdkSwitchChecker.isEnabled()) {
            return true;
        }
        List<Integer> acTypeList = WMSdkConfig.sharedInstance().getLogBlackList();
        for (Integer acType : acTypeList) {
            // Compares text, so a blacklist entry 670 matches ac_type "670" but not "0670".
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

    public String getSceneDesc() {
        return sceneDesc;
    }

    public void setSceneDesc(String sceneDesc) {
        this.sceneDesc = sceneDesc;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
