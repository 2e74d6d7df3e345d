/*
 * Tests the timed arm and disarm list (DingshiChefangActivity) and the slot screen it opens for a
 * result (DingshiActivity). The slot screen's result is handed back with receiveResult, because
 * the test builds each activity separately. The tests check the slot's label, that a new list
 * screen shows the same slot, that slots are kept per user, and the exact texts sent.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fendanex.gsmalarmsystem.activity.DingshiActivity;
import com.fendanex.gsmalarmsystem.activity.DingshiChefangActivity;
import com.fendanex.gsmalarmsystem.anniweier.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Timed arm and disarm. */
public class TimerTest extends ScreenTestBase {

	/**
	 * The label of slot 1; empty when the slot is not set.
	 */
	private static String slot1(DingshiChefangActivity screen) {
		return ((TextView) screen.findViewById(R.id.et_number1)).getText().toString();
	}

	/** Opens the slot screen from slot 1's button. */
	private static DingshiActivity openSlot1(DingshiChefangActivity screen, IntentForResult[] request) {
		click(screen, R.id.et_number1);
		request[0] = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(111, request[0].requestCode);
		return Robolectric.buildActivity(DingshiActivity.class, request[0].intent).setup().get();
	}

	@Test
	public void slotIsSetQueriedKeptAndCleared() {
		usePanel("home", "Q7");
		DingshiChefangActivity screen = start(DingshiChefangActivity.class);
		IntentForResult[] request = new IntentForResult[1];
		DingshiActivity slot = openSlot1(screen, request);
		((TimePicker) slot.findViewById(R.id.tp_bufang)).setHour(8);
		((TimePicker) slot.findViewById(R.id.tp_bufang)).setMinute(30);
		((TimePicker) slot.findViewById(R.id.tp_chefang)).setHour(18);
		((TimePicker) slot.findViewById(R.id.tp_chefang)).setMinute(0);
		ViewGroup week = (ViewGroup) slot.findViewById(R.id.layout_week);
		// Checking children 0, 2 and 4 gives "135", so child i stands for digit i + 1.
		for (int day : new int[] { 0, 2, 4 }) {
			((CheckBox) week.getChildAt(day)).setChecked(true);
		}
		click(slot, R.id.btn_finish);
		assertEquals(Activity.RESULT_OK, shadowOf(slot).getResultCode());
		Intent result = shadowOf(slot).getResultIntent();
		assertEquals("08:30", result.getStringExtra("bufang"));
		assertEquals("18:00", result.getStringExtra("chefang"));
		assertEquals("135", result.getStringExtra("xingqi"));
		// The date extra joins arm time, disarm time and days without separators and ends with
		// '#': "0830" + "1800" + "135" + "#".
		assertEquals("08301800135#", result.getStringExtra("date"));

		// The request intent is passed back so the result matches the request that started the
		// slot screen.
		shadowOf(screen).receiveResult(request[0].intent, Activity.RESULT_OK, result);
		assertEquals("Arm 08:30;Disarm 18:00", slot1(screen));
		// setting1 sends the date with the password prefix; search1 sends the same prefix alone.
		// These are the first two expected texts at the end.
		click(screen, R.id.btn_setting1);
		click(screen, R.id.btn_search1);

		// A new screen still shows the slot, so it was stored, not only held in the screen.
		screen = start(DingshiChefangActivity.class);
		assertEquals("Arm 08:30;Disarm 18:00", slot1(screen));
		click(screen, R.id.btn_setting1);
		// The slot screen opens already set to the saved times and days.
		slot = openSlot1(screen, request);
		assertEquals(8, ((TimePicker) slot.findViewById(R.id.tp_bufang)).getHour());
		assertEquals(30, ((TimePicker) slot.findViewById(R.id.tp_bufang)).getMinute());
		week = (ViewGroup) slot.findViewById(R.id.layout_week);
		assertTrue(((CheckBox) week.getChildAt(2)).isChecked());
		assertFalse(((CheckBox) week.getChildAt(1)).isChecked());

		// Deleting clears the label and sends the fourth expected text.
		click(screen, R.id.btn_delete1);
		assertEquals("", slot1(screen));
		assertEquals(Arrays.asList("5551000:1234570108301800135#", "5551000:12345701#",
				"5551000:1234570108301800135#", "5551000:12345701240024001#"), sent());
		// After deletion a new screen shows slot 1 empty, and setting1 only shows a toast: the
		// count stays at 4.
		screen = start(DingshiChefangActivity.class);
		assertEquals("", slot1(screen));
		click(screen, R.id.btn_setting1);
		assertEquals(screen.getString(R.string.please_input_buchefang_date), ShadowToast.getTextOfLatestToast());
		assertEquals(4, sent().size());
	}

	@Test
	public void slotsAreKeptPerUserAndBackReturnsNothing() {
		usePanel("home", "Q7");
		DingshiChefangActivity screen = start(DingshiChefangActivity.class);
		IntentForResult[] request = new IntentForResult[1];
		DingshiActivity slot = openSlot1(screen, request);
		// Finishing with the pickers untouched still returns a result, which is delivered and
		// sent.
		click(slot, R.id.btn_finish);
		shadowOf(screen).receiveResult(request[0].intent, Activity.RESULT_OK, shadowOf(slot).getResultIntent());
		click(screen, R.id.btn_setting1);

		slot = openSlot1(screen, request);
		// Back finishes the slot screen with RESULT_CANCELED, so the list screen gets no data.
		click(slot, R.id.btn_back);
		assertTrue(slot.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(slot).getResultCode());

		// For user "work" slot 1 is empty, and with model G10 group2 is shown while group3 and
		// group4 are hidden.
		usePanel("work", "G10");
		screen = start(DingshiChefangActivity.class);
		assertEquals("", slot1(screen));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.group2).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.group3).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.group4).getVisibility());
	}
}
