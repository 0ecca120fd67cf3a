/*
 * Builds a narrow bar on the left edge made of a translucent strip, a vertical column of three
 * square icons that pick pages 0, 1 and 2 of the host's ViewPager, and a small tip marker beside
 * the selected icon. onClick moves the tip to the chosen icon's fixed offset and switches the
 * page. The third icon also shows the current month and day; refresh rebuilds that text, and the
 * constructor draws it once. Sizes below mix scaleWidth (w) and scaleHeight (h) units.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class QuickBarView extends FrameLayout implements
		View.OnClickListener, Refreshable {
	private View weatherIcon;
	private View musicIcon;
	private TextView dateIcon;

	private View tipView;
	private FrameLayout.LayoutParams tipParams;

	private LinearLayout iconColumn;
	private FrameLayout.LayoutParams columnParams;

	int iconSize = DimensionUtil.scaleWidth(90);

	private ViewPager pager;
	private HomePager pagerHost;

	private int currentIndex;

	public QuickBarView(Context context, HomePager host) {
		super(context);

		pagerHost = host;
		pager = host.getViewPager();
		currentIndex = host.getCurrentPage();

		// The bar is 139w wide and its background only 120w, so the 19w-wide tip at left margin
		// 119w straddles the background's right edge.
		this.setLayoutParams(new FrameLayout.LayoutParams(DimensionUtil
				.scaleWidth(139), LayoutParams.MATCH_PARENT,
				Gravity.LEFT));
		View bgView = new View(getContext());
		FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(
				DimensionUtil.scaleWidth(120), LayoutParams.MATCH_PARENT,
				Gravity.LEFT);
		bgView.setBackgroundColor(0x44FFFFFF);
		this.addView(bgView, bgParams);

		tipView = new View(getContext());
		tipView.setBackgroundResource(R.drawable.icon_tip);
		tipParams = new FrameLayout.LayoutParams(DimensionUtil.scaleWidth(19),
				DimensionUtil.scaleWidth(36), Gravity.TOP | Gravity.LEFT);
		tipParams.leftMargin = DimensionUtil.scaleWidth(119);
		// The tip's top is the icon's top plus 27w, because a 36w tip centred on a 90w icon sits
		// (90 − 36) / 2 = 27w lower; the first icon's top is the column's 255h margin.
		tipParams.topMargin = DimensionUtil.scaleHeight(255)
				+ DimensionUtil.scaleWidth(27);
		tipView.setLayoutParams(tipParams);
		this.addView(tipView);

		iconColumn = new LinearLayout(context);
		iconColumn.setGravity(Gravity.CENTER);
		iconColumn.setOrientation(LinearLayout.VERTICAL);
		columnParams = new FrameLayout.LayoutParams(iconSize,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
		columnParams.topMargin = DimensionUtil.scaleHeight(255);
		columnParams.leftMargin = DimensionUtil.scaleWidth(15);
		this.addView(iconColumn, columnParams);

		weatherIcon = new View(context);
		weatherIcon.setBackgroundResource(R.drawable.icon_weather);
		iconColumn.addView(weatherIcon, iconSize, iconSize);

		musicIcon = new View(context);
		musicIcon.setBackgroundResource(R.drawable.icon_music);
		LinearLayout.LayoutParams widgetLp = new LinearLayout.LayoutParams(
				iconSize, iconSize);
		widgetLp.gravity = Gravity.CENTER;
		// Only the middle icon gets vertical margins, 20h above and below, and these shift the
		// second and third tip offsets used in onClick.
		widgetLp.topMargin = DimensionUtil.scaleHeight(20);
		widgetLp.bottomMargin = widgetLp.topMargin;
		iconColumn.addView(musicIcon, widgetLp);

		dateIcon = new TextView(context);
		dateIcon.setBackgroundResource(R.drawable.icon_cal);
		dateIcon.setTextColor(Color.WHITE);
		dateIcon.setShadowLayer(3, 2, 0, Color.BLACK);
		dateIcon.setGravity(Gravity.CENTER);
		dateIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimensionUtil.scaleWidth(40));
		iconColumn.addView(dateIcon, iconSize, iconSize);

		weatherIcon.setOnClickListener(this);
		musicIcon.setOnClickListener(this);
		dateIcon.setOnClickListener(this);

		refresh();
	}

	// A null view only moves the tip to the pager's current page.
	@Override
	public void onClick(View view) {
		// Without a pager nothing reacts. With a null view and a current page outside 0–2, no
		// branch matches and the tip stays where it was.
		if (pager != null) {
			currentIndex = pagerHost.getCurrentPage();
			if ((view == weatherIcon)
					|| ((view == null) && (currentIndex == 0))) {
				tipParams.topMargin = DimensionUtil.scaleHeight(255)
						+ DimensionUtil.scaleWidth(27);
				tipView.setLayoutParams(tipParams);
				if (view != null) {
					pager.setCurrentItem(0);
				}
			} else if ((view == musicIcon)
					|| ((view == null) && (currentIndex == 1))) {
				// The second icon's top is 255h + 90w + 20h = 275h + 90w; adding 27w gives 275h +
				// 117w.
				tipParams.topMargin = DimensionUtil.scaleHeight(275)
						+ DimensionUtil.scaleWidth(117);
				tipView.setLayoutParams(tipParams);
				if (view != null) {
					pager.setCurrentItem(1);
				}
			} else if ((view == dateIcon)
					|| ((view == null) && (currentIndex == 2))) {
				// The third icon's top adds the second 90w icon and its 20h bottom margin, giving
				// 295h + 180w; adding 27w gives 295h + 207w.
				tipParams.topMargin = DimensionUtil.scaleHeight(295)
						+ DimensionUtil.scaleWidth(207);
				tipView.setLayoutParams(tipParams);
				if (view != null) {
					pager.setCurrentItem(2);
				}
			}
		}
	}

	@Override
	public void refresh() {
		Date today = new Date();
		// Locale.US gives a three-letter English month, so "MMM." is always four characters before
		// the newline.
		SimpleDateFormat myDateFormat = new SimpleDateFormat("MMM.\nd",
				Locale.US);
		dateIcon.setText("" + myDateFormat.format(today));
		Spannable span = new SpannableString(dateIcon.getText());
		// Those four characters drop to 60% of the 40w text size, while the day number after the
		// newline keeps the full size.
		span.setSpan(new RelativeSizeSpan(0.6f), 0, 4,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		dateIcon.setText(span);
		dateIcon.setPadding(0, -DimensionUtil.scaleHeight(15), 0, 0);
	}

	public View getIconColumn() {
		return iconColumn;
	}

	/**
	 * This edits the shared columnParams, so the column's 255h top margin and its size are kept.
	 */
	public void setColumnLeftMargin(int margin) {
		columnParams.leftMargin = margin;
		iconColumn.setLayoutParams(columnParams);
	}
}
