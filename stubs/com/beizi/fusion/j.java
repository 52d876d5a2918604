// Stand-in for the Beizi fusion ad SDK (com.beizi.fusion; not served by any registry): obfuscated ad file helper; it touches no file.
package com.beizi.fusion;

import java.io.File;

public class j {
    public static void e(File file) {
    }
}
