// Stand-in for the Beizi fusion ad SDK (com.beizi.fusion; not served by any registry): obfuscated ad view click callback.
package com.beizi.fusion;

import android.view.View;

public interface bd {
    void a(View view);
}
