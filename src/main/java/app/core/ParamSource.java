package app.core;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * Adds no members to Glide's LifecycleListener; its nested Options interface is also empty.
 */
public interface ParamSource extends LifecycleListener {

    interface Options {
    }
}
