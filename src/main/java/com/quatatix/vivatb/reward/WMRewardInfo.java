/*
 * Carries the result of a rewarded view to the app: whether the reward is granted, the transaction
 * ids, the user id and optional custom data. Everything except customData is fixed by the
 * constructor.
 */
package com.quatatix.vivatb.reward;

import java.util.Map;

public class WMRewardInfo {
    /**
     * true: reward
     */
    private boolean reward;
    /**
     * trans_id
     */
    private String trans_id;
    /**
     * user_id
     */
    private String user_id;

    private String third_trans_id;

    /**
     * Public and also settable, so it may be null or replaced after construction; toString prints
     * it as is.
     */
    public Map<String, Object> customData;

    public Map<String, Object> getCustomData() {
        return customData;
    }

    public void setCustomData(Map<String, Object> customData) {
        this.customData = customData;
    }

    public String getThird_trans_id() {
        return third_trans_id;
    }

    public String getTrans_id() {
        return trans_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isReward() {
        return reward;
    }

    /**
     * Argument order differs from field order: the third-party transaction id comes before the
     * user id.
     */
    public WMRewardInfo(boolean reward, String transId, String thirdTranId, String userId) {
        this.reward = reward;
        this.trans_id = transId;
        this.third_trans_id = thirdTranId;
        this.user_id = userId;
    }

    @Override
    public String toString() {
        return "{" +
                "reward=" + reward +
                ", trans_id='" + trans_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", third_trans_id='" + third_trans_id + '\'' +
                ", customData=" + customData +
                '}';
    }
}
