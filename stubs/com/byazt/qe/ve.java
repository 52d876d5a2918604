// Stand-in for an obfuscated part of the ad SDKs (com.byazt; not served by any registry): obfuscated ad task; its step does nothing.
package com.byazt.qe;

public class ve {
    public static void e(ve target) {
    }
}
