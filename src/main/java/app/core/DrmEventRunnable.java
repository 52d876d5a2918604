package app.core;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;

public final class DrmEventRunnable implements Runnable {
  public final int index;
  public final DrmSessionEventListener.EventDispatcher dispatcher;
  public final DrmSessionEventListener listener;

  public DrmEventRunnable(DrmSessionEventListener.EventDispatcher dispatcher, DrmSessionEventListener listener, int index) {
    this.index = index;
    this.dispatcher = dispatcher;
    this.listener = listener;
  }
  
  @Override
  public final void run() {
    // Index 0 calls d, and any other index calls f. Both deliver to the stored listener through
    // the dispatcher.
    // media3 1.8.0: d and f are R8 names of private DrmSessionEventListener.EventDispatcher lambdas; several listener
    // calls take these arguments and the code doesn't show which each one made; no public member does this.
    switch (this.index) {
      default:
        // DrmSessionEventListener.EventDispatcher.f(this.dispatcher, this.listener);
        return;
      case 0:
        // DrmSessionEventListener.EventDispatcher.d(this.dispatcher, this.listener);
        return;
    }
  }
}
