/*
 * Drives the panel list (MainActivity) and the add and edit screen (UserSettingActivity) the way a
 * user would, using the base class helpers that tap views and follow the intent each screen
 * starts. A saved panel is read back from the list adapter after MainActivity is paused and
 * resumed. Tapping a row copies that panel into the config.xml preferences and opens HomeActivity.
 * A long tap opens the edit screen already filled in. Refused input is checked by the latest toast
 * text and by the database still holding only one panel.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.activity.HomeActivity;
import com.fendanex.gsmalarmsystem.activity.MainActivity;
import com.fendanex.gsmalarmsystem.activity.UserSettingActivity;
import com.fendanex.gsmalarmsystem.anniweier.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The launcher's list, adding and editing a panel. */
public class LauncherTest extends ScreenTestBase {

	/**
	 * Sets only the three text fields; the model stays whatever the model popup last set.
	 */
	private static void fill(UserSettingActivity screen, String name, String password, String number) {
		((EditText) screen.findViewById(R.id.et_user_name)).setText(name);
		((EditText) screen.findViewById(R.id.et_device_paw)).setText(password);
		((EditText) screen.findViewById(R.id.et_device_number)).setText(number);
	}

	/**
	 * Each adapter item is a Map of row fields; an absent key gives null, so toString throws and
	 * the test fails instead of comparing.
	 */
	private static String row(MainActivity main, int position, String key) {
		ListView list = (ListView) main.findViewById(R.id.lv_users);
		return ((Map<?, ?>) list.getAdapter().getItem(position)).get(key).toString();
	}

	/**
	 * Gives the resource id the button's background drawable was created from, so tests can
	 * compare it with R.drawable ids directly.
	 */
	private static int icon(UserSettingActivity screen) {
		return shadowOf(screen.findViewById(R.id.btn_device_icon1).getBackground()).getCreatedFromResId();
	}

	@Test
	public void addedPanelIsListedAndTappingItMakesItCurrent() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		ListView list = (ListView) main.findViewById(R.id.lv_users);
		// freshStart has dropped the old database helper, so the list starts with no panels.
		assertEquals(0, list.getCount());

		click(main, R.id.btn_add);
		UserSettingActivity add = next(main, UserSettingActivity.class);
		fill(add, "home", "1234", "5551000");
		// Tapping the model text opens a popup list; the click on item 3 that follows picks the
		// model the list later shows as "Q7".
		click(add, R.id.tv_account);
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
				.performItemClick(null, 3, 3);
		click(add, R.id.btn_finish);
		// The screen finishes only when the input was accepted and saved.
		assertTrue(add.isFinishing());

		// The row count is checked only after a pause and resume, so the test relies on the list
		// being reloaded in that cycle.
		controller.pause().resume();
		assertEquals(1, list.getCount());
		assertEquals("home", row(main, 0, "name"));
		assertEquals("Q7", row(main, 0, "model"));

		// Tapping row 0 writes the panel's name, password, number and model into config.xml and
		// starts HomeActivity.
		list.performItemClick(null, 0, 0);
		SharedPreferences config = main.getSharedPreferences("config.xml", 0);
		assertEquals("home", config.getString("user_name", null));
		assertEquals("1234", config.getString("password", null));
		assertEquals("5551000", config.getString("device_number", null));
		assertEquals("Q7", config.getString("device_name", null));
		// The two views are checked only to show that the home layout was inflated.
		HomeActivity home = next(main, HomeActivity.class);
		assertNotNull(home.findViewById(R.id.layout_date));
		assertNotNull(home.findViewById(R.id.layout_fangqu_attr));
	}

	@Test
	public void refusesEmptyFieldsBadPasswordsAndSavedNamesOrNumbers() {
		savePanel("home", "5551000", "Q7");
		UserSettingActivity add = start(UserSettingActivity.class);
		// Each case is name, password, number, then the toast expected. A single space counts as
		// an empty password, 3 and 5 digit passwords are refused, and a saved name with a new
		// number or a new name with the saved number 5551000 are both refused.
		String[][] cases = { { "", "1234", "1", "Name cannot be empty" },
				{ "x", " ", "1", "Password cannot be empty" }, { "x", "1234", "", "Device number cannot be empty" },
				{ "x", "123", "1", add.getString(R.string.please_input_password) },
				{ "x", "12345", "1", add.getString(R.string.please_input_password) },
				{ "home", "1234", "999", add.getString(R.string.deviceName_or_userName_is_exist) },
				{ "work", "1234", "5551000", add.getString(R.string.deviceName_or_userName_is_exist) } };
		for (String[] c : cases) {
			// Resetting first means each assertion sees only the toast raised by its own tap.
			ShadowToast.reset();
			fill(add, c[0], c[1], c[2]);
			click(add, R.id.btn_finish);
			// The message names the inputs so a failing case can be told apart.
			assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], ShadowToast.getTextOfLatestToast());
		}
		assertFalse(add.isFinishing());
		// Only the panel from savePanel remains, so no case was saved.
		assertEquals(1, DBHelper.getInstance(add).queryAllUser().size());
	}

	@Test
	public void modelPopupSetsNameAndIcon() {
		UserSettingActivity add = start(UserSettingActivity.class);
		TextView model = (TextView) add.findViewById(R.id.tv_account);
		// Before any choice the screen shows KR-7016G with its icon.
		assertEquals("KR-7016G", model.getText().toString());
		assertEquals(R.drawable.icon_7016g, icon(add));

		click(add, R.id.tv_account);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView();
		// The popup lists seven models.
		assertEquals(7, list.getAdapter().getCount());
		// Position 5 is Q12, whose icon is icon_6120g, and picking it closes the popup.
		list.performItemClick(null, 5, 5);
		assertEquals("Q12", model.getText().toString());
		assertEquals(R.drawable.icon_6120g, icon(add));
		assertFalse(popup.isShowing());
	}

	@Test
	public void longTapEditsThePanelButNotIntoASavedName() {
		// Rows follow insertion order in this test: row 0 is "home" and row 1 is "work".
		savePanel("home", "5551000", "Q7");
		savePanel("work", "5552000", "G10");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		ListView list = (ListView) main.findViewById(R.id.lv_users);
		// The long-click listener is called directly instead of simulating a long press.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		UserSettingActivity edit = next(main, UserSettingActivity.class);
		assertEquals("home", ((EditText) edit.findViewById(R.id.et_user_name)).getText().toString());
		assertEquals("5551000", ((EditText) edit.findViewById(R.id.et_device_number)).getText().toString());
		assertEquals("Q7", ((TextView) edit.findViewById(R.id.tv_account)).getText().toString());
		// The edit screen shows the saved model's icon; for Q7 that is icon_5008g.
		assertEquals(R.drawable.icon_5008g, icon(edit));
		((EditText) edit.findViewById(R.id.et_user_name)).setText("house");
		click(edit, R.id.btn_finish);
		assertTrue(edit.isFinishing());
		controller.pause().resume();
		// Still two rows, so saving an edit replaces the panel instead of adding one.
		assertEquals(2, list.getCount());
		assertEquals("house", row(main, 0, "name"));

		// Renaming row 0 to "work", a name row 1 already has, must be refused: both names stay as
		// they were after the resume.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		edit = next(main, UserSettingActivity.class);
		((EditText) edit.findViewById(R.id.et_user_name)).setText("work");
		click(edit, R.id.btn_finish);
		controller.pause().resume();
		assertEquals("house", row(main, 0, "name"));
		assertEquals("work", row(main, 1, "name"));
	}
}
