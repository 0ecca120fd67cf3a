/*
 * Draws the volume slider and turns touches into volume changes. onDraw paints the background
 * bitmap across the track, then the line bitmap clipped to end at the thumb's centre, then the
 * thumb at thumbX, centred vertically. While a finger is down, it asks the host's ViewPager not to
 * intercept, so horizontal drags move the slider instead of the pages. Each touch event maps x to
 * a volume and applies it.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.widget.ImageView;

final class VolumeThumbView extends ImageView {

	private RectF clipRect;
	final VolumeSliderView slider;

	VolumeThumbView(VolumeSliderView view, Context context) {
		super(context);
		slider = view;
		// The copy takes trackRect as it stands now, and only its right edge changes later, so
		// VolumeSliderView must set trackRect before creating this view, as it does.
		clipRect = new RectF(slider.trackRect);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		canvas.drawBitmap(slider.backgroundBitmap, null, slider.trackRect, null);

		// The filled part ends at the thumb's centre.
		clipRect.right = slider.thumbX + slider.thumbBitmap.getWidth() / 2;
		// save and restore limit the clip to the line bitmap, so the thumb is drawn unclipped.
		canvas.save();
		canvas.clipRect(clipRect);
		canvas.drawBitmap(slider.lineBitmap, null, slider.trackRect, null);
		canvas.restore();

		canvas.drawBitmap(slider.thumbBitmap, slider.thumbX, (getHeight() - slider.thumbBitmap
				.getHeight()) / 2, null);

		// While the lock screen is resumed, every frame re-reads the volume and schedules another draw.
		if (ScreenConfig.isResumed) {
			slider.updateThumbPosition();
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Interception is released on lift or cancel; every other action, including down and
			// move, claims the gesture.
			if (slider.parentHost != null) {
				slider.parentHost.getViewPager()
						.requestDisallowInterceptTouchEvent(false);
			}
			break;
		default:
			if (slider.parentHost != null) {
				slider.parentHost.getViewPager()
						.requestDisallowInterceptTouchEvent(true);
			}
		}

		slider.touchX = (int) event.getX();

		// Clamps the touch to the range from trackPadding to trackEnd, so rate stays between 0 and
		// 1.
		slider.touchX = slider.touchX < slider.trackPadding ? slider.trackPadding
				: slider.touchX;
		slider.touchX = slider.touchX > slider.trackEnd ? slider.trackEnd
				: slider.touchX;

		// With padding 5 and trackEnd 285, a touch at 145 gives 140 / 280 = 0.5.
		float rate = (slider.touchX - slider.trackPadding) * 1f
				/ (slider.trackEnd - slider.trackPadding);

		final AudioManager am = slider.audioManager;
		// Adding 0.5 before truncating rounds to the nearest step: 15 * 0.5 + 0.5 = 8.
		final int volume = (int) (slider.maxVolume * rate + 0.5f);

		// Flags 0 set the level without showing the system volume UI; the thumb moves when a later
		// draw or refreshAlarm reads the volume back.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

		return true;
	}

}
