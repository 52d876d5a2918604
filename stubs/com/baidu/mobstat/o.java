// Stand-in for the Baidu statistics SDK (com.baidu.mobstat, mtj-sdk; not on the class path): page tracker (obfuscated name kept); it sends nothing.
package com.baidu.mobstat;

public class o {
    public Object g;
    public final Sender b = new Sender();

    public static final class Sender {
        public void i(int delay, String data, boolean force) {
        }
    }
}
