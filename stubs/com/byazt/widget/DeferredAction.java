// Stand-in for an obfuscated part of the ad SDKs (com.byazt; not served by any registry): deferred ad action; it does nothing.
package com.byazt.widget;

public class DeferredAction {
    public static void execute(DeferredAction action) {
    }
}
