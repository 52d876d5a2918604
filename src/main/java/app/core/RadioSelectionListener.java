/*
 * Sets the global content type from the checked radio button, using the button's child index in
 * the group to pick the value from items.
 */
package app.core;

import android.widget.RadioGroup;

import com.qc.common.en.data.Data;

import java.util.List;

public final class RadioSelectionListener implements RadioGroup.OnCheckedChangeListener{
	public final List items;
	public RadioSelectionListener(List items){
		this.items=items;
	}
	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int i){
		List list=this.items;
		if(i>0){
			Data.contentType=(int)list.get(radioGroup.indexOfChild(radioGroup.findViewById(i)));
		}
	}
}
