/*
 * One reusable picker dialog built over a single inflated layout that holds a date, a time and a
 * number picker. show makes the picker for the configured style visible and presets it from the
 * passed text. On OK it formats the picked value back to text for the listener, while cancel
 * returns the passed text unchanged. For style 8, setStartNum and setEndNum must be called before
 * show.
 */
package com.fendanex.gsmalarmsystem.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fendanex.gsmalarmsystem.anniweier.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A picker dialog. Style 3 picks a date and hands back "yyyy-MM-dd", style 7 a time and hands back
 * "HH:mm:ss", style 8 a number from the start to the end number and hands back its decimal text.
 */
public class DateTimePick {

	public interface OnDateSetListener {
		void onDateSet(String datetime);

		void onDataCanceled(String datetime);
	}

	private Context context;
	private int style;
	/**
	 * Both start at 0, so style 8 without the setters offers only 0.
	 */
	private int startNum, endNum;
	private OnDateSetListener listener;
	private View view;
	private TextView tvTitle;

	/**
	 * The view is inflated here once, and every later call works on that same view.
	 */
	public DateTimePick(Context context, String dateTime, int style) {
		this.context = context;
		this.style = style;
		view = LayoutInflater.from(context).inflate(R.layout.dialog_datetime, null);
		tvTitle = (TextView) view.findViewById(R.id.tv_pick_title);
	}

	public void setmTitle(String title) {
		tvTitle.setText(title);
		// Makes the title view visible once it has text.
		tvTitle.setVisibility(View.VISIBLE);
	}

	public void setStartNum(int startNum) {
		this.startNum = startNum;
	}

	public void setEndNum(int endNum) {
		this.endNum = endNum;
	}

	public void setNumbeLable(String lable) {
		((TextView) view.findViewById(R.id.tv_number_label)).setText(lable);
	}

	public void setOnDateSetListener(OnDateSetListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the dialog at dateTime or, where that is empty, at now (style 8: at the start number).
	 */
	public void show(final String dateTime) {
		final DatePicker dp = (DatePicker) view.findViewById(R.id.dp);
		final TimePicker tp = (TimePicker) view.findViewById(R.id.tp);
		final NumberPicker np = (NumberPicker) view.findViewById(R.id.np);
		// c starts at now and keeps that value unless parse succeeds.
		Calendar c = Calendar.getInstance();
		if (style == 3) {
			parse(c, "yyyy-MM-dd", dateTime);
			dp.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			dp.setVisibility(View.VISIBLE);
		} else if (style == 7) {
			// Only the hour and minute are read back, so the seconds are dropped: "07:45:30"
			// presets 7:45.
			parse(c, "HH:mm:ss", dateTime);
			tp.setIs24HourView(true);
			tp.setHour(c.get(Calendar.HOUR_OF_DAY));
			tp.setMinute(c.get(Calendar.MINUTE));
			tp.setVisibility(View.VISIBLE);
		} else if (style == 8) {
			np.setMinValue(startNum);
			np.setMaxValue(endNum);
			// A non-empty value must be decimal digits, because parseInt throws otherwise.
			np.setValue(TextUtils.isEmpty(dateTime) ? startNum : Integer.parseInt(dateTime));
			view.findViewById(R.id.layout_number).setVisibility(View.VISIBLE);
		}
		new AlertDialog.Builder(context).setView(view)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// With a style other than 3, 7 or 8, none of the branches sets a picker
						// up, and OK hands back an empty string.
						String value = "";
						if (style == 3) {
							// getMonth is zero-based, so +1 gives the calendar month: the third
							// month reads 2 and is written as 03.
							value = String.format(Locale.US, "%04d-%02d-%02d", dp.getYear(), dp.getMonth() + 1,
									dp.getDayOfMonth());
						} else if (style == 7) {
							// The seconds are always written as 00, so 7:45 gives "07:45:00".
							value = String.format(Locale.US, "%02d:%02d:00", tp.getHour(), tp.getMinute());
						} else if (style == 8) {
							value = String.valueOf(np.getValue());
						}
						if (listener != null) {
							listener.onDateSet(value);
						}
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							// Cancel hands back the text that show was called with, so the caller
							// can keep its old value.
							listener.onDataCanceled(dateTime);
						}
					}
				}).show();
	}

	/**
	 * Leaves c untouched for empty text, or for text that does not match the pattern.
	 */
	private static void parse(Calendar c, String pattern, String dateTime) {
		if (!TextUtils.isEmpty(dateTime)) {
			try {
				c.setTime(new SimpleDateFormat(pattern, Locale.US).parse(dateTime));
			} catch (ParseException e) {
				// an unreadable value starts at now
			}
		}
	}
}
