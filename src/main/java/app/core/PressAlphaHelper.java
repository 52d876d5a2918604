/*
 * Sets the alpha of a weakly held view when it is pressed or disabled, reading both alpha levels
 * from qmui theme attributes in the constructor. applyPressed and applyEnabled set the alpha on
 * each call and do nothing once the view has been collected.
 */
package app.core;

import com.qmuiteam.qmui.util.QMUIResHelper;

import android.view.View;

import androidx.annotation.NonNull;

import com.qmuiteam.qmui.R;

import java.lang.ref.WeakReference;

public final class PressAlphaHelper{
	public boolean alphaOnPress=true;
	public boolean alphaOnDisable = true;
	public float pressedAlpha;
	public float disabledAlpha;
	public WeakReference<View>viewRef;
	public PressAlphaHelper(@NonNull View view){
		this.pressedAlpha=.5F;
		this.disabledAlpha=.5F;
		this.viewRef=new WeakReference<>(view);
		// The minified R.a_2 is qmui's R.attr; qmui 2.0.1 names the reader getAttrFloatValue.
		this.pressedAlpha=QMUIResHelper.getAttrFloatValue(view.getContext(),R.attr.qmui_alpha_pressed);
		this.disabledAlpha=QMUIResHelper.getAttrFloatValue(view.getContext(),R.attr.qmui_alpha_disabled);
	}
	public final void applyEnabled(View view,boolean enabled){
		View view2=this.viewRef.get();
		if(view2==null)return;
		float alpha=this.alphaOnDisable&&!enabled?this.disabledAlpha:1.0F;
		// The held view's enabled state changes only when a different view reports it and the
		// state differs, so a view reporting itself is not set again.
		if(view!=view2&&view2.isEnabled()!=enabled)view2.setEnabled(enabled);
		view2.setAlpha(alpha);
	}
	public final void applyPressed(View view,boolean pressed){
		View view2=this.viewRef.get();
		if(view2==null)return;
		if(view.isEnabled()){
			// A view that is pressed but not clickable keeps full alpha.
			float alpha=this.alphaOnPress&&pressed&&view.isClickable()?this.pressedAlpha:1.0F;
			view2.setAlpha(alpha);
		} else if(this.alphaOnDisable)view2.setAlpha(this.disabledAlpha);
	}
	public final void setAlphaOnDisable(boolean alphaOnDisable){
		this.alphaOnDisable=alphaOnDisable;
		View view=viewRef.get();
		if(view!=null)applyEnabled(view,view.isEnabled());
	}
}
