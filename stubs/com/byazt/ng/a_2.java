// Stand-in for an obfuscated part of the ad SDKs (com.byazt; not served by any registry): obfuscated ad task step; it does nothing.
package com.byazt.ng;

public class a_2 {
    public static void b(uj target) {
    }
}
