/*
 * Screen holding nothing but the shared title bar, titled with the fangqu_internet string; its
 * back button closes it.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.os.Bundle;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.anniweier.R;

public class FangquInternetActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitleBar(R.string.fangqu_internet);
	}
}
