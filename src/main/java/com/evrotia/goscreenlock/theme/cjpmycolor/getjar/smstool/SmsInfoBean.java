package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.smstool;
// SKELETON: to be replaced by the real class
public final class SmsInfoBean {
	public String getmSmsBody() { return null; }
	public String getmSmsPerson() { return null; }
}
