// Stand-in for the Baidu statistics SDK (com.baidu.mobstat, mtj-sdk; not on the class path): web view auto tracker (obfuscated name kept).
package com.baidu.mobstat;

import android.content.Context;

public class l {
    public static final l k = new l();

    // tracker script, loaded on first use
    public String e;
    public Context a_5;
    public Context b;
}
