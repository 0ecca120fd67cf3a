package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.smstool;
// SKELETON: to be replaced by the real class
public final class CallInfoBean {
	public String getmCallNumber() { return null; }
	public String getmCallName() { return null; }
}
