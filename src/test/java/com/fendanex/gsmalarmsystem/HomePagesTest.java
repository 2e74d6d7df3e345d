/*
 * Robolectric tests of the home pages under several panel models. They cover the folding of row
 * groups and their arrow icons, which rows each model shows, the texts sent from the rows, and the
 * screens the rows open. Each test builds a fresh home for a model through home, taps views, and
 * then checks visibility, drawn resources, the texts returned by sent, or the activity started
 * next.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.activity.DingshiChefangActivity;
import com.fendanex.gsmalarmsystem.activity.FangquAttrActivity;
import com.fendanex.gsmalarmsystem.activity.FangquInternetActivity;
import com.fendanex.gsmalarmsystem.activity.FangquSMSActivity;
import com.fendanex.gsmalarmsystem.activity.HomeActivity;
import com.fendanex.gsmalarmsystem.activity.InternetActivity;
import com.fendanex.gsmalarmsystem.activity.JieJinPhoneActivity;
import com.fendanex.gsmalarmsystem.activity.JieJinSMSActivity;
import com.fendanex.gsmalarmsystem.activity.PeopleHelpPhoneActivity;
import com.fendanex.gsmalarmsystem.activity.UpdateCIDActivity;
import com.fendanex.gsmalarmsystem.activity.UpdatePwdActivity;
import com.fendanex.gsmalarmsystem.activity.UpdateTimeActivity;
import com.fendanex.gsmalarmsystem.anniweier.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The two home pages, their commands and the screens that their rows open. */
public class HomePagesTest extends ScreenTestBase {

	private static HomeActivity home(String model) {
		usePanel("home", model);
		HomeActivity home = start(HomeActivity.class);
		// Idling the main looper runs the work queued during start, so views have settled before
		// the test reads them.
		ShadowLooper.idleMainLooper();
		return home;
	}

	private static int visibility(Activity home, int id) {
		return home.findViewById(id).getVisibility();
	}

	private static int arrow(View page, int id) {
		// Reads which drawable resource the view's background was created from, so the arrow can
		// be compared with R.drawable ids.
		return shadowOf(page.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void groupsFoldAndUnfold() {
		HomeActivity home = home("V12");
		// The pages are found as the parents of a known row: page2 from layout_date and page3 from
		// layout_fangqu_attr.
		View page2 = (View) home.findViewById(R.id.layout_date).getParent();
		View page3 = (View) home.findViewById(R.id.layout_fangqu_attr).getParent();
		// Each group lists its header, then its arrow image, then the rows it folds.
		int[][] groups = { { R.id.layout_yujinzhanghao, R.id.iv_yujinzhanghao, R.id.layout_jiejin_phone,
				R.id.layout_jiejin_sms, R.id.layout_people_help },
				{ R.id.layout_date, R.id.iv_date, R.id.layout_dingshi, R.id.layout_yanchibufang,
						R.id.layout_yanchibaojin, R.id.layout_gengxin, R.id.layout_chaxun },
				{ R.id.layout_setting_fangqu_sms, R.id.iv_fangqubaojin, R.id.layout_set_fangqu_sms,
						R.id.layout_search_fangqu_sms },
				{ R.id.layout_fangqu_attr, R.id.iv_fangqu_attr, R.id.layout_fangqu_set, R.id.layout_fangqu_search } };
		for (int[] group : groups) {
			// The first two groups sit on page2, the others on page3.
			View page = group == groups[0] || group == groups[1] ? page2 : page3;
			// Rows start folded: the first tap must show them with the down arrow, and the second
			// must hide them with the right arrow.
			for (int state = 0; state < 2; state++) {
				click(home, group[0]);
				int shown = state == 0 ? View.VISIBLE : View.GONE;
				for (int i = 2; i < group.length; i++) {
					assertEquals(shown, visibility(home, group[i]));
				}
				assertEquals(state == 0 ? R.drawable.arraw_down : R.drawable.arraw_right, arrow(page, group[1]));
			}
		}
	}

	@Test
	public void rowsFollowTheModel() {
		HomeActivity home = home("Q7");
		click(home, R.id.layout_yujinzhanghao);
		assertEquals(View.VISIBLE, visibility(home, R.id.layout_jiejin_phone));
		// Under Q7, the unfolded group still hides layout_people_help, and the layout_internet,
		// layout_cid_number and layout_fangqu_internet rows stay gone; V12 shows those last three.
		assertEquals(View.GONE, visibility(home, R.id.layout_people_help));
		assertEquals(View.GONE, visibility(home, R.id.layout_internet));
		assertEquals(View.GONE, visibility(home, R.id.layout_cid_number));
		assertEquals(View.GONE, visibility(home, R.id.layout_fangqu_internet));

		home = home("V12");
		assertEquals(View.VISIBLE, visibility(home, R.id.layout_internet));
		assertEquals(View.VISIBLE, visibility(home, R.id.layout_cid_number));
		assertEquals(View.VISIBLE, visibility(home, R.id.layout_fangqu_internet));
	}

	@Test
	public void delaysAndQueriesAreSent() {
		HomeActivity home = home("Q7");
		click(home, R.id.layout_yanchibufang);
		pickNumber(7);
		click(home, R.id.layout_yanchibaojin);
		pickNumber(12);
		click(home, R.id.layout_chaxun);
		click(home, R.id.layout_search_fangqu_sms);
		pickNumber(5);
		click(home, R.id.layout_fangqu_search);
		pickNumber(5);
		click(home, R.id.layout_yanchibufang);
		confirm(dialog(), DialogInterface.BUTTON_NEGATIVE);
		// The five texts follow the tap order: layout_yanchibufang with 7, layout_yanchibaojin
		// with 12, layout_chaxun, then layout_search_fangqu_sms and layout_fangqu_search with 5
		// each. The final cancelled pick adds no text.
		assertEquals(Arrays.asList("5551000:12345107#", "5551000:12345212#", "5551000:123456#",
				"5551000:12348105#", "5551000:12346005#"), sent());
	}

	@Test
	public void theModelDecidesCodesAndWidths() {
		HomeActivity home = home("G10");
		click(home, R.id.layout_search_fangqu_sms);
		click(home, R.id.layout_fangqu_search);
		click(home, R.id.layout_chaxun);
		// Under G10 these three rows open no dialog, and each sends its text at once.
		assertNull(dialog());
		assertEquals(Arrays.asList("5551000:123480#", "5551000:123423#", "5551000:123422#"), sent());

		home = home("KR-7016G");
		click(home, R.id.layout_yanchibufang);
		pickNumber(7);
		// Under this model the layout_yanchibufang text for 7 is one character longer than under
		// Q7.
		assertEquals("5551000:123451007#", lastSent());

		home = home("Q12");
		click(home, R.id.layout_search_fangqu_sms);
		pickNumber(120);
		// A picked 120 goes into the layout_search_fangqu_sms text in full.
		assertEquals("5551000:123481120#", lastSent());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void rowsOpenTheirScreens() {
		HomeActivity home = home("V12");
		// Rows that only need to start their screen.
		Object[][] rows = { { R.id.layout_dingshi, DingshiChefangActivity.class },
				{ R.id.layout_gengxin, UpdateTimeActivity.class },
				{ R.id.layout_baojin_password, UpdatePwdActivity.class },
				{ R.id.layout_cid_number, UpdateCIDActivity.class },
				{ R.id.layout_fangqu_set, FangquAttrActivity.class } };
		for (Object[] row : rows) {
			click(home, (Integer) row[0]);
			next(home, (Class<? extends Activity>) row[1]);
		}
		// Rows that open title-bar-only screens, each paired with the title it must show.
		Object[][] plain = { { R.id.layout_jiejin_phone, JieJinPhoneActivity.class, R.string.jiejin_phone },
				{ R.id.layout_jiejin_sms, JieJinSMSActivity.class, R.string.jiejin_sms },
				{ R.id.layout_people_help, PeopleHelpPhoneActivity.class, R.string.people_help },
				{ R.id.layout_internet, InternetActivity.class, R.string.internet },
				{ R.id.layout_set_fangqu_sms, FangquSMSActivity.class, R.string.set_fangqu_sms },
				{ R.id.layout_fangqu_internet, FangquInternetActivity.class, R.string.fangqu_internet } };
		for (Object[] row : plain) {
			click(home, (Integer) row[0]);
			Activity screen = next(home, (Class<? extends Activity>) row[1]);
			assertEquals(home.getString((Integer) row[2]),
					((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
			// Back must finish the screen, as BaseActivity.showTitleBar sets it up to do.
			click(screen, R.id.btn_back);
			assertTrue(screen.isFinishing());
		}
	}
}
