/*
 * Identifies a key by its owner and token. The owner is compared by reference and the token by
 * equals. The volatile valid flag is left out of equality and the hash, so it can change across
 * threads while the handle sits in a hashed collection.
 */
package app.core;

public final class KeyHandle {
    public final Object owner;
    public final Token token;
    public volatile boolean valid;

    public KeyHandle(Object owner, Token token) {
        this.owner = owner;
        this.token = token;
        this.valid = true;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (obj instanceof KeyHandle) {
            KeyHandle keyHandle = (KeyHandle) obj;
            if (this.owner != keyHandle.owner || !this.token.equals(keyHandle.token)) {
                z = false;
            }
            return z;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.owner.hashCode() + this.token.id.hashCode();
    }
}
