// Stand-in for the Baidu statistics SDK (com.baidu.mobstat, mtj-sdk; not on the class path): pending flush tasks (obfuscated name kept).
package com.baidu.mobstat;

public class d {
    public static class a_2 {
        // finished flag and the data to send
        public boolean h;
        public String i;

        public void b() {
        }
    }
}
