/*
 * Moves a sliding panel's badge back to its start: each frame sets leftMargin to startMargin plus
 * scrollDelta times one minus the interpolated time, so a delta of 300 at time 0.5 gives 150.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class SlideAnimation extends Animation {

	final SlidingPanel panel;

	SlideAnimation(SlidingPanel panel) {
		this.panel = panel;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		// 将滑块从当前偏移位置逐渐移回起点
		panel.layoutParams.leftMargin = panel.startMargin + (int) (panel.scrollDelta * (1f - interpolatedTime));
		panel.badge.setLayoutParams(panel.layoutParams);
	}
}
