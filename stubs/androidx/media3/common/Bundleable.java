// Stand-in for the Bundleable interface that media3 1.8.0 dropped (its classes now only have static fromBundle methods).
package androidx.media3.common;

import android.os.Bundle;

public interface Bundleable {
    interface Creator<T> {
        T fromBundle(Bundle bundle);
    }
}
