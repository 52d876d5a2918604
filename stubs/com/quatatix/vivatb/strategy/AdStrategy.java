// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): one network strategy of a placement.
package com.quatatix.vivatb.strategy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdStrategy {
    public static final Set<Integer> CHANNEL_IDS = new HashSet<>();

    public boolean isPdb;
    public int pdbPriority;

    /**
     * Nothing in this stub ever sets name, placementId, channelId, showType, platform, adType,
     * sourceType, bidMode, hbResponseStr or the two adapter class names, so their getters give
     * null or 0 and hasCustomAdapter is always false, unlike the SDK, where each strategy carries
     * the settings of the network it was built for.
     */
    private String name;
    private String placementId;
    private Map<String, Object> options = new HashMap<>();
    private String currency;
    private String pecpm;
    private Map<String, String> saasChannelInfo;
    private StrategyRequest strategyRequest;
    private Object channelObject;
    private boolean channelObjectKept;
    private Map<String, Object> networkOption;
    private int channelId;
    private int showType;
    private int platform;
    private int adType;
    private int sourceType;
    private int bidMode;
    private String hbResponseStr;
    private String customAdapterClassName;
    private String customAdapterInitClassName;

    public static class StrategyRequest {
        public final String requestId;
        public final String loadId;
        public final String bidRequestId;
        public final String scene;
        public final Map<String, Object> extra;
        public final int loadCount;
        public final Map<String, String> customInfo;

        public StrategyRequest(String requestId, String loadId, String bidRequestId, String scene,
                               Map<String, Object> extra, int loadCount, Map<String, String> customInfo) {
            this.requestId = requestId;
            this.loadId = loadId;
            this.bidRequestId = bidRequestId;
            this.scene = scene;
            this.extra = extra;
            this.loadCount = loadCount;
            this.customInfo = customInfo;
        }
    }

    public String getName() {
        return name;
    }

    public String getPlacementId() {
        return placementId;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPecpm(String pecpm) {
        this.pecpm = pecpm;
    }

    public void setSaasChannelInfo(Map<String, String> saasChannelInfo) {
        this.saasChannelInfo = saasChannelInfo;
    }

    public void setStrategyRequest(StrategyRequest strategyRequest) {
        this.strategyRequest = strategyRequest;
    }

    public void setChannelObject(Object channelObject, boolean keep) {
        this.channelObject = channelObject;
        this.channelObjectKept = keep;
    }

    public void setNetworkOption(Map<String, Object> networkOption) {
        this.networkOption = networkOption;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getShowType() {
        return showType;
    }

    public int getPlatform() {
        return platform;
    }

    public int getAdType() {
        return adType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getBidMode() {
        return bidMode;
    }

    public String getHbResponseStr() {
        return hbResponseStr;
    }

    public boolean hasCustomAdapter() {
        return customAdapterClassName != null && !customAdapterClassName.isEmpty();
    }

    public String getCustomAdapterClassName() {
        return customAdapterClassName;
    }

    public String getCustomAdapterInitClassName() {
        return customAdapterInitClassName;
    }
}
