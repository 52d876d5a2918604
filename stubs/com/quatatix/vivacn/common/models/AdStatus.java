// Stand-in for the Sigmob common library of the WindMill/ToBid ad SDK (vendored as com.quatatix.vivacn; not served by any registry): ad play status.
package com.quatatix.vivacn.common.models;

public enum AdStatus {
    AdStatusNone,
    AdStatusPlaying,
    AdStatusClose
}
