/*
 * Maps a numeric platform code to a fully qualified class name string, and for adapters also uses
 * a strategy's ad type, bid mode and source type; no class is loaded or checked here. Both name
 * builders first cut the last three dot segments off this class's own name to get a root package,
 * then pick a suffix in a switch on the code. getAdapterInitClassName and getAdapterClassName
 * return an AdStrategy's custom names when it has a custom adapter, and otherwise log the resolved
 * name, including misses. The remaining helpers return fixed numbers or test whether a code
 * belongs to a set.
 */
package com.quatatix.vivatb.utils;

import app.core.LogBuilder;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.strategy.AdStrategy;

/**
 * Holds only static methods and static final int constants, with no mutable state. Each result
 * depends only on the arguments, the strategy's getters and this class's own fully qualified name.
 * That name anchors every returned class name, so moving or renaming the class changes the root
 * package of everything it produces.
 */
public class AdapterClassResolver {
    /**
     * Platform codes compared by the switch statements and by getAdapterVersionCode; each
     * constant's value equals the number in its name. Codes 12, 15 and 18 are tested only in
     * getAdapterVersionCode, so neither name builder resolves them. Codes 11 and 33 are matched by
     * constant in getAdapterProxyClassName but by literal in getAdapterClassName.
     */
    public static final int PLATFORM_CODE_998 = 998;
    public static final int PLATFORM_CODE_999 = 999;
    public static final int PLATFORM_CODE_39 = 39;
    public static final int PLATFORM_CODE_38 = 38;
    public static final int PLATFORM_CODE_34 = 34;
    public static final int PLATFORM_CODE_35 = 35;
    public static final int PLATFORM_CODE_36 = 36;
    public static final int PLATFORM_CODE_37 = 37;
    public static final int PLATFORM_CODE_33 = 33;
    public static final int PLATFORM_CODE_31 = 31;
    public static final int PLATFORM_CODE_30 = 30;
    public static final int PLATFORM_CODE_29 = 29;
    public static final int PLATFORM_CODE_28 = 28;
    public static final int PLATFORM_CODE_27 = 27;
    public static final int PLATFORM_CODE_26 = 26;
    public static final int PLATFORM_CODE_25 = 25;
    public static final int PLATFORM_CODE_24 = 24;
    public static final int PLATFORM_CODE_23 = 23;
    public static final int PLATFORM_CODE_22 = 22;
    public static final int PLATFORM_CODE_21 = 21;
    public static final int PLATFORM_CODE_20 = 20;
    public static final int PLATFORM_CODE_19 = 19;
    public static final int PLATFORM_CODE_18 = 18;
    public static final int PLATFORM_CODE_16 = 16;
    public static final int PLATFORM_CODE_15 = 15;
    public static final int PLATFORM_CODE_13 = 13;
    public static final int PLATFORM_CODE_12 = 12;
    public static final int PLATFORM_CODE_11 = 11;
    public static final int PLATFORM_CODE_9 = 9;
    public static final int PLATFORM_CODE_7 = 7;
    public static final int PLATFORM_CODE_6 = 6;
    public static final int PLATFORM_CODE_5 = 5;
    public static final int PLATFORM_CODE_4 = 4;
    public static final int PLATFORM_CODE_1 = 1;

    /**
     * Codes 43 and 44 each have a proxy case and an adapter case, and both appear in the
     * getAdapterVersionCode list, so all three lookups resolve them.
     */
    public static final int PLATFORM_CODE_43 = 43;
    public static final int PLATFORM_CODE_44 = 44;


    /**
     * Code 46 mirrors code 16, and code 45 mirrors code 19. In each pair the adapter trees are the
     * same branch for branch, apart from the package segment. isGdtPlatform and isKuaishouPlatform
     * each accept one of these pairs. Codes 41 and 42 have proxy and adapter cases but are not in
     * the getAdapterVersionCode list, which returns -1 for them.
     */
    public static final int PLATFORM_CODE_46 = 46;
    public static final int PLATFORM_CODE_45 = 45;
    public static final int PLATFORM_CODE_42 = 42;
    public static final int PLATFORM_CODE_41 = 41;


    /**
     * Returns the proxy class name for a platform code. Returns null for a code with no case
     * below, or when the guard on this class's name returns early. Example: with this class at
     * com.quatatix.vivatb.utils.AdapterClassResolver, code 1 gives
     * "com.quatatix.mtg.MintegralAdapterProxy".
     */
    public static String getAdapterProxyClassName(int platformCode) {
        // String.split takes a regular expression, so the dot is escaped; an unescaped dot would
        // match every character and leave no segments. The current name has five segments, so the
        // check is false and execution continues. The guard returns null only if the class sits in
        // the default package or in a package with a single segment.
        if (AdapterClassResolver.class.getName().split("\\.").length <= 2) {
            return null;
        }

        // strip the last three name segments to get the root package of the adapters
        String adapterClassName = AdapterClassResolver.class.getName();
        // Worked example: com.quatatix.vivatb.utils.AdapterClassResolver becomes
        // com.quatatix.vivatb.utils, then com.quatatix.vivatb, then com.quatatix. Moving this class to a
        // package of different depth changes the root that every proxy and adapter name is built
        // on.
        adapterClassName =
                adapterClassName.substring(0, adapterClassName.lastIndexOf("."));
        // Each cut relies on lastIndexOf finding a dot in what is left. When none remains it
        // returns -1, and substring(0, -1) throws StringIndexOutOfBoundsException. The class name
        // therefore needs more segments than there are cuts for this derivation to complete.
        adapterClassName =
                adapterClassName.substring(0, adapterClassName.lastIndexOf("."));
        // After this third cut only the root remains. Each cut stops just before the dot it found,
        // so the root never ends in a dot, which is why every suffix below starts with one.
        adapterClassName =
                adapterClassName.substring(0, adapterClassName.lastIndexOf("."));

        // Stays null when platformCode matches no case, because this switch has no default branch.
        // Codes 12, 15 and 18, which getAdapterVersionCode accepts, take that path and return null
        // here.
        String adapterProxyClassName = null;



        // Several codes share one body: 999, 998 and 9 give one name, as do 23 with 34, 24 with
        // 38, and 11 with 33. Codes 5 and 31 reach separate cases that append the same suffix, so
        // they also resolve to one proxy name. Each case ends in break, so no body falls through
        // into the next.
        switch (platformCode) {
            // Only the platform code is used here. Unlike in getAdapterClassName, ad type, bid
            // mode and source type never change the proxy name, so every strategy on a code shares
            // one proxy.
            case AdapterClassResolver.PLATFORM_CODE_1:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".mtg.MintegralAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_999:
            case AdapterClassResolver.PLATFORM_CODE_998:
            case AdapterClassResolver.PLATFORM_CODE_9:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".sigmob.SigAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_4:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".vungle.VungleAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_5:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".applovin.AppLovinAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_6:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".unity.UnityAdsAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_7:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".ironsource.IsAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_23:
            case AdapterClassResolver.PLATFORM_CODE_34:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".oppo.OpAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_24:
            case AdapterClassResolver.PLATFORM_CODE_38:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".vivo.ViAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_11:
            case AdapterClassResolver.PLATFORM_CODE_33:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".admob.AdmobAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_13:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".toutiao.TouTiaoAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_16:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".gdt.GDTAdapterProxy")
                        .toString();
                break;
            // Code 46 builds the same simple class name as code 16, but under a different package
            // segment. The two codes therefore resolve to different classes even though the simple
            // names match.
            case AdapterClassResolver.PLATFORM_CODE_46:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".mtgdt.GDTAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_19:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".kuaishou.KuaiShouAdapterProxy")
                        .toString();
                break;
            // Same pattern as codes 16 and 46: code 45 reuses code 19's simple class name in a
            // separate package segment.
            case AdapterClassResolver.PLATFORM_CODE_45:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".mtkuaishou.KuaiShouAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_20:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".klevin.YkyAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_21:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".baidu.BdAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_22:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".gromore.GroAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_27:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".adscope.AdScopeAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_25:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".huawei.HwAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_26:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".mimo.MiAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_28:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".qumeng.QMAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_29:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".taptap.TpAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_30:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".pangle.PagAdapterProxy")
                        .toString();
                break;
            // Code 31 appends the same suffix as code 5, so both codes share one proxy class.
            // getAdapterClassName still gives them different adapter classes in that package.
            case AdapterClassResolver.PLATFORM_CODE_31:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".applovin.AppLovinAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_35:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".meishu.MsAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_36:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".honor.RyAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_37:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".inmobi.ImAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_39:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".billowlink.BillowAdapterProxy")
                        .toString();
                break;
            // Codes 41 and 42 resolve to proxy names here, yet getAdapterVersionCode returns -1
            // for both. A caller combining the two lookups sees a name without a version code for
            // these codes.
            case AdapterClassResolver.PLATFORM_CODE_41:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".octopus.OctopusAdapterProxy")
                        .toString();
                break;
            case AdapterClassResolver.PLATFORM_CODE_42:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".bayes.BayesAdapterProxy")
                        .toString();
                break;
            // Code 43 reuses code 25's simple proxy class name under a different package segment,
            // the same pattern as the 16/46 and 19/45 pairs.
            case AdapterClassResolver.PLATFORM_CODE_43:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".huaweilite.HwAdapterProxy")
                        .toString();
                break;

            case AdapterClassResolver.PLATFORM_CODE_44:
                adapterProxyClassName = LogBuilder.of(adapterClassName)
                        .append(".mtbeizi.BeiziAdapterProxy")
                        .toString();
                break;

        }

        // Returned as is: null for unmatched codes, otherwise a name that nothing in this method
        // has checked against an available class.
        return adapterProxyClassName;
    }

    /**
     * Returns the proxy name for the strategy's platform, or the strategy's own init class name
     * when it declares a custom adapter. A null strategy yields null without logging. Ad type, bid
     * mode and source type play no part, so two strategies with the same platform code always get
     * the same init class name from this path.
     */
    public static String getAdapterInitClassName(AdStrategy strategy) {
        if (strategy == null) {
            return null;
        }



        // Checked before the platform lookup, so a custom adapter wins even when the platform code
        // has a built-in proxy. Whatever getCustomAdapterInitClassName returns, null included, is
        // passed straight back, and no log line is written.
        if (strategy.hasCustomAdapter()) {
            return strategy.getCustomAdapterInitClassName();
        }

        // Delegates to the code-only lookup, which returns null both for unknown codes and when
        // its class-name guard fires. This method cannot tell those two cases apart from the
        // result.
        String adapterInitClassName = getAdapterProxyClassName(strategy.getPlatform());

        // Logged on the lookup path whether or not a name was found, so a miss still leaves a line
        // carrying the strategy's name.
        WMLogUtil.i(WMLogUtil.TAG,
                LogBuilder.of("find ")
                        .append(strategy.getName())
                        .append(" adapter init class name ")
                        .append(adapterInitClassName)
                        .toString());


        return adapterInitClassName;
    }

    /**
     * Resolves the concrete adapter class from the platform code and, within each code, the ad
     * type and for some codes the bid mode and source type. A null strategy returns null, and a
     * strategy with a custom adapter returns getCustomAdapterClassName without logging. Otherwise
     * the name is logged and returned, null when the combination has no branch. Example: code 16
     * with ad type 5 appends .gdt.GDTNativeAdAdapter to the root, while code 16 with ad type 3
     * returns null.
     */
    public static String getAdapterClassName(AdStrategy strategy) {
        if (strategy == null) {
            return null;
        }

        // The custom check comes before the class-name guard, so a custom adapter name is returned
        // even when the guard below would return null.
        if (strategy.hasCustomAdapter()) {
            return strategy.getCustomAdapterClassName();
        }

        // Same guard as getAdapterProxyClassName. When it fires here it returns before the log
        // line at the end, so nothing is logged for that miss.
        if (AdapterClassResolver.class.getName().split("\\.").length <= 2) {
            return null;
        }

        // strip the last three name segments to get the root package of the adapters
        String adapterClassName = AdapterClassResolver.class.getName();
        // Three cuts, matching getAdapterProxyClassName exactly. Changing the count in only one
        // method would place adapters and proxies under different root packages.
        adapterClassName =
                adapterClassName.substring(0, adapterClassName.lastIndexOf("."));
        adapterClassName =
                adapterClassName.substring(0, adapterClassName.lastIndexOf("."));
        adapterClassName =
                adapterClassName.substring(0, adapterClassName.lastIndexOf("."));

        // The platform code is read once, but getAdType, getBidMode and getSourceType are called
        // again in each comparison. The branches stay consistent only if those getters return the
        // same value on every call during one lookup.
        int platformCode = strategy.getPlatform();

        // Declared without an initializer. Java's definite-assignment rule forces every branch,
        // and the default, to assign name before the log line reads it, so a new branch that
        // forgets to set it will not compile.
        String name;
        // Across all cases only ad types 1, 2, 4, 5 and 7 can produce a name; every other ad type
        // ends in null. Where a source type test appears, value 1 picks the NI, NS or NB variant.
        // Any other value picks the plain variant or, in some banner branches, null.
        switch (platformCode) {
            // Code 1 never reads the bid mode. Ad type picks the format, and source type 1 picks
            // the NI, NS or NB variant for ad types 4, 2 and 7. Example: ad type 2 with source
            // type 0 gives the SplashAdAdapter name, and with source type 1 the NSAdapter name.
            case PLATFORM_CODE_1:
                if (strategy.getAdType() == 1) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".mtg.MintegralRewardVideoAdapter")
                            .toString();
                } else if (strategy.getAdType() == 4) {
                    // Source type 1 selects the NI name for ad type 4. Any other source type,
                    // including 0 or a negative value, selects the interstitial name.
                    if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".mtg.MintegralNIAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".mtg.MintegralInterstitialAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 2) {
                    if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".mtg.MintegralNSAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".mtg.MintegralSplashAdAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 5) {
                    // Ad type 5 has a single name for code 1, whatever the source type.
                    name = LogBuilder.of(adapterClassName)
                            .append(".mtg.MintegralNativeAdAdapter")
                            .toString();
                }
                else if (strategy.getAdType() == 7) {
                    // Ad type 7 splits the same way: the NB name for source type 1, the banner
                    // name otherwise.
                    if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".mtg.MintegralNBAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".mtg.MintegralBannerAdapter")
                                .toString();
                    }
                } else {
                    // Ad types other than 1, 2, 4, 5 and 7 give null for code 1.
                    name = null;
                }

                break;

            // Codes 999, 998 and 9 share one tree. For ad type 1 the bid mode redirects to other
            // formats: 4 selects the interstitial pair, 2 the splash pair, 5 the native name, and
            // any other value the reward name.
            case PLATFORM_CODE_999:
            case PLATFORM_CODE_998:
            case PLATFORM_CODE_9:
            {
                if (strategy.getAdType() == 1) {
                    // Worked example: ad type 1, bid mode 2, source type 1 fails the bid mode 4
                    // test, fails the != 2 test, and lands on the NSAdapter name. With source type
                    // 0 the same path gives the SplashAdAdapter name.
                    if (strategy.getBidMode() == 4) {
                        if (strategy.getSourceType() == 1) {
                            name = LogBuilder.of(adapterClassName)
                                    .append(".sigmob.SigNIAdapter")
                                    .toString();
                        } else {
                            name = LogBuilder.of(adapterClassName)
                                    .append(".sigmob.SigInterstitialAdapter")
                                    .toString();
                        }
                    } else if (strategy.getBidMode() != 2) {
                        // Reached only when bid mode is neither 4 nor 2. Bid mode 5 picks the
                        // native name, and any other value, such as 0 or 3, picks the reward name.
                        if (strategy.getBidMode() == 5) {
                            name = LogBuilder.of(adapterClassName)
                                    .append(".sigmob.SigNativeAdAdapter")
                                    .toString();
                        } else {
                            name = LogBuilder.of(adapterClassName)
                                    .append(".sigmob.SigRewardAdAdapter")
                                    .toString();
                        }
                    } else if (strategy.getSourceType() == 1) {
                        // From here on the bid mode is exactly 2, so source type alone chooses
                        // between the NS and splash names.
                        name = LogBuilder.of(adapterClassName)
                                .append(".sigmob.SigNSAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".sigmob.SigSplashAdAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 4) {
                    // For ad type 4 only bid mode 5 overrides the format, giving the native name
                    // whatever the source type. Every other bid mode falls to the NI/interstitial
                    // pair.
                    if (strategy.getBidMode() != 5) {
                        if (strategy.getSourceType() == 1) {
                            name = LogBuilder.of(adapterClassName)
                                    .append(".sigmob.SigNIAdapter")
                                    .toString();
                        } else {
                            name = LogBuilder.of(adapterClassName)
                                    .append(".sigmob.SigInterstitialAdapter")
                                    .toString();
                        }
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".sigmob.SigNativeAdAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 2) {
                    // Ad type 2 mirrors ad type 4: bid mode 5 gives the native name, and otherwise
                    // source type chooses between the NS and splash names.
                    if (strategy.getBidMode() != 5) {
                        if (strategy.getSourceType() == 1) {
                            name = LogBuilder.of(adapterClassName)
                                    .append(".sigmob.SigNSAdapter")
                                    .toString();
                        } else {
                            name = LogBuilder.of(adapterClassName)
                                    .append(".sigmob.SigSplashAdAdapter")
                                    .toString();
                        }
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".sigmob.SigNativeAdAdapter")
                                .toString();
                    }
                } else {
                    // Remaining ad types: 5 maps to the native name, and 7 maps to the NB name
                    // only with source type 1, null otherwise. Anything else is null.
                    if (strategy.getAdType() != 5) {
                        if (strategy.getAdType() == 7) {
                            if (strategy.getSourceType() == 1) {
                                name = LogBuilder.of(adapterClassName)
                                        .append(".sigmob.SigNBAdapter")
                                        .toString();
                            } else {
                                name = null;
                            }
                        } else {
                            name = null;
                        }
                    } else {
                        // Ad type 5 reaches the same native class that bid mode 5 reaches from ad
                        // types 1, 4 and 2.
                        name = LogBuilder.of(adapterClassName)
                                .append(".sigmob.SigNativeAdAdapter")
                                .toString();
                    }
                }
                break;
            }
            // The literals 11 and 33 equal PLATFORM_CODE_11 and PLATFORM_CODE_33, so this case
            // matches the codes the proxy lookup handles by constant. If either constant's value
            // changed, these labels would not follow it.
            case 11:
            case 33:
                // Bid mode and source type are ignored for codes 11 and 33. Only ad types 1, 4 and
                // 7 resolve, so ad types 2 and 5 yield null.
                if (strategy.getAdType() == 1) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".admob.AdmobRewardAdapter")
                            .toString();
                } else if (strategy.getAdType() == 4) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".admob.AdmobInterstitialAdapter")
                            .toString();
                } else if (strategy.getAdType() == 7) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".admob.AdmobBannerAdapter")
                            .toString();
                } else {
                    name = null;
                }
                break;
            // Code 13 redirects ad type 1 by bid mode like the 999/998/9 tree, except that bid
            // mode 5 has no native branch.
            case PLATFORM_CODE_13:
            {
                if (strategy.getAdType() == 1) {
                    // Worked example: ad type 1 with bid mode 4 and source type 1 gives the
                    // NIAdapter name, the same class that ad type 4 with source type 1 reaches
                    // below.
                    if (strategy.getBidMode() == 4) {
                        if (strategy.getSourceType() == 1) {
                            name = LogBuilder.of(adapterClassName)
                                    .append(".toutiao.TouTiaoNIAdapter")
                                    .toString();
                        } else {
                            name = LogBuilder.of(adapterClassName)
                                    .append(".toutiao.TouTiaoInterstitialAdapter")
                                    .toString();
                        }
                    } else if (strategy.getBidMode() != 2) {
                        // Any bid mode other than 4 and 2, including 5, resolves to the
                        // RewardVideoAdapter name.
                        name = LogBuilder.of(adapterClassName)
                                .append(".toutiao.TouTiaoRewardVideoAdapter")
                                .toString();
                    } else if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".toutiao.TouTiaoNSAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".toutiao.TouTiaoSplashAdAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 4) {
                    // Ad type 4 ignores bid mode for this code; only source type picks between the
                    // NI and interstitial names.
                    if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".toutiao.TouTiaoNIAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".toutiao.TouTiaoInterstitialAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 2) {
                    // Ad type 2 also ignores bid mode here and splits only on source type.
                    if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".toutiao.TouTiaoNSAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".toutiao.TouTiaoSplashAdAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 5) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".toutiao.TouTiaoNativeAdAdapter")
                            .toString();
                } else {
                    // Ad type 7 gives the NB name with source type 1 and the banner name
                    // otherwise; any other ad type is null.
                    if (strategy.getAdType() != 7) {
                        name = null;
                    } else if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".toutiao.TouTiaoNBAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".toutiao.TouTiaoBannerAdapter")
                                .toString();
                    }
                }
                break;
            }
            // Code 16 tests bid modes by equality in the order 4, 2, 5. Each of those values
            // reaches exactly one branch, and every other value falls to the reward name.
            case PLATFORM_CODE_16:
            {
                if(strategy.getAdType() == 1){
                    if(strategy.getBidMode() == 4){
                        if(strategy.getSourceType() == 1){
                            name = LogBuilder.of(adapterClassName).append(".gdt.GDTNIAdapter").toString();
                        }else{
                            name = LogBuilder.of(adapterClassName).append(".gdt.GDTInterstitialAdapter").toString();
                        }
                    }else if(strategy.getBidMode() == 2){
                        if(strategy.getSourceType() == 1){
                            name = LogBuilder.of(adapterClassName).append(".gdt.GDTNSAdapter").toString();
                        }else{
                            name = LogBuilder.of(adapterClassName).append(".gdt.GDTSplashAdAdapter").toString();
                        }
                    }else if(strategy.getBidMode() == 5){
                        name = LogBuilder.of(adapterClassName).append(".gdt.GDTNativeAdAdapter").toString();
                    }else{
                        // Example: ad type 1 with bid mode 0 or 3 gives the GDTRewardVideoAdapter
                        // name.
                        name = LogBuilder.of(adapterClassName).append(".gdt.GDTRewardVideoAdapter").toString();
                    }
                }else{
                    if(strategy.getAdType() == 4) {
                        // Bid mode 5 is tested before source type. So ad type 4, bid mode 5,
                        // source type 1 gives the native name, not the NI name.
                        if(strategy.getBidMode() == 5){
                            name = LogBuilder.of(adapterClassName).append(".gdt.GDTNativeAdAdapter").toString();
                        }else if(strategy.getSourceType() == 1){
                            name = LogBuilder.of(adapterClassName).append(".gdt.GDTNIAdapter").toString();
                        }else{
                            name = LogBuilder.of(adapterClassName).append(".gdt.GDTInterstitialAdapter").toString();
                        }
                    }else if(strategy.getAdType() == 2) {
                        // Ad type 2 uses the same order: bid mode 5 first, then source type.
                        if(strategy.getBidMode() == 5){
                            name = LogBuilder.of(adapterClassName).append(".gdt.GDTNativeAdAdapter").toString();
                        }else {
                            if (strategy.getSourceType() == 1) {
                                name = LogBuilder.of(adapterClassName).append(".gdt.GDTNSAdapter").toString();
                            } else {
                                name = LogBuilder.of(adapterClassName).append(".gdt.GDTSplashAdAdapter").toString();
                            }
                        }
                    }else if(strategy.getAdType() == 5){
                        name = LogBuilder.of(adapterClassName).append(".gdt.GDTNativeAdAdapter").toString();
                    }else if(strategy.getAdType() == 7){
                        // Unlike codes 19, 21 and 45, this banner branch returns a name for every
                        // source type.
                        if (strategy.getSourceType() == 1) {
                            name = LogBuilder.of(adapterClassName).append(".gdt.GDTNBAdapter").toString();
                        }else{
                            name = LogBuilder.of(adapterClassName).append(".gdt.GDTBannerAdapter").toString();
                        }
                    }else{
                        name = null;
                    }
                }
                break;
            }
            // Code 46 repeats code 16's tree branch for branch, changing only the package segment
            // from .gdt to .mtgdt. isGdtPlatform treats the two codes as one group, and an edit
            // made to only one tree puts them out of step.
            case PLATFORM_CODE_46:
                if(strategy.getAdType() == 1){
                    if(strategy.getBidMode() == 4){
                        if(strategy.getSourceType() == 1){
                            name = LogBuilder.of(adapterClassName).append(".mtgdt.GDTNIAdapter").toString();
                        }else{
                            name = LogBuilder.of(adapterClassName).append(".mtgdt.GDTInterstitialAdapter").toString();
                        }
                    }else if(strategy.getBidMode() == 2){
                        if(strategy.getSourceType() == 1){
                            name = LogBuilder.of(adapterClassName).append(".mtgdt.GDTNSAdapter").toString();
                        }else{
                            name = LogBuilder.of(adapterClassName).append(".mtgdt.GDTSplashAdAdapter").toString();
                        }
                    }else if(strategy.getBidMode() == 5){
                        name = LogBuilder.of(adapterClassName).append(".mtgdt.GDTNativeAdAdapter").toString();
                    }else{
                        name = LogBuilder.of(adapterClassName).append(".mtgdt.GDTRewardVideoAdapter").toString();
                    }
                }else{
                    if(strategy.getAdType() == 4) {
                        if(strategy.getBidMode() == 5){
                            name = LogBuilder.of(adapterClassName).append(".mtgdt.GDTNativeAdAdapter").toString();
                        }else if(strategy.getSourceType() == 1){
                            name = LogBuilder.of(adapterClassName).append(".mtgdt.GDTNIAdapter").toString();
                        }else{
                            name = LogBuilder.of(adapterClassName).append(".mtgdt.GDTInterstitialAdapter").toString();
                        }
                    }else if(strategy.getAdType() == 2) {
                        if(strategy.getBidMode() == 5){
                            name = LogBuilder.of(adapterClassName).append(".mtgdt.GDTNativeAdAdapter").toString();
                        }else {
                            if (strategy.getSourceType() == 1) {
                                name = LogBuilder.of(adapterClassName).append(".mtgdt.GDTNSAdapter").toString();
                            } else {
                                name = LogBuilder.of(adapterClassName).append(".mtgdt.GDTSplashAdAdapter").toString();
                            }
                        }
                    }else if(strategy.getAdType() == 5){
                        name = LogBuilder.of(adapterClassName).append(".mtgdt.GDTNativeAdAdapter").toString();
                    }else if(strategy.getAdType() == 7){
                        if (strategy.getSourceType() == 1) {
                            name = LogBuilder.of(adapterClassName).append(".mtgdt.GDTNBAdapter").toString();
                        }else{
                            name = LogBuilder.of(adapterClassName).append(".mtgdt.GDTBannerAdapter").toString();
                        }
                    }else{
                        name = null;
                    }
                }
                break;
            // Code 19 uses the same ad type 1 redirection as code 13, with bid mode 5 reaching the
            // reward name.
            case PLATFORM_CODE_19:
            {
                if (strategy.getAdType() == 1) {
                    if (strategy.getBidMode() == 4) {
                        if (strategy.getSourceType() == 1) {
                            name = LogBuilder.of(adapterClassName)
                                    .append(".kuaishou.KuaiShouNIAdapter")
                                    .toString();
                        } else {
                            name = LogBuilder.of(adapterClassName)
                                    .append(".kuaishou.KuaiShouInterstitialAdapter")
                                    .toString();
                        }
                    } else if (strategy.getBidMode() != 2) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".kuaishou.KuaiShouRewardVideoAdapter")
                                .toString();
                    } else if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".kuaishou.KuaiShouNSAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".kuaishou.KuaiShouSplashAdAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 4) {
                    // As with code 13, ad types 4 and 2 read only the source type.
                    if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".kuaishou.KuaiShouNIAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".kuaishou.KuaiShouInterstitialAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 2) {
                    if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".kuaishou.KuaiShouNSAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".kuaishou.KuaiShouSplashAdAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 5) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".kuaishou.KuaiShouNativeAdAdapter")
                            .toString();
                } else {
                    // Ad type 7 gives the NB name only for source type 1. Other source types give
                    // null, so this code has no plain banner adapter.
                    if (strategy.getAdType() != 7) {
                        name = null;
                    } else if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".kuaishou.KuaiShouNBAdapter")
                                .toString();
                    } else {
                        name = null;
                    }
                }
                break;
            }
            // Code 45 repeats code 19's tree, including the null for ad type 7 with source type
            // other than 1, under its own package segment. isKuaishouPlatform groups the two
            // codes.
            case PLATFORM_CODE_45:
            {
                if (strategy.getAdType() == 1) {
                    if (strategy.getBidMode() == 4) {
                        if (strategy.getSourceType() == 1) {
                            name = LogBuilder.of(adapterClassName)
                                    .append(".mtkuaishou.KuaiShouNIAdapter")
                                    .toString();
                        } else {
                            name = LogBuilder.of(adapterClassName)
                                    .append(".mtkuaishou.KuaiShouInterstitialAdapter")
                                    .toString();
                        }
                    } else if (strategy.getBidMode() != 2) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".mtkuaishou.KuaiShouRewardVideoAdapter")
                                .toString();
                    } else if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".mtkuaishou.KuaiShouNSAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".mtkuaishou.KuaiShouSplashAdAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 4) {
                    if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".mtkuaishou.KuaiShouNIAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".mtkuaishou.KuaiShouInterstitialAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 2) {
                    if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".mtkuaishou.KuaiShouNSAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".mtkuaishou.KuaiShouSplashAdAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 5) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".mtkuaishou.KuaiShouNativeAdAdapter")
                            .toString();
                } else {
                    if (strategy.getAdType() != 7) {
                        name = null;
                    } else if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".mtkuaishou.KuaiShouNBAdapter")
                                .toString();
                    } else {
                        name = null;
                    }
                }
                break;
            }
            // Code 20 reads only the ad type. Types 1, 4 and 2 resolve, while 5, 7 and any other
            // value give null.
            case PLATFORM_CODE_20:
            {
                if (strategy.getAdType() == 1) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".klevin.YkyRewardAdapter")
                            .toString();
                } else if (strategy.getAdType() == 4) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".klevin.YkyInterstitialAdapter")
                            .toString();
                } else if (strategy.getAdType() == 2) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".klevin.YkySplashAdAdapter")
                            .toString();
                } else {
                    name = null;
                }
                break;
            }
            // Code 21 follows code 19's shape: ad type 1 is redirected by bid modes 4 and 2, ad
            // types 4 and 2 split by source type, and ad type 7 resolves only with source type 1.
            case PLATFORM_CODE_21:
            {
                if (strategy.getAdType() == 1) {
                    if (strategy.getBidMode() == 4) {
                        if (strategy.getSourceType() == 1) {
                            name = LogBuilder.of(adapterClassName)
                                    .append(".baidu.BdNIAdapter")
                                    .toString();
                        } else {
                            name = LogBuilder.of(adapterClassName)
                                    .append(".baidu.BdInterstitialAdapter")
                                    .toString();
                        }
                    } else if (strategy.getBidMode() != 2) {
                        // Bid mode 5 lands here too, so this code has no native redirect for ad
                        // type 1.
                        name = LogBuilder.of(adapterClassName)
                                .append(".baidu.BdRewardAdapter")
                                .toString();
                    } else if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".baidu.BdNSAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".baidu.BdSplashAdAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 4) {
                    if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".baidu.BdNIAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".baidu.BdInterstitialAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 2) {
                    if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".baidu.BdNSAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".baidu.BdSplashAdAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 5) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".baidu.BdNativeAdAdapter")
                            .toString();
                } else {
                    if (strategy.getAdType() != 7) {
                        name = null;
                    } else if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".baidu.BdNBAdapter")
                                .toString();
                    } else {
                        // On ad type 7, a source type other than 1 gives null.
                        name = null;
                    }
                }
                break;
            }
            // Code 22 follows code 13's shape, including a plain banner name for ad type 7 when
            // source type is not 1.
            case PLATFORM_CODE_22:
            {
                if (strategy.getAdType() == 1) {
                    if (strategy.getBidMode() == 4) {
                        if (strategy.getSourceType() == 1) {
                            name = LogBuilder.of(adapterClassName)
                                    .append(".gromore.GroNIAdapter")
                                    .toString();
                        } else {
                            name = LogBuilder.of(adapterClassName)
                                    .append(".gromore.GroInterstitialAdapter")
                                    .toString();
                        }
                    } else if (strategy.getBidMode() != 2) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".gromore.GroRewardAdAdapter")
                                .toString();
                    } else if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".gromore.GroNSAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".gromore.GroSplashAdAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 4) {
                    if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".gromore.GroNIAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".gromore.GroInterstitialAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 2) {
                    if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".gromore.GroNSAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".gromore.GroSplashAdAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 5) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".gromore.GroNativeAdAdapter")
                            .toString();
                } else {
                    if (strategy.getAdType() != 7) {
                        name = null;
                    } else if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".gromore.GroNBAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".gromore.GroBannerAdapter")
                                .toString();
                    }
                }
                break;
            }
            // Codes 23 and 34 share one tree that reads only the ad type; bid mode and source type
            // never change the result. Example: ad type 7 gives the BannerAdapter name for any
            // source type.
            case PLATFORM_CODE_23:
            case PLATFORM_CODE_34:
            {
                if (strategy.getAdType() == 1) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".oppo.OpRewardAdAdapter")
                            .toString();
                } else if (strategy.getAdType() == 4) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".oppo.OpInterstitialAdapter")
                            .toString();
                } else if (strategy.getAdType() == 2) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".oppo.OpSplashAdAdapter")
                            .toString();
                } else if (strategy.getAdType() == 5) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".oppo.OpNativeAdAdapter")
                            .toString();
                } else {
                    if (strategy.getAdType() != 7) {
                        name = null;
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".oppo.OpBannerAdapter")
                                .toString();
                    }
                }
                break;
            }
            // Codes 24 and 38 share a tree shaped like 23/34. Here the banner suffix is
            // BannerAdAdapter, not BannerAdapter, so suffixes cannot be copied between families
            // unchanged.
            case PLATFORM_CODE_24:
            case PLATFORM_CODE_38:
            {
                if (strategy.getAdType() == 1) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".vivo.ViRewardAdAdapter")
                            .toString();
                } else if (strategy.getAdType() == 4) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".vivo.ViInterstitialAdapter")
                            .toString();
                } else if (strategy.getAdType() == 2) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".vivo.ViSplashAdAdapter")
                            .toString();
                } else if (strategy.getAdType() == 5) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".vivo.ViNativeAdAdapter")
                            .toString();
                } else {
                    if (strategy.getAdType() != 7) {
                        name = null;
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".vivo.ViBannerAdAdapter")
                                .toString();
                    }
                }
                break;
            }
            // Code 7 resolves only ad types 1 and 4; everything else returns null.
            case PLATFORM_CODE_7:
            {
                if (strategy.getAdType() == 1) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".ironsource.IsRewardAdapter")
                            .toString();
                } else if (strategy.getAdType() == 4) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".ironsource.IsInterstitialAdapter")
                            .toString();
                } else {
                    name = null;
                }
                break;
            }
            // Codes 6, 5, 4 and 37 share one shape: ad types 1, 4 and 7 resolve from the ad type
            // alone, and ad types 2 and 5 give null.
            case PLATFORM_CODE_6:
            {
                if (strategy.getAdType() == 1) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".unity.UnityAdsRewardVideoAdapter")
                            .toString();
                } else if (strategy.getAdType() == 4) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".unity.UnityAdsInterstitialAdapter")
                            .toString();
                } else if (strategy.getAdType() == 7) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".unity.UnityAdsBannerAdapter")
                            .toString();
                } else {
                    name = null;
                }
                break;
            }
            // Code 5's names share a package segment with code 31's but are different classes. The
            // proxy lookup, by contrast, gives both codes one proxy.
            case PLATFORM_CODE_5:
            {
                if (strategy.getAdType() == 1) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".applovin.AppLovinRewardAdapter")
                            .toString();
                } else if (strategy.getAdType() == 4) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".applovin.AppLovinInterstitialAdapter")
                            .toString();
                } else if (strategy.getAdType() == 7) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".applovin.AppLovinBannerAdapter")
                            .toString();
                } else {
                    name = null;
                }
                break;
            }
            // Same three-type shape as codes 6 and 5.
            case PLATFORM_CODE_4:
            {
                if (strategy.getAdType() == 1) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".vungle.VungleRewardVideoAdapter")
                            .toString();
                } else if (strategy.getAdType() == 4) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".vungle.VungleInterstitialAdapter")
                            .toString();
                } else if (strategy.getAdType() == 7) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".vungle.VungleBannerAdapter")
                            .toString();
                } else {
                    name = null;
                }
                break;
            }
            // Code 25 resolves ad types 1, 4, 2, 5 and 7 from the ad type alone. Code 43 has the
            // same shape under another package segment.
            case PLATFORM_CODE_25:
            {
                if (strategy.getAdType() == 1) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".huawei.HwRewardAdAdapter")
                            .toString();
                } else if (strategy.getAdType() == 4) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".huawei.HwInterstitialAdapter")
                            .toString();
                } else if (strategy.getAdType() == 2) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".huawei.HwSplashAdAdapter")
                            .toString();
                } else if (strategy.getAdType() == 5) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".huawei.HwNativeAdAdapter")
                            .toString();
                } else {
                    if (strategy.getAdType() != 7) {
                        name = null;
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".huawei.HwBannerAdapter")
                                .toString();
                    }
                }
                break;
            }
            // Same five-type shape as code 25, with BannerAdAdapter as the banner suffix.
            case PLATFORM_CODE_26:
            {
                if (strategy.getAdType() == 1) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".mimo.MiRewardAdAdapter")
                            .toString();
                } else if (strategy.getAdType() == 4) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".mimo.MiInterstitialAdapter")
                            .toString();
                } else if (strategy.getAdType() == 2) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".mimo.MiSplashAdAdapter")
                            .toString();
                } else if (strategy.getAdType() == 5) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".mimo.MiNativeAdAdapter")
                            .toString();
                } else {
                    if (strategy.getAdType() != 7) {
                        name = null;
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".mimo.MiBannerAdAdapter")
                                .toString();
                    }
                }
                break;
            }
            // Code 27 has no branch for ad type 1 or 7, so those give null; only 2, 5 and 4
            // resolve.
            case PLATFORM_CODE_27:
            {
                if (strategy.getAdType() == 2) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".adscope.AdScopeSplashAdAdapter")
                            .toString();
                } else if (strategy.getAdType() == 5) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".adscope.AdScopeNativeAdAdapter")
                            .toString();
                } else if (strategy.getAdType() == 4) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".adscope.AdScopeInterstitialAdapter")
                            .toString();
                } else {
                    name = null;
                }
                break;
            }
            // Code 28 redirects ad type 1 by bid mode but has no source type variants. Bid mode 4
            // gives the interstitial name, 2 the splash name, and anything else the reward name.
            case PLATFORM_CODE_28:
            {
                if (strategy.getAdType() == 1) {
                    // Worked example: ad type 1 with bid mode 4, and ad type 4 with any bid mode,
                    // both give the QMInterstitialAdapter name.
                    if (strategy.getBidMode() == 4) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".qumeng.QMInterstitialAdapter")
                                .toString();
                    } else if (strategy.getBidMode() != 2) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".qumeng.QMRewardVideoAdapter")
                                .toString();
                    } else {
                        // Bid mode 2 reaches this branch and gives the same splash name that ad
                        // type 2 gives below.
                        name = LogBuilder.of(adapterClassName)
                                .append(".qumeng.QMSplashAdAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 4) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".qumeng.QMInterstitialAdapter")
                            .toString();
                } else if (strategy.getAdType() == 2) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".qumeng.QMSplashAdAdapter")
                            .toString();
                } else if (strategy.getAdType() == 5) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".qumeng.QMNativeAdAdapter")
                            .toString();
                } else {
                    if (strategy.getAdType() != 7) {
                        name = null;
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".qumeng.QMBannerAdapter")
                                .toString();
                    }
                }
                break;
            }
            // Code 29 never reads the bid mode; source type 1 picks the NB, NS or NI variant for
            // ad types 7, 2 and 4. Its splash suffix is SplashAdapter, not SplashAdAdapter.
            case PLATFORM_CODE_29:
            {
                if (strategy.getAdType() == 1) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".taptap.TpRewardVideoAdapter")
                            .toString();
                } else if (strategy.getAdType() == 7) {
                    if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".taptap.TpNBAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".taptap.TpBannerAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 2) {
                    if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".taptap.TpNSAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".taptap.TpSplashAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 4) {
                    if (strategy.getSourceType() == 1) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".taptap.TpNIAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".taptap.TpInterstitialAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 5) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".taptap.TpNativeAdAdapter")
                            .toString();
                } else {
                    name = null;
                }
                break;
            }
            // Code 30 resolves five ad types from the ad type alone, like code 25.
            case PLATFORM_CODE_30:
            {
                if (strategy.getAdType() == 1) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".pangle.PagRewardVideoAdapter")
                            .toString();
                } else if (strategy.getAdType() == 4) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".pangle.PagInterstitialAdapter")
                            .toString();
                } else if (strategy.getAdType() == 2) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".pangle.PagSplashAdAdapter")
                            .toString();
                } else if (strategy.getAdType() == 5) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".pangle.PagNativeAdAdapter")
                            .toString();
                } else {
                    if (strategy.getAdType() != 7) {
                        name = null;
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".pangle.PagBannerAdapter")
                                .toString();
                    }

                }
                break;
            }
            // Code 31 shares code 5's package segment but builds distinct Max-named classes for ad
            // types 1, 4 and 7. Ad types 2 and 5 give null.
            case PLATFORM_CODE_31:
            {
                if (strategy.getAdType() == 1) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".applovin.AppLovinMaxRewardAdapter")
                            .toString();
                } else if (strategy.getAdType() == 4) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".applovin.AppLovinMaxInterstitialAdapter")
                            .toString();
                } else if (strategy.getAdType() == 7) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".applovin.AppLovinMaxBannerAdapter")
                            .toString();
                } else {
                    name = null;
                }
                break;
            }

            // Codes 35 and 36 have code 25's five-type, ad-type-only shape.
            case PLATFORM_CODE_35:
            {
                if (strategy.getAdType() == 1) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".meishu.MsRewardVideoAdapter")
                            .toString();
                } else if (strategy.getAdType() == 4) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".meishu.MsInterstitialAdapter")
                            .toString();
                } else if (strategy.getAdType() == 2) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".meishu.MsSplashAdAdapter")
                            .toString();
                } else if (strategy.getAdType() == 5) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".meishu.MsNativeAdAdapter")
                            .toString();
                } else {
                    if (strategy.getAdType() != 7) {
                        name = null;
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".meishu.MsBannerAdapter")
                                .toString();
                    }
                }
                break;
            }
            // Same shape as code 35, under its own package segment.
            case PLATFORM_CODE_36:
            {
                if (strategy.getAdType() == 1) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".honor.RyRewardVideoAdapter")
                            .toString();
                } else if (strategy.getAdType() == 4) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".honor.RyInterstitialAdapter")
                            .toString();
                } else if (strategy.getAdType() == 2) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".honor.RySplashAdAdapter")
                            .toString();
                } else if (strategy.getAdType() == 5) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".honor.RyNativeAdAdapter")
                            .toString();
                } else {
                    if (strategy.getAdType() != 7) {
                        name = null;
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".honor.RyBannerAdapter")
                                .toString();
                    }
                }
                break;
            }
            // Code 37 resolves ad types 1, 4 and 7 only, like codes 4, 5 and 6.
            case PLATFORM_CODE_37:
            {
                if (strategy.getAdType() == 1) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".inmobi.ImRewardVideoAdapter")
                            .toString();
                } else if (strategy.getAdType() == 4) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".inmobi.ImInterstitialAdapter")
                            .toString();
                } else if (strategy.getAdType() == 7) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".inmobi.ImBannerAdapter")
                            .toString();
                } else {
                    name = null;
                }
                break;
            }
            // Code 39 resolves ad types 1, 4, 2 and 5; ad type 7 has no branch and gives null. Its
            // suffixes drop the Ad in SplashAdapter and NativeAdapter.
            case PLATFORM_CODE_39:
            {
                if (strategy.getAdType() == 1) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".billowlink.BillowRewardAdapter")
                            .toString();
                } else if (strategy.getAdType() == 4) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".billowlink.BillowInterstitialAdapter")
                            .toString();
                } else if (strategy.getAdType() == 2) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".billowlink.BillowSplashAdapter")
                            .toString();
                } else if (strategy.getAdType() == 5) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".billowlink.BillowNativeAdapter")
                            .toString();
                } else {
                    name = null;
                }
                break;
            }
            // Codes 41 and 42 share code 28's ad type 1 redirection, with no source type variants,
            // and add native and banner names for ad types 5 and 7.
            case PLATFORM_CODE_41:
            {
                if (strategy.getAdType() == 1) {
                    // Bid mode 4 returns the same name that ad type 4 returns below, so both
                    // routes reach one adapter class.
                    if (strategy.getBidMode() == 4) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".octopus.OctopusInterstitialAdapter")
                                .toString();
                    } else if (strategy.getBidMode() != 2) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".octopus.OctopusRewardVideoAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".octopus.OctopusSplashAdAdapter")
                                .toString();
                    }
                } else {
                    if (strategy.getAdType() == 4) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".octopus.OctopusInterstitialAdapter")
                                .toString();
                    } else if (strategy.getAdType() == 2) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".octopus.OctopusSplashAdAdapter")
                                .toString();
                    } else if (strategy.getAdType() == 5) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".octopus.OctopusNativeAdAdapter")
                                .toString();
                    } else {
                        if (strategy.getAdType() != 7) {
                            name = null;
                        } else {
                            name = LogBuilder.of(adapterClassName)
                                    .append(".octopus.OctopusBannerAdapter")
                                    .toString();
                        }
                    }
                }
                break;
            }
            // Same shape as code 41, under its own package segment.
            case PLATFORM_CODE_42:
            {
                if (strategy.getAdType() == 1) {
                    if (strategy.getBidMode() == 4) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".bayes.BayesInterstitialAdapter")
                                .toString();
                    } else if (strategy.getBidMode() != 2) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".bayes.BayesRewardVideoAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".bayes.BayesSplashAdAdapter")
                                .toString();
                    }
                } else {
                    if (strategy.getAdType() == 4) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".bayes.BayesInterstitialAdapter")
                                .toString();
                    } else if (strategy.getAdType() == 2) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".bayes.BayesSplashAdAdapter")
                                .toString();
                    } else if (strategy.getAdType() == 5) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".bayes.BayesNativeAdAdapter")
                                .toString();
                    } else {
                        if (strategy.getAdType() != 7) {
                            name = null;
                        } else {
                            name = LogBuilder.of(adapterClassName)
                                    .append(".bayes.BayesBannerAdapter")
                                    .toString();
                        }
                    }
                }
                break;
            }
            // Code 43 repeats code 25's tree under another package segment, matching the pairing
            // in the proxy lookup.
            case PLATFORM_CODE_43:
            {
                if (strategy.getAdType() == 1) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".huaweilite.HwRewardAdAdapter")
                            .toString();
                } else if (strategy.getAdType() == 4) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".huaweilite.HwInterstitialAdapter")
                            .toString();
                } else if (strategy.getAdType() == 2) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".huaweilite.HwSplashAdAdapter")
                            .toString();
                } else if (strategy.getAdType() == 5) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".huaweilite.HwNativeAdAdapter")
                            .toString();
                } else {
                    if (strategy.getAdType() != 7) {
                        name = null;
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".huaweilite.HwBannerAdapter")
                                .toString();
                    }
                }
                break;
            }

            // Code 44 has no reward or banner name. Ad type 1 resolves only with bid mode 5 or 2,
            // ad type 4 only with bid mode 5, and ad type 7 gives null.
            case PLATFORM_CODE_44:
            {
                if (strategy.getAdType() == 1) {
                    // Example: ad type 1 with bid mode 4 falls to the else branch and returns
                    // null, while bid mode 2 gives the SplashAdAdapter name.
                    if (strategy.getBidMode() == 5){
                        name = LogBuilder.of(adapterClassName)
                                .append(".mtbeizi.BeiziNativeAdAdapter")
                                .toString();
                    } else if(strategy.getBidMode() == 2) {
                        name = LogBuilder.of(adapterClassName)
                                .append(".mtbeizi.BeiziSplashAdAdapter")
                                .toString();
                    } else {
                        name = null;
                    }
                } else if (strategy.getAdType() == 2) {
                    // For ad type 2, any bid mode other than 5 gives the splash name, whereas ad
                    // type 1 needs bid mode 2 exactly.
                    if (strategy.getBidMode() == 5){
                        name = LogBuilder.of(adapterClassName)
                                .append(".mtbeizi.BeiziNativeAdAdapter")
                                .toString();
                    } else {
                        name = LogBuilder.of(adapterClassName)
                                .append(".mtbeizi.BeiziSplashAdAdapter")
                                .toString();
                    }
                } else if (strategy.getAdType() == 5) {
                    name = LogBuilder.of(adapterClassName)
                            .append(".mtbeizi.BeiziNativeAdAdapter")
                            .toString();
                } else if (strategy.getAdType() == 4) {
                    if (strategy.getBidMode() == 5){
                        name = LogBuilder.of(adapterClassName)
                                .append(".mtbeizi.BeiziNativeAdAdapter")
                                .toString();
                    } else {
                        // Ad type 4 without bid mode 5 gives null, because this code has no
                        // interstitial name.
                        name = null;
                    }
                } else {
                    name = null;
                }
                break;
            }

            // Reached by codes with no case: 12, 15 and 18, which getAdapterVersionCode accepts,
            // as well as values such as 0 or negatives.
            default:
                name = null;
        }

        // Logged for every non-custom lookup that passes the guard, misses included, so a null
        // result still leaves a line with the strategy's name.
        WMLogUtil.i(WMLogUtil.TAG,
                LogBuilder.of("find ")
                        .append(strategy.getName())
                        .append(" adapter class name ")
                        .append(name)
                        .toString());
        return name;
    }

    /**
     * Returns a constant with no input or lookup, so every call gets the same value.
     */
    public static int getSdkVersionCode() {
        return 171;
    }

    /**
     * The local only names the value; the method always returns 2.
     */
    public static int getSdkMajorVersion() {
        int WM_SDK_MAJOR_VERSION = 2;
        return WM_SDK_MAJOR_VERSION;
    }

    /**
     * Accepts a code only if it appears in this list, which differs from the switch cases. Codes
     * 12, 15 and 18 are accepted although neither name builder resolves them, and codes 41 and 42
     * are rejected although both builders do.
     */
    public static int getAdapterVersionCode(int platformCode) {
        if(platformCode == PLATFORM_CODE_1 ||
                platformCode == PLATFORM_CODE_9 ||
                platformCode == PLATFORM_CODE_4 ||
                platformCode == PLATFORM_CODE_5 ||
                platformCode == PLATFORM_CODE_6 ||
                platformCode == PLATFORM_CODE_7  ||
                platformCode == PLATFORM_CODE_16 ||
                platformCode == PLATFORM_CODE_15 ||
                platformCode == PLATFORM_CODE_998||
                platformCode == PLATFORM_CODE_999||
                platformCode == PLATFORM_CODE_13 ||
                platformCode == PLATFORM_CODE_11 ||
                platformCode == PLATFORM_CODE_12 ||
                platformCode == PLATFORM_CODE_18 ||
                platformCode == PLATFORM_CODE_19 ||
                platformCode == PLATFORM_CODE_20 ||
                platformCode == PLATFORM_CODE_21 ||
                platformCode == PLATFORM_CODE_22 ||
                platformCode == PLATFORM_CODE_23 ||
                platformCode == PLATFORM_CODE_24 ||
                platformCode == PLATFORM_CODE_25 ||
                platformCode == PLATFORM_CODE_26 ||
                platformCode == PLATFORM_CODE_27 ||
                platformCode == PLATFORM_CODE_28 ||
                platformCode == PLATFORM_CODE_29||
                platformCode == PLATFORM_CODE_30 ||
                platformCode == PLATFORM_CODE_31||
                platformCode == PLATFORM_CODE_33 ||
                platformCode == PLATFORM_CODE_34 ||
                platformCode == PLATFORM_CODE_35 ||
                platformCode == PLATFORM_CODE_36 ||
                platformCode == PLATFORM_CODE_37 ||
                platformCode == PLATFORM_CODE_38 ||
                platformCode == PLATFORM_CODE_39||
                platformCode == PLATFORM_CODE_43 ||
                platformCode == PLATFORM_CODE_44 ||
                platformCode == PLATFORM_CODE_45 ||
                platformCode == PLATFORM_CODE_46 ){
            // Every accepted code gets the same value, so the result does not tell platforms
            // apart.
            return 39000;
        }else{
            // -1 marks a code outside the list, including 41, 42 and any unknown value.
            return -1;
        }
    }

    /**
     * True only for codes 16 and 46, the pair whose trees in getAdapterClassName differ only in
     * package segment. It checks membership and resolves no name.
     */
    public static boolean isGdtPlatform(int platform) {
        return platform == PLATFORM_CODE_16 || platform == PLATFORM_CODE_46;
    }

    /**
     * True only for codes 19 and 45, the other mirrored pair. Like isGdtPlatform, it checks
     * membership only.
     */
    public static boolean isKuaishouPlatform(int platform) {
        return platform == PLATFORM_CODE_19 || platform == PLATFORM_CODE_45;
    }
}
