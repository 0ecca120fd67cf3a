/*
 * Shows one line of text that scrolls as a marquee without end. The marquee runs while the view
 * reports focus. So isFocused returns a flag set through the PageControl calls rather than real
 * focus, and onFocusChanged keeps a loss of real focus from reaching TextView while the flag is
 * set.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

public class MarqueeTextView extends TextView implements PageControl {

	private boolean focused = false;

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initMarquee();
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initMarquee();
	}

	public MarqueeTextView(Context context) {
		super(context);
		initMarquee();
	}

	private void initMarquee() {
		setFocusable(true);
		setFocusableInTouchMode(true);
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the marquee forever.
		setMarqueeRepeatLimit(-1);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// Gaining focus is always passed on; losing it is passed on only when the flag is already
		// false.
		if (focused) {
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
		} else if (!this.focused) {
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
		}
	}

	@Override
	public boolean isFocused() {
		return this.focused;
	}

	/**
	 * resume sets the flag and showPage/pause clear it.
	 */
	private void setFocused(boolean focused) {
		this.focused = focused;
		if (this.focused) {
			requestFocus();
		} else {
			try {
				// 通过反射修改View的私有标志位后再清除焦点
				Field field = MarqueeTextView.this.getClass().getSuperclass().getSuperclass()
						.getDeclaredField("mPrivateFlags");
				// The field is looked up two classes above the runtime class, which for this class
				// is View.
				field.setAccessible(true);
				field.set(MarqueeTextView.this, new Integer(2));
				MarqueeTextView.this.clearFocus();
			} catch (NoSuchFieldException e) {
				// On any of these failures the error is only printed and clearFocus is skipped.
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void resume() {
		setFocused(true);
	}

	@Override
	public final void showPage() {
		setFocused(false);
	}

	@Override
	public final void pause() {
		setFocused(false);
	}

	@Override
	public final void release() {

	}
}
