/*
 * Main ad-event log point for the SDK. It is a flat holder of mostly string-valued tracking fields
 * (waterfall, bidding, filters, experiments, reward and currency) that callers fill through
 * setters, plus one boolean and one int field. Like the other SDK point types, it answers the base
 * type's hooks from singletons and reports itself blocked when the SDK switch is off or its
 * ac_type is blacklisted. The app version code is read lazily from the package manager and cached
 * in a static field shared by every instance. WindTracking starts a point with a fixed ac_type, a
 * category, an ad type and a placement id.
 */
package com.quatatix.vivatb.point;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quatatix.vivacn.common.mta.DeviceContext;
import com.quatatix.vivacn.common.mta.PointEntityBase;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.common.SdkSwitchChecker;
import com.quatatix.vivatb.strategy.WMSdkConfig;
import com.quatatix.vivatb.utils.DeviceContextHolder;

import java.util.List;

public class PointEntityWind extends PointEntityBase {

    /**
     * Every field stays null, or false or 0 for the primitives, until its setter runs; no getter
     * supplies a default except getGameVersionCode.
     */
    private String ab_test;
    private String ad_cnt;
    private String ad_position_custom_info;
    private String adapter_version;
    private String aggr_appid;
    private String aggr_channel_id;
    private String aggr_placement_id;
    private String aggr_waterfall_id;
    private String auto_load;
    private String bidding_type;
    private String call_source;
    private String concurrent_count;

    /**
     * Public, so code can write it directly as well as through setCurrency_coefficient; both paths
     * land in the same field.
     */
    public String currency_coefficient;

    /**
     * Public like currency_coefficient; setExchange_rate and direct writes share this one field.
     */
    public String exchange_rate;
    private String currency;

    private String custom_info;
    private String ecpm;
    private String element_ad_type;
    private String event_type;
    private String execution_scene;
    private String experiment_id;
    /**
     * Public; its setter is spelled setexpress_ecpm in lower case, so a search for setExpress_ecpm
     * finds nothing.
     */
    public String express_ecpm;
    private String feed_cnt;
    /**
     * Static, so one cached value serves every instance. Within this class only getGameVersionCode
     * assigns it, and a value of 0 makes that getter look it up again.
     */
    public static int gameVersionCode;
    private String gdpr_filters;
    private String group_id;
    private String guaranteed_ad;
    private String hb;
    private String hb_id;
    private String hb_response;
    private String higher_price;
    /**
     * 初始化过滤
     */
    private String init_filters;
    /**
     * 间隔过滤
     */
    private String interval_filters;
    /**
     * Camel-cased unlike its neighbours; its accessors are getIs_timeout and setTimeOut.
     */
    private String isTimeOut;
    private String is_custom_android_id;
    private String is_custom_imei;
    private String is_custom_oaid;
    private String is_enter_sdk;
    private String is_native;
    private String is_out_sdk;

    /**
     * 保量打开开关
     */
    private boolean is_pdb;

    /**
     * 广告物料是否达到激励条件
     */
    private String is_reward;


    /**
     * Holds text rather than a boolean, as do the other is_ fields here apart from is_pdb.
     */
    private String is_success;

    /**
     * 瀑布流中加载次数
     */
    private String load_count;
    private String load_model;
    private String load_type;

    /**
     * 加载频控
     */
    private String loading_filters;
    private String network_version;
    private String offer_id;

    /**
     * 保量优先级
     */
    private int pdb_priority;

    private String platform_trans_id;

    /**
     * 播放频控
     */
    private String playing_filters;

    private String pldempty_filters;

    /**
     * 奖励 action
     */
    private String reward_action;

    private String rule_id;


    /**
     * 出价方式
     */
    private String sdk_operation_bid_type;

    private String strategy_stage;

    /**
     * 广告二级类型
     */
    private String subType;
    private String sub_experiment_id;
    private String template_id;
    /**
     * Public, so getTemplate_type returns whatever was last written, whether through the setter or
     * directly.
     */
    public String template_type;
    private String traffic_weight;



    private String vlist_element;
    private String vlist_platform;
    private String weight;
    private String win_platform;

    /**
     * Runs the switch check first, then scans the blacklist in order and stops at the first match,
     * logging it as an error. Example: with blacklist [402, 666] and ac_type "666", the method
     * returns true after two comparisons; with an empty blacklist it returns false.
     */
    @Override
    public boolean isAcTypeBlock() {
        if (!SdkSwitchChecker.isEnabled()) {
            return true;
        }
        // The list is fetched from the config singleton on each check rather than stored on the
        // point.
        List<Integer> acTypeList = WMSdkConfig.sharedInstance().getLogBlackList();
        for (Integer acType : acTypeList) {
            if (this.getAc_type().equals(String.valueOf(acType))) {
                WMLogUtil.e("block ac type " + this.getAc_type());
                // Returns on the first hit, so duplicate blacklist entries produce only one log
                // line per check.
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the same constant as the other SDK point types, so a version change has to be made
     * in each of them.
     */
    @Override
    public String getSdkversion() {
        return "4.8.81";
    }

    /**
     * Read from the WindMillAd singleton on each call rather than stored on the point, so it gives
     * the app id held at the time of reading.
     */
    @Override
    public String appId() {
        return WindMillAd.sharedAds().getAppId();
    }

    /**
     * Getters return fields exactly as stored, with no formatting or defaulting.
     */
    public String getAb_test() {
        return ab_test;
    }

    public String getAd_cnt() {
        return ad_cnt;
    }

    public String getAd_position_custom_info() {
        return ad_position_custom_info;
    }

    public String getAdapter_version() {
        return adapter_version;
    }

    public String getAggr_appid() {
        return aggr_appid;
    }

    public String getAggr_channel_id() {
        return aggr_channel_id;
    }

    public String getAggr_placement_id() {
        return aggr_placement_id;
    }

    public String getAggr_waterfall_id() {
        return aggr_waterfall_id;
    }

    public String getAuto_load() {
        return auto_load;
    }

    public String getBidding_type() {
        return bidding_type;
    }

    public String getCall_source() {
        return call_source;
    }

    public String getConcurrent_count() {
        return concurrent_count;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Returns the public field, so values written directly and values written through the setter
     * look the same here.
     */
    public String getCurrency_coefficient() {
        return currency_coefficient;
    }

    public String getCustom_info() {
        return custom_info;
    }

    /**
     * Fetched from the DeviceContextHolder singleton on every call; the point itself stores no
     * device context.
     */
    @Override
    public DeviceContext getDeviceContext() {
        return DeviceContextHolder.getInstance().getDeviceContext();
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getElement_ad_type() {
        return element_ad_type;
    }

    public String getEvent_type() {
        return event_type;
    }

    public String getExchange_rate() {
        return exchange_rate;
    }

    public String getExecution_scene() {
        return execution_scene;
    }

    public String getExperiment_id() {
        return experiment_id;
    }

    public String getExpress_ecpm() {
        return express_ecpm;
    }

    public String getFeed_cnt() {
        return feed_cnt;
    }

    /**
     * Returns the cached static value when it is positive. Otherwise it asks the package manager
     * for this app's own package with flags 0 and caches its versionCode. A versionCode of 0 or a
     * null PackageInfo leaves the cache at 0, so the lookup repeats on the next call.
     */
    public int getGameVersionCode() {
        if (gameVersionCode > 0) {
            return gameVersionCode;
        }
        try {
            // Relies on WindMillAd already holding a context; the package name comes from that
            // same context, so the lookup is for the host app itself.
            Context context = WindMillAd.sharedAds().getContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // When no PackageInfo comes back, the cache is left untouched and its current value is
            // returned.
            if (null != packageInfo) {
                // Uses the int versionCode field of PackageInfo and writes it into the shared
                // static cache.
                gameVersionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package surfaces as an unchecked RuntimeException wrapping the
            // original, not as a default value.
            throw new RuntimeException(e);
        }
        return gameVersionCode;
    }

    public String getGdpr_filters() {
        return gdpr_filters;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGuaranteed_ad() {
        return guaranteed_ad;
    }

    public String getHb() {
        return hb;
    }

    public String getHb_id() {
        return hb_id;
    }

    public String getHb_response() {
        return hb_response;
    }

    public String getHigher_price() {
        return higher_price;
    }

    public String getInit_filters() {
        return init_filters;
    }

    public String getInterval_filters() {
        return interval_filters;
    }

    public String getIs_custom_android_id() {
        return is_custom_android_id;
    }

    public String getIs_custom_imei() {
        return is_custom_imei;
    }

    public String getIs_custom_oaid() {
        return is_custom_oaid;
    }

    public String getIs_enter_sdk() {
        return is_enter_sdk;
    }

    public String getIs_native() {
        return is_native;
    }

    public String getIs_out_sdk() {
        return is_out_sdk;
    }

    /**
     * Returns the primitive flag, so an unset point reads as false rather than null.
     */
    public boolean getIs_pdb() {
        return is_pdb;
    }

    public String getIs_reward() {
        return is_reward;
    }

    public String getIs_success() {
        return is_success;
    }

    /**
     * Backed by the isTimeOut field; the matching setter is setTimeOut.
     */
    public String getIs_timeout() {
        return isTimeOut;
    }

    public String getLoad_count() {
        return load_count;
    }

    public String getLoad_model() {
        return load_model;
    }

    public String getLoad_type() {
        return load_type;
    }

    public String getLoading_filters() {
        return loading_filters;
    }

    public String getNetwork_version() {
        return network_version;
    }

    public String getOffer_id() {
        return offer_id;
    }

    /**
     * Int field, so a priority that was never set reads as 0.
     */
    public int getPdb_priority() {
        return pdb_priority;
    }

    public String getPlatform_trans_id() {
        return platform_trans_id;
    }

    public String getPlaying_filters() {
        return playing_filters;
    }

    public String getPldempty_filters() {
        return pldempty_filters;
    }

    public String getReward_action() {
        return reward_action;
    }

    public String getRule_id() {
        return rule_id;
    }


    public String getSdk_operation_bid_type() {
        return sdk_operation_bid_type;
    }

    public String getStrategy_stage() {
        return strategy_stage;
    }

    public String getSubType() {
        return subType;
    }

    public String getSub_experiment_id() {
        return sub_experiment_id;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public String getTemplate_type() {
        return template_type;
    }

    public String getTraffic_weight() {
        return traffic_weight;
    }

    public String getVlist_element() {
        return vlist_element;
    }

    public String getVlist_platform() {
        return vlist_platform;
    }

    public String getWeight() {
        return weight;
    }

    public String getWin_platform() {
        return win_platform;
    }

    /**
     * Setters store the argument as given, with no trimming or null check, so passing null clears
     * a field.
     */
    public void setAb_test(String ab_test) {
        this.ab_test = ab_test;
    }

    public void setAd_cnt(String ad_cnt) {
        this.ad_cnt = ad_cnt;
    }

    public void setAd_position_custom_info(String ad_position_custom_info) {
        this.ad_position_custom_info = ad_position_custom_info;
    }

    public void setAdapter_version(String adapter_version) {
        this.adapter_version = adapter_version;
    }

    public void setAggr_appid(String aggr_appid) {
        this.aggr_appid = aggr_appid;
    }

    public void setAggr_channel_id(String aggr_channel_id) {
        this.aggr_channel_id = aggr_channel_id;
    }

    public void setAggr_placement_id(String aggr_placement_id) {
        this.aggr_placement_id = aggr_placement_id;
    }

    public void setAggr_waterfall_id(String aggr_waterfall_id) {
        this.aggr_waterfall_id = aggr_waterfall_id;
    }

    public void setAuto_load(String auto_load) {
        this.auto_load = auto_load;
    }

    public void setBidding_type(String bidding_type) {
        this.bidding_type = bidding_type;
    }

    public void setCall_source(String call_source) {
        this.call_source = call_source;
    }

    public void setConcurrent_count(String concurrent_count) {
        this.concurrent_count = concurrent_count;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrency_coefficient(String currency_coefficient) {
        this.currency_coefficient = currency_coefficient;
    }

    public void setCustom_info(String custom_info) {
        this.custom_info = custom_info;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public void setElement_ad_type(String element_ad_type) {
        this.element_ad_type = element_ad_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public void setExchange_rate(String exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public void setExecution_scene(String execution_scene) {
        this.execution_scene = execution_scene;
    }

    public void setExperiment_id(String experiment_id) {
        this.experiment_id = experiment_id;
    }

    public void setFeed_cnt(String feed_cnt) {
        this.feed_cnt = feed_cnt;
    }

    public void setGdpr_filters(String gdpr_filters) {
        this.gdpr_filters = gdpr_filters;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGuaranteed_ad(String guaranteed_ad) {
        this.guaranteed_ad = guaranteed_ad;
    }

    public void setHb(String hb) {
        this.hb = hb;
    }

    public void setHb_id(String hb_id) {
        this.hb_id = hb_id;
    }

    public void setHb_response(String hb_response) {
        this.hb_response = hb_response;
    }

    public void setHigher_price(String higher_price) {
        this.higher_price = higher_price;
    }

    public void setInit_filters(String init_filters) {
        this.init_filters = init_filters;
    }

    public void setInterval_filters(String interval_filters) {
        this.interval_filters = interval_filters;
    }

    public void setIs_custom_android_id(String is_custom_android_id) {
        this.is_custom_android_id = is_custom_android_id;
    }

    public void setIs_custom_imei(String is_custom_imei) {
        this.is_custom_imei = is_custom_imei;
    }

    public void setIs_custom_oaid(String is_custom_oaid) {
        this.is_custom_oaid = is_custom_oaid;
    }

    public void setIs_enter_sdk(String is_enter_sdk) {
        this.is_enter_sdk = is_enter_sdk;
    }

    public void setIs_native(String is_native) {
        this.is_native = is_native;
    }

    public void setIs_out_sdk(String is_out_sdk) {
        this.is_out_sdk = is_out_sdk;
    }

    /**
     * Takes a primitive, so the flag cannot be cleared back to an unknown state, only set to
     * false.
     */
    public void setIs_pdb(boolean is_pdb) {
        this.is_pdb = is_pdb;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public void setLoad_count(String load_count) {
        this.load_count = load_count;
    }

    public void setLoad_model(String load_model) {
        this.load_model = load_model;
    }

    public void setLoad_type(String load_type) {
        this.load_type = load_type;
    }

    public void setLoading_filters(String loading_filters) {
        this.loading_filters = loading_filters;
    }

    public void setNetwork_version(String network_version) {
        this.network_version = network_version;
    }

    public void setOffer_id(String offer_id) {
        this.offer_id = offer_id;
    }

    public void setPdb_priority(int pdb_priority) {
        this.pdb_priority = pdb_priority;
    }

    public void setPlatform_trans_id(String platform_trans_id) {
        this.platform_trans_id = platform_trans_id;
    }

    public void setPlaying_filters(String playing_filters) {
        this.playing_filters = playing_filters;
    }

    public void setPldempty_filters(String pldempty_filters) {
        this.pldempty_filters = pldempty_filters;
    }

    /**
     * Writes is_reward; the name drops the is_ prefix that the getter getIs_reward keeps.
     */
    public void setReward(String is_reward) {
        this.is_reward = is_reward;
    }

    public void setReward_action(String reward_action) {
        this.reward_action = reward_action;
    }

    public void setRule_id(String rule_id) {
        this.rule_id = rule_id;
    }


    public void setSdk_operation_bid_type(String sdk_operation_bid_type) {
        this.sdk_operation_bid_type = sdk_operation_bid_type;
    }

    public void setStrategy_stage(String strategy_stage) {
        this.strategy_stage = strategy_stage;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setSub_experiment_id(String sub_experiment_id) {
        this.sub_experiment_id = sub_experiment_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public void setTemplate_type(String template_type) {
        this.template_type = template_type;
    }

    /**
     * Writes isTimeOut; it is read back through getIs_timeout.
     */
    public void setTimeOut(String isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public void setTraffic_weight(String traffic_weight) {
        this.traffic_weight = traffic_weight;
    }

    public void setVlist_element(String vlist_element) {
        this.vlist_element = vlist_element;
    }

    public void setVlist_platform(String vlist_platform) {
        this.vlist_platform = vlist_platform;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWin_platform(String win_platform) {
        this.win_platform = win_platform;
    }

    /**
     * Writes the public express_ecpm field; the lower-case name differs from the getter
     * getExpress_ecpm.
     */
    public void setexpress_ecpm(String express_ecpm) {
        this.express_ecpm = express_ecpm;
    }

    /**
     * Factory for a tracking point that fixes ac_type and passes logType through as the category,
     * so, unlike the crash factories, the category varies per call. Example: WindTracking("load",
     * "p1", "2") yields ac_type "666", category "load", placement id "p1" and ad type "2". No time
     * is stamped here, and every other field stays unset.
     */
    public static PointEntityWind WindTracking(String logType, String placementId, String adType) {
        PointEntityWind windTracking = new PointEntityWind();
        windTracking.setAc_type("666");
        // The category is whatever the caller passes, including null.
        windTracking.setCategory(logType);
        windTracking.setAdtype(adType);
        windTracking.setPlacement_id(placementId);
        return windTracking;
    }
}
