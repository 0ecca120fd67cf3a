/*
 * Holds an integer point, truncating float coordinates toward zero.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

final class IntPoint {
	public int x;
	public int y;

	public IntPoint(float x, float y) {
		this.x = (int) x;
		this.y = (int) y;
	}
}
