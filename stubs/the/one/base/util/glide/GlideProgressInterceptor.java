// Stand-in for the.one.base (not served by any registry): registry of download progress
// listeners of Glide image loads, keyed by url.
package the.one.base.util.glide;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GlideProgressInterceptor {

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public static final Map<String, ProgressListener> LISTENER_MAP = new ConcurrentHashMap<>();

    public static void addListener(String url, ProgressListener listener) {
        if (url != null && listener != null) {
            LISTENER_MAP.put(url, listener);
        }
    }

    public static void removeListener(String url) {
        if (url != null) {
            LISTENER_MAP.remove(url);
        }
    }
}
