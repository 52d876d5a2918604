/*
 * Glide cache key that combines another key with an int signature, so the same id with a different
 * signature maps to a different cache entry.
 */
package app.core;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.util.Util;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class SignatureKey implements Key {

    public final Key id;

    public final int signature;

    public SignatureKey(int signature, Key id) {
        this.signature = signature;
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SignatureKey)) {
            return false;
        }
        SignatureKey ob = (SignatureKey) obj;
        // Both fields must match, in line with hashCode using both.
        if (this.signature != ob.signature || !this.id.equals(ob.id)) {
            return false;
        }
        return true;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        this.id.updateDiskCacheKey(messageDigest);
        // The id's digest input comes first, then the signature as four big-endian bytes;
        // signature 1 adds 00 00 00 01.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.signature).array());
    }

    @Override
    public int hashCode() {
        // Glide 4.16 names the (object, accumulator) hash Util.hashCode.
        return Util.hashCode(this.id, this.signature);
    }
}
