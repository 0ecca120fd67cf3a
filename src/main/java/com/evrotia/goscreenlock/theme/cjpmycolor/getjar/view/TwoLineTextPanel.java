/*
 * Stacks two full-width, single-line white text views vertically and centred, each ending in an
 * ellipsis when its text is too long and both given applyTitleStyle. setTopText and setBottomText
 * each replace the text of one line only.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.widget.LinearLayout;

public final class TwoLineTextPanel extends LinearLayout {
	private Context context;
	private EllipsizedTextView topText;
	private EllipsizedTextView bottomText;

	public TwoLineTextPanel(Context context) {
		super(context);
		this.context = context;

		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);

		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		topText = new EllipsizedTextView(this.context);
		topText.setSingleLine(true);
		topText.setTextColor(Color.WHITE);
		topText.setEllipsize(TruncateAt.END);
		topText.applyTitleStyle();
		this.addView(topText, lp);

		// A fresh params object for the second line, so changing one line's params later cannot
		// affect the other.
		lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		bottomText = new EllipsizedTextView(this.context);
		bottomText.setSingleLine(true);
		bottomText.setTextColor(Color.WHITE);
		bottomText.setEllipsize(TruncateAt.END);
		bottomText.applyTitleStyle();
		this.addView(bottomText, lp);
	}

	public void setBottomText(String text) {
		if (bottomText != null) {
			bottomText.setText(text);
		}
	}

	public void setTopText(String text) {
		if (topText != null) {
			topText.setText(text);
		}
	}

}
