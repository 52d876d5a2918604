/*
 * Callback delivering a result list together with a boolean flag.
 */
package app.core;

import java.util.List;

public interface ListCallback<T> {
    void onResult(List list, boolean flag);
}
