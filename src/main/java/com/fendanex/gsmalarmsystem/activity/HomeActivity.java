/*
 * Hosts two home-page fragments in a swipeable pager, built on the support-library
 * FragmentActivity so that its fragment manager can back the adapter.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.fendanex.gsmalarmsystem.anniweier.R;

/**
 * The home pages of the current panel, swiped in a ViewPager.
 */
public class HomeActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		ViewPager vp = (ViewPager) findViewById(R.id.vp);
		vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				// The pager always has two pages: position 0 is HomePager2Fragment and position 1
				// is HomePager3Fragment.
				return 2;
			}

			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter calls this only for a position it holds no fragment for
				// yet.
				return position == 0 ? HomePager2Fragment.newInstance() : HomePager3Fragment.newInstance();
			}
		});
	}
}
