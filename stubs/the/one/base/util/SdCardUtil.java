// Stand-in for the.one.base (not served by any registry): path of the primary external storage.
package the.one.base.util;

import android.os.Environment;

public class SdCardUtil {

    public static String getNormalSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
