// Stand-in for the Kuaishou ad SDK (com.kwad.sdk; not served by any registry): why an ad was not shown.
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public String adTitle;
    public String adUserName;
    public int isShow;
    public int isClick;
}
