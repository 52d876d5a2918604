package app.core;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;

public final class FileChannelOffsets {
    public static final Class<?> fileOutputStreamClass;

    // FileOutputStream 中 channel 字段的偏移量，不可用时为 -1
    public static final long channelOffset;

    static {
        Class<?> clazz = null;
        try {
            clazz = Class.forName("java.io.FileOutputStream");
        } catch (ClassNotFoundException ignored) {
        }
        fileOutputStreamClass = clazz;
        // -1 means unavailable. Any failure, including no Unsafe or no such field, falls back to
        // it.
        long offset = -1;
        try {
            // protobuf/okio UnsafeUtil (hasUnsafe, objectFieldOffset) is package-private in every served version; no public member does this.
            // if (fileOutputStreamClass != null && handleThrowable.hasUnsafe) {
            //     Field declaredField = fileOutputStreamClass.getDeclaredField("channel");
            //     long objectFieldOffset = handleThrowable.objectFieldOffset(declaredField);
            //     offset = objectFieldOffset;
            // }
        } catch (Throwable ignored) {
            offset = -1;
        }
        channelOffset = offset;
    }

    // 每个线程缓存的字节缓冲区
    public static final ThreadLocal<SoftReference<byte[]>> softBufferCache;

    static {
        // Each thread gets its own slot. Soft references let the collector reclaim buffers under
        // memory pressure.
        softBufferCache = new ThreadLocal<>();
    }
}
