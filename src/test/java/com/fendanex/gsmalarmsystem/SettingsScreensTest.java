/*
 * Tests the alarm password, CID and clock screens and the text size they use. Each test sets the
 * current panel with usePanel, and also with savePanel where the database is checked. It starts
 * the screen, fills and taps it, and then compares the texts recorded by the base class, each
 * "number:text", with expected strings. It also reads back config.xml or the database.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fendanex.gsmalarmsystem.activity.HomeActivity;
import com.fendanex.gsmalarmsystem.activity.UpdateCIDActivity;
import com.fendanex.gsmalarmsystem.activity.UpdatePwdActivity;
import com.fendanex.gsmalarmsystem.activity.UpdateTimeActivity;
import com.fendanex.gsmalarmsystem.anniweier.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.view.control.ButtonSubject;
import com.fendanex.gsmalarmsystem.view.control.EditTextSubject;
import com.fendanex.gsmalarmsystem.view.control.TextViewSubject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Alarm password, CID, clock and the text size. */
public class SettingsScreensTest extends ScreenTestBase {

	private static String text(TextView view) {
		return view.getText().toString();
	}

	@Test
	public void alarmPasswordIsSavedAndSent() {
		// The panel is both saved and current, because the new password is checked in config.xml
		// and in the database.
		savePanel("home", "5551000", "Q7");
		usePanel("home", "Q7");
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.layout_baojin_password);
		UpdatePwdActivity screen = next(home, UpdatePwdActivity.class);
		EditText password = (EditText) screen.findViewById(R.id.et_password);
		// The field starts with the current password from config.xml.
		assertEquals("1234", text(password));

		// A 3 digit password is refused with a toast and nothing is sent.
		password.setText("123");
		click(screen, R.id.btn_send);
		assertEquals(screen.getString(R.string.please_input_password), ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.emptyList(), sent());

		password.setText("5678");
		click(screen, R.id.btn_send);
		// The text begins with the old password 1234 and ends with the new one, 5678, and '#'.
		assertEquals(Arrays.asList("5551000:1234505678#"), sent());
		assertEquals("5678", screen.getSharedPreferences("config.xml", 0).getString("password", null));
		assertEquals("5678", DBHelper.getInstance(screen).queryAllUser().get(0).getDevicepaw());

		password.setText("4321");
		click(screen, R.id.btn_send);
		// This text begins with 5678, so the first change became the current password.
		assertEquals("5551000:5678504321#", lastSent());
		// These two taps open the zone query's number dialog. Both texts sent after it begin with
		// 4321, so later commands use the changed password; subList(2, 4) skips the two password
		// texts.
		click(home, R.id.layout_chaxun);
		click(home, R.id.layout_fangqu_search);
		pickNumber(5);
		assertEquals(Arrays.asList("5551000:432156#", "5551000:43216005#"), sent().subList(2, 4));
	}

	@Test
	public void cidIsSentAndKeptPerUser() {
		// No database row is needed here; only config.xml is read.
		usePanel("home", "V12");
		UpdateCIDActivity screen = start(UpdateCIDActivity.class);
		assertEquals(screen.getString(R.string.setting_cid_number), text((TextView) screen.findViewById(R.id.tv_title)));
		EditText cid = (EditText) screen.findViewById(R.id.et_password);
		// A CID containing a letter is refused with a toast.
		cid.setText("56a8");
		click(screen, R.id.btn_send);
		assertEquals(screen.getString(R.string.please_input_cid), ShadowToast.getTextOfLatestToast());
		cid.setText("5678");
		click(screen, R.id.btn_send);
		// The text begins with the panel password 1234 and ends with the CID and '#'.
		assertEquals(Arrays.asList("5551000:1234925678#"), sent());

		// A new screen shows the CID sent before, but for user "work" the field is empty, so the
		// CID is kept per user name.
		screen = start(UpdateCIDActivity.class);
		assertEquals("5678", text((EditText) screen.findViewById(R.id.et_password)));
		usePanel("work", "V12");
		screen = start(UpdateCIDActivity.class);
		assertEquals("", text((EditText) screen.findViewById(R.id.et_password)));
	}

	/**
	 * DatePicker months count from 0, so updateDate(2026, 2, 5) is shown as 2026-03-05. The time
	 * 7:08 is shown as 07:08:00.
	 */
	private static void pickDateAndTime(UpdateTimeActivity screen) {
		click(screen, R.id.et_YMD);
		AlertDialog dialog = dialog();
		assertEquals(screen.getString(R.string.please_choose_date), text((TextView) dialog.findViewById(R.id.tv_pick_title)));
		((DatePicker) dialog.findViewById(R.id.dp)).updateDate(2026, 2, 5);
		confirm(dialog, DialogInterface.BUTTON_POSITIVE);
		click(screen, R.id.et_HMS);
		dialog = dialog();
		((TimePicker) dialog.findViewById(R.id.tp)).setHour(7);
		((TimePicker) dialog.findViewById(R.id.tp)).setMinute(8);
		confirm(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void clockSendsThePickedDateAndTime() {
		usePanel("home", "Q7");
		UpdateTimeActivity screen = start(UpdateTimeActivity.class);
		pickDateAndTime(screen);
		assertEquals("2026-03-05", text((TextView) screen.findViewById(R.id.et_YMD)));
		assertEquals("07:08:00", text((TextView) screen.findViewById(R.id.et_HMS)));
		// This send gives the first expected text below, which carries the full year 2026 for Q7.
		click(screen, R.id.btn_send);

		// Cancelling with the negative button leaves the date field as it was.
		click(screen, R.id.et_YMD);
		((DatePicker) dialog().findViewById(R.id.dp)).updateDate(2030, 0, 1);
		confirm(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("2026-03-05", text((TextView) screen.findViewById(R.id.et_YMD)));

		usePanel("home", "G10");
		screen = start(UpdateTimeActivity.class);
		pickDateAndTime(screen);
		click(screen, R.id.btn_send);
		// The same date and time are sent as 2026… for Q7 and 26… for G10.
		assertEquals(Arrays.asList("5551000:12345620260305070800#", "5551000:123456260305070800#"), sent());
	}

	@Test
	public void textSizeFollowsTheSetting() {
		// Each pair is the stored "size" value and the text size expected in sp. A 0 means the key
		// is removed, which gives 18sp.
		int[][] settings = { { 1, 22 }, { 3, 15 }, { 0, 18 } };
		for (int[] setting : settings) {
			if (setting[0] > 0) {
				RuntimeEnvironment.getApplication().getSharedPreferences("config.xml", 0).edit()
						.putInt("size", setting[0]).commit();
			} else {
				RuntimeEnvironment.getApplication().getSharedPreferences("config.xml", 0).edit().remove("size").commit();
			}
			UpdatePwdActivity screen = start(UpdatePwdActivity.class);
			// getTextSize returns pixels, so the expected sp size is converted with the screen's
			// metrics.
			float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, setting[1],
					screen.getResources().getDisplayMetrics());
			// The casts fail if the layout holds plain widgets instead of these subject classes.
			TextView[] views = { (TextViewSubject) screen.findViewById(R.id.tv_cid),
					(EditTextSubject) screen.findViewById(R.id.et_password),
					(ButtonSubject) screen.findViewById(R.id.btn_send) };
			for (TextView view : views) {
				// Sizes are floats, compared to within 0.01 pixel.
				assertEquals(view.getClass().getSimpleName() + " at " + setting[0], px, view.getTextSize(), 0.01);
			}
		}
	}
}
