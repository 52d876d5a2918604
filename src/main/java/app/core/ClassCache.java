/*
 * Plain holder pairing an ArrayMap from MultiClassKey to class lists with an AtomicReference slot
 * for a key; ArrayMap itself is unsynchronized.
 */
package app.core;

import androidx.collection.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ClassCache {

    public final ArrayMap<MultiClassKey, List<Class<?>>> classesByKey =
            new ArrayMap<>();
    public final AtomicReference<MultiClassKey> currentKey = new AtomicReference<>();

    public ClassCache() {
    }
}
