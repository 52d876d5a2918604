package app.core;

import java.util.ArrayList;

public final class MessagePool {
    /**
     * Reuses a pooled instance if one is available, otherwise creates a new one.
     *
     * @param key       The target to set.
     * @param extraInfo The payload to set.
     *
     * @return The instance.
     */
    public static MessagePool obtain(KeyHandle key, Object extraInfo) {
        // Holding the lock keeps two callers from taking the same pooled instance; a new instance
        // is built outside the lock.
        synchronized (sPool) {
            final int count = sPool.size();
            if (count > 0) {
                final MessagePool message = sPool.remove(count - 1);
                message.payload = extraInfo;
                message.target = key;
                // Clearing next detaches a reused instance from any earlier chain.
                message.next = null;
                return message;
            }
        }
        return new MessagePool(extraInfo, key);
    }

    public static final ArrayList<MessagePool> sPool = new ArrayList<>();

    public Object payload;
    public KeyHandle target;
    public MessagePool next;

    public MessagePool(Object object, KeyHandle handler) {
        payload = object;
        target = handler;
    }

}
