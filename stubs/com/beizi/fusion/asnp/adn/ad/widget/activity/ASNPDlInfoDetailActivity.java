// Stand-in for the Beizi fusion ad SDK (com.beizi.fusion; not served by any registry): download info page of an ad. No ad is ever shown, so its click
// handlers do nothing.
package com.beizi.fusion.asnp.adn.ad.widget.activity;

import android.app.Activity;
import android.view.View;

public class ASNPDlInfoDetailActivity extends Activity {
    public static void a(ASNPDlInfoDetailActivity activity, View view) {
    }
}
