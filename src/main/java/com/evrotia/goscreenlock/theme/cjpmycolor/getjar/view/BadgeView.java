/*
 * Overlays a square icon with a count badge pinned to its top-right corner, all sized through
 * DimensionUtil.scaleWidth. The badge starts invisible, and setBadgeText writes its text and shows
 * it; no method here hides it again.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.R;

public final class BadgeView extends FrameLayout {
	private Context context;
	public ImageView icon;
	public TextView badge;
	private int iconSize;
	private int badgeSize;

	public BadgeView(Context context) {
		super(context);
		this.context = context;

		iconSize = DimensionUtil.scaleWidth(90);
		badgeSize = DimensionUtil.scaleWidth(35);

		// updateLayout reads iconSize, so both sizes must be set before this call; it makes the
		// whole view an iconSize square anchored to the left.
		updateLayout();

		icon = new ImageView(this.context);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(iconSize,
				iconSize);
		addView(icon, lp);

		badge = new TextView(this.context);
		badge.setBackgroundResource(R.drawable.icon_num_bg);
		badge.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimensionUtil.scaleWidth(20));
		badge.setVisibility(INVISIBLE);
		badge.setGravity(Gravity.CENTER);
		lp = new FrameLayout.LayoutParams(badgeSize, badgeSize);
		// The badge is smaller than the icon and shares its frame, so this gravity places it over
		// the icon's top-right corner.
		lp.gravity = Gravity.TOP | Gravity.RIGHT;
		addView(badge, lp);
	}

	public void updateLayout() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(iconSize,
				iconSize);
		lp.gravity = Gravity.LEFT;
		setLayoutParams(lp);
	}
	
	public void setBadgeText(String text) {
		if (badge != null) {
			badge.setText(text);
			badge.setVisibility(View.VISIBLE);
		}
	}

}
