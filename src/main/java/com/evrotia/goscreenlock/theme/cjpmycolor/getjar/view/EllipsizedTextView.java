/*
 * A TextView with opaque red text; applyTitleStyle sets its size to 30 design pixels scaled by
 * height and ends overflowing text with an ellipsis.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

public final class EllipsizedTextView extends TextView {
	public EllipsizedTextView(Context context) {
		super(context);
		setTextColor(0xFFFF0000);
	}

	public final void applyTitleStyle() {
		setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.scaleY(30));
		setEllipsize(TextUtils.TruncateAt.END);
	}
}
