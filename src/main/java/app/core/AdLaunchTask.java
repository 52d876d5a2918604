/*
 * Runnable that shows an update dialog through UpdateUtil, using the URL, name, source and delay
 * fixed at construction. Completion is routed to an AdFinishCallback that carries the activity,
 * the close-on-finish flag and the onDone runnable, so the caller's follow-up runs only through
 * that callback.
 */
package app.core;

import com.qc.common.ui.activity.AdActivity;

import java.util.Objects;

public final class AdLaunchTask
  implements Runnable
{
  public final AdActivity activity;
  public final String url;
  public final String name;
  public final String source;
  public final long delay;
  public final boolean closeOnFinish;
  public final Runnable onDone;
  
  public AdLaunchTask(AdActivity activity, String url, String name, String source, long delay, boolean closeOnFinish, Runnable onDone) {
    this.activity = activity;
    this.url = url;
    this.name = name;
    this.source = source;
    this.delay = delay;
    this.closeOnFinish = closeOnFinish;
    this.onDone = onDone;
  }
  
  @Override
  public final void run() {
    AdActivity activity = this.activity;
    String url = this.url;
    String name = this.name;
    String source = this.source;
    long delay = this.delay;
    boolean closeOnFinish = this.closeOnFinish;
    Runnable onDone = this.onDone;
    // A null activity fails here with a NullPointerException, before any dialog is built.
    Objects.requireNonNull(activity);
    UpdateUtil.showUpdateDialog(activity, url, name, source, delay, new AdFinishCallback(activity, closeOnFinish, onDone));
  }
}
