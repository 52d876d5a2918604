// Stand-in for the Baidu statistics SDK (com.baidu.mobstat, mtj-sdk; not on the class path): a sortable statistics entry (obfuscated name kept).
package com.baidu.mobstat;

public class a0 {
    public int a;
}
