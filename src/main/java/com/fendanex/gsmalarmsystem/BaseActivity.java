/*
 * Shared helpers for the screens: a required-field check that reports an empty field by toast, and
 * a layout that holds only the title bar, whose back button closes the screen.
 */
package com.fendanex.gsmalarmsystem;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.anniweier.R;
import com.fendanex.gsmalarmsystem.utils.ToastShow;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends Activity {

	/**
	 * True, with a toast naming the field, where the trimmed text is empty.
	 */
	protected boolean viewIsEmpty(EditText view, String label) {
		// Trimming first means text made only of spaces counts as empty too; the label is
		// formatted into the not_empty message.
		if (TextUtils.isEmpty(view.getText().toString().trim())) {
			ToastShow.showMessage(this, getResources().getString(R.string.not_empty, label));
			return true;
		}
		return false;
	}

	/**
	 * Shows only the title bar, under the given title, with a back button that closes the screen.
	 */
	protected void showTitleBar(int titleId) {
		// This replaces the whole content view, so the caller is left with just the title bar.
		setContentView(R.layout.title_bar);
		((TextView) findViewById(R.id.tv_title)).setText(titleId);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
