/*
 * Wraps the default SmsManager to send plain text to one fixed number.
 */
package com.fendanex.gsmalarmsystem.sms;

import android.content.Context;
import android.telephony.SmsManager;

/**
 * Sends commands as text messages to the panel's number.
 */
public class SMS {

	private String number;

	public SMS(Context context, String number) {
		this.number = number;
	}

	public void sendSMS(String text) {
		// No sent or delivery intents are passed, so the caller learns nothing about whether the
		// message went out.
		SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
	}
}
