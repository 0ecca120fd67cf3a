package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.smstool;

/**
 * A missed call: the number, and the caller's name (the number itself when the call log has none).
 */
public final class CallInfoBean {

	private final String mCallNumber;
	private final String mCallName;

	public CallInfoBean(String number, String name) {
		mCallNumber = number;
		mCallName = name;
	}

	public String getmCallNumber() {
		return mCallNumber;
	}

	public String getmCallName() {
		return mCallName;
	}
}
