// Stand-in for an obfuscated part of the ad SDKs (com.byazt; not served by any registry): obfuscated ad task; its steps do nothing.
package com.byazt.tjo;

public class c {
    public static void a(c target) {
    }

    public static void b(c target) {
    }

    public void tt() {
    }
}
