/*
 * Shared set-up for the screen tests. Each test runs under Robolectric with RecordingSmsManager
 * standing in for SmsManager's shadow, and begins with a new database helper and an empty list of
 * sent texts. Helpers set the current panel in config.xml as the launcher does, insert panels as
 * the add screen does, and start screens or follow the intent a screen started. They also tap
 * views and answer dialogs. Each tap or answer then runs the main looper so work the screen posted
 * is done before the test asserts.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.NumberPicker;

import com.fendanex.gsmalarmsystem.anniweier.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.UserBean;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * What the screen tests share: a fresh database, the current panel, taps, picker answers and the
 * messages sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenTestBase.RecordingSmsManager.class)
public abstract class ScreenTestBase {

	/** Keeps every text sent, "number:text", where Robolectric's own shadow keeps the last one. */
	@Implements(SmsManager.class)
	public static class RecordingSmsManager extends ShadowSmsManager {
		/**
		 * The list is static, so it is shared by every test; freshStart empties it. Its order is
		 * send order.
		 */
		static List<String> sent = new ArrayList<String>();

		@Implementation
		@Override
		protected void sendTextMessage(String destination, String scAddress, String text, PendingIntent sentIntent,
				PendingIntent deliveryIntent) {
			// Recorded before delegating, so the parent shadow still keeps its own record of the
			// last message.
			sent.add(destination + ":" + text);
			super.sendTextMessage(destination, scAddress, text, sentIntent, deliveryIntent);
		}
	}

	@Before
	public void freshStart() throws Exception {
		// Reads DBHelper's static field "instance" by reflection; if no such field exists every
		// test fails here.
		Field instance = DBHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		DBHelper previous = (DBHelper) instance.get(null);
		if (previous != null) {
			// The old helper is closed before its reference is dropped.
			previous.close();
		}
		// With the field set to null, the next DBHelper.getInstance call builds a new helper.
		instance.set(null, null);
		RecordingSmsManager.sent.clear();
	}

	/** Makes a panel with password 1234 and number 5551000 the current one, as the launcher does. */
	protected static void usePanel(String user, String model) {
		// commit writes at once, so a screen started right after this reads the new values.
		RuntimeEnvironment.getApplication().getSharedPreferences("config.xml", Context.MODE_PRIVATE).edit()
				.putString("user_name", user).putString("password", "1234").putString("device_number", "5551000")
				.putString("device_name", model).commit();
	}

	/** Saves a panel with password 1234, as the add screen does. */
	protected static void savePanel(String name, String number, String model) {
		UserBean bean = new UserBean();
		bean.setUsername(name);
		bean.setDevicepaw("1234");
		bean.setDevicetel(number);
		bean.setDevicetitle(model);
		// Uses the application context, the same one the screens' DBHelper.getInstance calls can
		// reach.
		DBHelper.getInstance(RuntimeEnvironment.getApplication()).insertUserBody(bean);
	}

	protected static <T extends Activity> T start(Class<T> screen) {
		// setup takes the activity through create, start and resume, so the returned screen is
		// ready for taps.
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** The screen that from started last, which must be of the given class. */
	protected static <T extends Activity> T next(Activity from, Class<T> screen) {
		// The started intent is consumed, so calling next twice for one start fails. If nothing
		// was started the intent is null and the test throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Idling runs whatever the click posted to the main looper.
		ShadowLooper.idleMainLooper();
	}

	protected static AlertDialog dialog() {
		// Null when no dialog has been shown; the cast fails if the latest dialog is not an
		// AlertDialog.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	protected static void confirm(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	protected static void pickNumber(int number) {
		// The number dialog must be the latest one shown and hold a NumberPicker with id np; its
		// positive button confirms the value.
		AlertDialog dialog = dialog();
		((NumberPicker) dialog.findViewById(R.id.np)).setValue(number);
		confirm(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	/** The texts sent since the test began, each "number:text". */
	protected static List<String> sent() {
		// Returns the live static list, not a copy, so a list held by a test grows with later
		// sends.
		return RecordingSmsManager.sent;
	}

	protected static String lastSent() {
		List<String> all = sent();
		// Null when nothing has been sent yet.
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}
}
