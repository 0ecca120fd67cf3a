/*
 * Draws an analog clock in a 200 dp square: the background drawable, then the hour, second and
 * minute hand bitmaps, each rotated about the square's center, then a center cap on top.
 * updateTime reads the current time and turns it into angles. It then reposts tickRunnable one
 * second out and invalidates, so dispatchDraw paints the new angles. An ACTION_TIME_TICK receiver
 * is registered in the constructor and unregistered in release, which also drops any pending tick.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.R;

import java.util.Calendar;

public final class ClockView extends FrameLayout implements PageControl {

	private float minuteAngle, hourAngle;
	private RectF faceBounds;
	Bitmap hourBitmap, minuteBitmap, secondBitmap, centerBitmap;
	Handler handler;
	Runnable tickRunnable;
	TimeTickReceiver tickReceiver;
	PaintFlagsDrawFilter paintFilter;
	boolean paused = false;
	float secondAngle;
	int second;

	public ClockView(Context context) {
		super(context);
		// Clears no paint flags and forces anti-aliasing and bitmap filtering on every paint, so
		// the rotated hand bitmaps come out smooth.
		paintFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
		handler = new Handler();
		tickRunnable = new ClockTickTask(this);
		int dimen = DimensionUtil.dp(200);
		
		setBackgroundResource(R.drawable.clock_bg);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dimen, dimen, Gravity.LEFT|Gravity.TOP);
		// Subtracting half the width centers the clock horizontally on scaleX(120).
		params.leftMargin = DimensionUtil.scaleX(120)-dimen/2;
		params.topMargin = DimensionUtil.dp(20);
		setLayoutParams(params);
		hourBitmap = DimensionUtil.loadBitmap(context, R.drawable.hour_img);
		minuteBitmap = DimensionUtil.loadBitmap(context, R.drawable.minute_img);
		secondBitmap = DimensionUtil.loadBitmap(context, R.drawable.second_img);
		centerBitmap = DimensionUtil.loadBitmap(context, R.drawable.clock_center);
		tickReceiver = new TimeTickReceiver(this);
		IntentFilter filter = new IntentFilter();
		//获取系统时间的策略有两种， 每隔1000毫秒去系统获取， 或监听系统时间变化而发起
		filter.addAction(Intent.ACTION_TIME_TICK);
		context.registerReceiver(tickReceiver, filter);
		faceBounds = new RectF(0, 0, dimen, dimen);
	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		canvas.setDrawFilter(paintFilter);
		canvas.save();
		// The modulo keeps the angle within one turn: 15:30 gives 15*30 + 30*0.5 = 465, which is
		// drawn at 105 degrees.
		canvas.rotate(hourAngle % 360, faceBounds.centerX(), faceBounds.centerY());
		canvas.drawBitmap(hourBitmap, null, faceBounds, paint);
		canvas.restore();

		canvas.save();
		canvas.rotate(secondAngle % 360, faceBounds.centerX(), faceBounds.centerY());
		canvas.drawBitmap(secondBitmap, null, faceBounds, paint);
		canvas.restore();
		
		canvas.save();
		canvas.rotate(minuteAngle % 360, faceBounds.centerX(), faceBounds.centerY());
		canvas.drawBitmap(minuteBitmap, null, faceBounds, paint);
		canvas.restore();

		// Drawn last so the cap covers the pivot of all three hands.
		canvas.drawBitmap(centerBitmap, null, faceBounds, paint);
	}

	final void updateTime() {
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		second = c.get(Calendar.SECOND);
		// Uses 30 degrees per hour plus 0.5 per minute, so the hour hand moves between hours;
		// afternoon hours go past 360 and are wrapped only when drawn.
		hourAngle = hour * (360f / 12) + minute * (360f / 720);
		minuteAngle = minute * (360f / 60);
		secondAngle = second * 6;
		// Removing first keeps at most one tick pending, even when updateTime is called again
		// before the last one fired.
		handler.removeCallbacks(tickRunnable);
		handler.postDelayed(tickRunnable, 1000);
		invalidate();
	}

	@Override
	public final void showPage() {

	}

	@Override
	public final void resume() {
		paused = false;
		updateTime();
	}

	@Override
	public final void pause() {
		paused = true;
	}

	@Override
	public final void release() {
		handler.removeCallbacks(tickRunnable);
		DimensionUtil.recycleBitmap(hourBitmap);
		DimensionUtil.recycleBitmap(minuteBitmap);
		DimensionUtil.recycleBitmap(secondBitmap);

		// The null check and reset let release run twice without unregistering the receiver a
		// second time.
		if (tickReceiver != null) {
			getContext().unregisterReceiver(tickReceiver);
			tickReceiver = null;
		}
	}
}
