package com.fendanex.gsmalarmsystem.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.fendanex.gsmalarmsystem.db.SharePrefrenceUtils;

public class ButtonSubject extends Button {

	public ButtonSubject(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetTextSize(context);
	}

	public ButtonSubject(Context context) {
		super(context);
		resetTextSize(context);
	}

	/**
	 * Size setting 1 gives 22 sp, 2 gives 18, 3 gives 15; any other value keeps 18.
	 */
	public void resetTextSize(Context context) {
		if(!isInEditMode()){
			int size = SharePrefrenceUtils.getConfig(context).getSize();
			float res = 18;
			switch(size){
				case 1:
					res = 22;
					break;
				case 2:
					res = 18;
					break;
				case 3:
					res = 15;
					break;
			}
			this.setTextSize(res);
		}
	}

	// Re-applies the configured text size and re-sets the text before describing the view.
	@Override
	public String toString() {
		resetTextSize(this.getContext());
		// Text is set back as it is, so any spans on it stay.
		setText(this.getText());
		return super.toString();
	}
		
}
