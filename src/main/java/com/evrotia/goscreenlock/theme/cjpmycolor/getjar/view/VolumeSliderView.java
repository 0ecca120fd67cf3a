/*
 * Builds a music volume slider from a speaker icon and a VolumeThumbView track. It holds the
 * geometry and bitmaps the thumb view draws, and the AudioManager used to read and set
 * STREAM_MUSIC. updateThumbPosition maps the current volume to thumbX, and refreshAlarm calls it
 * and redraws. release recycles the three bitmaps, so it belongs after drawing has stopped.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.R;

public final class VolumeSliderView extends FrameLayout implements
		ReloadableView, AlarmRefreshable {

	private Paint paint = new Paint();
	private ImageView iconView, thumbView;

	private int width;

	RectF trackRect = new RectF();
	int trackPadding = DisplayUtils.toPx(5);
	private int trackFullWidth;
	private int trackHeight = DisplayUtils.toPx(36);
	private int trackThickness = DisplayUtils.toScaledPx(36);

	Bitmap thumbBitmap, backgroundBitmap, lineBitmap;

	PagerHost parentHost;
	AudioManager audioManager;
	/**
	 * thumbX is initialised from touchX, so both start at 0 until the first update.
	 */
	int maxVolume, touchX = 0, thumbX = touchX, trackEnd;
	private int volume;

	public VolumeSliderView(Context context, int width, PagerHost host) {
		super(context);

		parentHost = host;

		this.width = width;

		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The track ends 115 units short of the full width; a width of 400 gives trackEnd 285 and,
		// with padding 5, trackFullWidth 295.
		trackEnd = this.width - DisplayUtils.toPx(115);
		trackFullWidth = trackEnd + trackPadding * 2;

		thumbBitmap = DisplayUtils.decodeBitmap(getContext(), R.drawable.music_thumb);
		backgroundBitmap = DisplayUtils.decodeBitmap(getContext(), R.drawable.music_sound_bg);
		lineBitmap = DisplayUtils.decodeBitmap(getContext(), R.drawable.music_thumb_line);
		// Centres a band of trackThickness inside trackHeight and insets it by trackPadding on the
		// left.
		trackRect.set(trackPadding, (trackHeight - trackThickness) / 2,
				trackPadding + trackEnd, (trackHeight + trackThickness) / 2);
		iconView = new ImageView(getContext());
		iconView.setImageResource(R.drawable.music_sound);

		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				DisplayUtils.toPx(18), DisplayUtils.toPx(28), Gravity.CENTER_VERTICAL
						| Gravity.LEFT);
		flp.leftMargin = DisplayUtils.toPx(34);
		addView(iconView, flp);

		thumbView = new VolumeThumbView(this, getContext());
		thumbView.setWillNotDraw(false);
		flp = new FrameLayout.LayoutParams(trackFullWidth, trackHeight,
				Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// Starts the track at 70 units, to the right of the 18-unit icon placed at 34.
		flp.leftMargin = DisplayUtils.toPx(70);
		addView(thumbView, flp);
	}

	@Override
	public void refreshAlarm() {
		updateThumbPosition();
		thumbView.invalidate();
	}

	void updateThumbPosition() {
		volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		int preOffset = DisplayUtils.toPx(2);
		int thumbWidth = DisplayUtils.toPx(28);
		// Multiplies before dividing to keep integer precision: with preOffset 2, thumb 28,
		// trackEnd 285, volume 5 of 15, thumbX is 2 + 255 * 5 / 15 = 87; volume 0 gives preOffset
		// and full volume gives trackEnd minus the thumb width.
		thumbX = preOffset + (trackEnd - preOffset - thumbWidth) * volume
				/ maxVolume;
	}

	@Override
	public void release() {
		DisplayUtils.recycleBitmap(thumbBitmap);
		DisplayUtils.recycleBitmap(backgroundBitmap);
		DisplayUtils.recycleBitmap(lineBitmap);
	}
}
