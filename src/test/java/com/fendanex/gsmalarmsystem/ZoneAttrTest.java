/*
 * Tests the zone attribute screen (FangquAttrActivity). A zone is chosen from the number dialog, a
 * type is chosen in the grid, and the screen sends it. The tests check the texts recorded by the
 * base class and that the choice is shown again when the zone is reopened. Each opening sets user
 * "home" with a model, so results depend on model and zone number.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.activity.FangquAttrActivity;
import com.fendanex.gsmalarmsystem.anniweier.R;
import com.fendanex.gsmalarmsystem.view.CmdAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Zone attributes. */
public class ZoneAttrTest extends ScreenTestBase {

	private static GridView grid(FangquAttrActivity screen) {
		return (GridView) screen.findViewById(R.id.gv);
	}

	/** The positions shown selected in the type grid. */
	private static String selected(FangquAttrActivity screen) {
		// Reads the adapter's public isSelected list and joins the selected positions, e.g. "7";
		// it is empty when none is selected. Two-digit positions would run together.
		CmdAdapter adapter = (CmdAdapter) grid(screen).getAdapter();
		StringBuilder positions = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.isSelected.get(i)) {
				positions.append(i);
			}
		}
		return positions.toString();
	}

	/**
	 * Every call makes "home" with the given model the current panel before opening a new screen.
	 */
	private static FangquAttrActivity zone(String model, int zone) {
		usePanel("home", model);
		FangquAttrActivity screen = start(FangquAttrActivity.class);
		click(screen, R.id.et_fangqu);
		pickNumber(zone);
		return screen;
	}

	@Test
	public void chosenTypeIsSentAndShownAgain() {
		FangquAttrActivity screen = zone("Q7", 5);
		assertEquals("Zone 5", ((TextView) screen.findViewById(R.id.et_fangqu)).getText().toString());
		// A new zone starts with type 0, and for zone 5 the extra group is hidden.
		assertEquals("0", selected(screen));
		assertEquals(View.GONE, screen.findViewById(R.id.group).getVisibility());
		grid(screen).performItemClick(null, 7, 7);
		assertEquals("7", selected(screen));
		click(screen, R.id.btn_send);
		// The text begins with the panel password 1234 and ends with '#'.
		assertEquals(Arrays.asList("5551000:1234600581#"), sent());

		// Reopening zone 5 shows type 7 again, while zone 6 still shows 0, so the type is kept per
		// zone.
		screen = zone("Q7", 5);
		assertEquals("7", selected(screen));
		screen = zone("Q7", 6);
		assertEquals("0", selected(screen));
	}

	@Test
	public void openOrClosedZonesSendItFirst() {
		// Zone 52 shows the extra group. Its radio setting is sent first, then the type.
		FangquAttrActivity screen = zone("Q7", 52);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.group).getVisibility());
		click(screen, R.id.rb_nc);
		click(screen, R.id.rb_false);
		click(screen, R.id.btn_send);
		assertEquals(Arrays.asList("5551000:123461521#", "5551000:1234605210#"), sent());

		// A new screen restores both radio choices for zone 52.
		screen = zone("Q7", 52);
		assertTrue(((RadioButton) screen.findViewById(R.id.rb_nc)).isChecked());
		assertTrue(((RadioButton) screen.findViewById(R.id.rb_false)).isChecked());
	}

	@Test
	public void theModelDecidesDefaultsCodesAndWidths() {
		FangquAttrActivity screen = zone("G10", 8);
		click(screen, R.id.btn_send);
		screen = zone("Q12", 90);
		assertEquals("7", selected(screen));
		screen = zone("Q12", 5);
		click(screen, R.id.btn_send);
		screen = zone("KR-7016G", 10);
		assertEquals("7", selected(screen));
		click(screen, R.id.btn_send);
		// In send order these are G10 zone 8, Q12 zone 5 and KR-7016G zone 10. Q12 zone 90 sent
		// nothing, because send was not tapped there.
		assertEquals(Arrays.asList("5551000:12346108110#", "5551000:12346000511#", "5551000:1234601081#"), sent());
	}

	@Test
	public void nothingIsSentOrChosenBeforeAZone() {
		usePanel("home", "Q7");
		FangquAttrActivity screen = start(FangquAttrActivity.class);
		// Without a zone, send only shows a toast.
		click(screen, R.id.btn_send);
		assertEquals(screen.getString(R.string.please_input_fangqu_number), ShadowToast.getTextOfLatestToast());
		// Without a zone, a grid tap only shows a toast and selects nothing.
		grid(screen).performItemClick(null, 7, 7);
		assertEquals(screen.getString(R.string.please_input_fangqu), ShadowToast.getTextOfLatestToast());
		assertEquals("", selected(screen));
		assertEquals(Collections.emptyList(), sent());
	}
}
