/*
 * On any click, ignores the clicked view and posts a DeferredClickTask built from this listener to
 * the stored activity's UI thread; the task reaches the activity and view through this listener's
 * fields.
 */
package app.core;

import android.view.View;

public final class ActivityClickListener
  implements View.OnClickListener
{
  public final com.baidu.oauth.sdkbqt.view.a_2 activity;
  public final View view;
  
  public ActivityClickListener(com.baidu.oauth.sdkbqt.view.a_2 activity, View view)
  {
    this.activity = activity;
    this.view = view;
  }
  
  @Override
  public final void onClick(View clickedView)
  {
    this.activity.runOnUiThread(new DeferredClickTask(this));
  }
}
