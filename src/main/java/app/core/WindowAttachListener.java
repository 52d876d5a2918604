package app.core;

import android.view.View;
import android.view.Window;

public final class WindowAttachListener implements View.OnAttachStateChangeListener{
	public final Window window;
	public WindowAttachListener(Window window){
		this.window=window;
	}
	@Override
	public final void onViewAttachedToWindow(View view){
		// Removing itself first makes WindowHelper.attach run only on the first attach.
		view.removeOnAttachStateChangeListener(this);
		// qmui 2.0.1 keeps this step (QMUIStatusBarHelper.realHandleDisplayCutoutMode) private; no public member does this.
		// WindowHelper.attach(window,view);
	}
	@Override
	public final void onViewDetachedFromWindow(View view){
	
	}
}
