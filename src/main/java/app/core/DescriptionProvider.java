/*
 * Exposes one optional description text; implementers may return null.
 */
package app.core;

import androidx.annotation.Nullable;

public interface DescriptionProvider {
    @Nullable
    String getDescription();
}
