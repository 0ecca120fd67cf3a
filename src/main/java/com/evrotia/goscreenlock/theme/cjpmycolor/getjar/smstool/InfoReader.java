package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.smstool;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the new missed calls and the unread messages, newest first. Without a store or without
 * rows the list is empty.
 */
public final class InfoReader {

	private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");

	public static List<CallInfoBean> readMissedCalls(ContentResolver resolver) {
		List<CallInfoBean> calls = new ArrayList<CallInfoBean>();
		Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME },
				CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.NEW + " = ?",
				new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE), "1" },
				CallLog.Calls.DATE + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String number = cursor.getString(0);
				String name = cursor.getString(1);
				// Without a cached name the number stands in, which the list shows as unknown.
				calls.add(new CallInfoBean(number, TextUtils.isEmpty(name) ? number : name));
			}
			cursor.close();
		}
		return calls;
	}

	public static List<SmsInfoBean> readUnreadSms(ContentResolver resolver) {
		List<SmsInfoBean> messages = new ArrayList<SmsInfoBean>();
		Cursor cursor = resolver.query(SMS_INBOX, new String[] { "address", "body" },
				"read = ?", new String[] { "0" }, "date DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				messages.add(new SmsInfoBean(cursor.getString(0), cursor.getString(1)));
			}
			cursor.close();
		}
		return messages;
	}
}
