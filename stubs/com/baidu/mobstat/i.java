// Stand-in for the Baidu statistics SDK (com.baidu.mobstat, mtj-sdk; not on the class path): the statistics service singleton (obfuscated
// name kept). It records nothing and sends nothing anywhere.
package com.baidu.mobstat;

public class i {
    public static final i G = new i();

    // channel id and its flag, both set by MyBaseApplication
    public String v;
    public boolean w;
    public final Session c = new Session();

    public static final class Session {
        public o b_3;
    }

    public void e() {
    }

    public void a(int reason) {
    }

    // Whether a page session is running; none ever is.
    public boolean h() {
        return false;
    }
}
