package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.smstool;

/**
 * An unread message: its sender and its text.
 */
public final class SmsInfoBean {

	private final String mSmsPerson;
	private final String mSmsBody;

	public SmsInfoBean(String person, String body) {
		mSmsPerson = person;
		mSmsBody = body;
	}

	public String getmSmsBody() {
		return mSmsBody;
	}

	public String getmSmsPerson() {
		return mSmsPerson;
	}
}
