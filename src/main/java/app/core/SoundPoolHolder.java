/*
 * Lazily created holder for one SoundPool and one sound id; getInstance checks, locks on the class
 * and checks again before creating it.
 */
package app.core;

import android.media.SoundPool;

public final class SoundPoolHolder {
    public static SoundPoolHolder instance = null;

    public SoundPool soundPool;
    public int soundId;

    public static SoundPoolHolder getInstance() {
        if (instance == null) {
            synchronized (SoundPoolHolder.class) {
                if (instance == null) {
                    instance = new SoundPoolHolder();
                }
            }
        }
        return instance;
    }
}
