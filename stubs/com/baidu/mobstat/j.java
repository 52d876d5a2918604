// Stand-in for the Baidu statistics SDK (com.baidu.mobstat, mtj-sdk; not on the class path): event record client (obfuscated name kept). Events
// stay in memory; nothing is uploaded.
package com.baidu.mobstat;

import android.content.Context;

import org.json.JSONArray;

public class j {
    public JSONArray h = new JSONArray();

    public void f(Context context, boolean enabled) {
    }

    // Returns true when the pending records should be written out; they never need to be.
    public boolean h(String records) {
        return false;
    }

    public void k(Context context) {
    }

    public void i(Context context) {
    }
}
