// Stand-in for an obfuscated part of the ad SDKs (com.byazt; not served by any registry): obfuscated suppliers of ad SDK objects. There is no
// ad SDK behind them, so each supplies nothing (null).
package com.byazt.lx;

public class tt {
    public static Object A() {
        return null;
    }

    public static Object D() {
        return null;
    }

    public static Object E() {
        return null;
    }

    public static Object F() {
        return null;
    }

    public static Object H() {
        return null;
    }

    public static Object P() {
        return null;
    }

    public static Object Q() {
        return null;
    }

    public static Object U() {
        return null;
    }

    public static Object e() {
        return null;
    }

    public static Object f() {
        return null;
    }

    public static Object g() {
        return null;
    }

    public static Object v() {
        return null;
    }
}
