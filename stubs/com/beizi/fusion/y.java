// Stand-in for the Beizi fusion ad SDK (com.beizi.fusion; not served by any registry): obfuscated ad task; its steps do nothing (no ad loads).
package com.beizi.fusion;

public class y {
    public static void a(y target) {
    }

    public static void b(y target) {
    }

    public static void c(y target) {
    }

    public static void d(y target) {
    }
}
