package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Foot of the left bar: a handle that slides the switcher strip in and out above it. While the
 * strip is open the quick bar's icon column steps aside to the left.
 */
public final class UnlockButton extends FrameLayout implements View.OnClickListener {
	/** Size of one switcher item and the gap below it; one slot is size + spacing high. */
	public static int size = DimensionUtil.scaleX(80);
	public static int spacing = DimensionUtil.scaleY(10);

	private final QuickBarView quickBar;
	private final SwitcherView switcher;
	private final int columnMargin;

	public UnlockButton(Context context, QuickBarView quickBarView) {
		super(context);
		quickBar = quickBarView;
		// Rescaled here, as the screen metrics may have changed since class load.
		size = DimensionUtil.scaleX(80);
		spacing = DimensionUtil.scaleY(10);
		columnMargin = ((FrameLayout.LayoutParams) quickBar.getIconColumn().getLayoutParams()).leftMargin;

		switcher = new SwitcherView(context);
		int handleHeight = DimensionUtil.scaleY(60);
		switcher.layoutParams.bottomMargin = handleHeight;
		addView(switcher, switcher.layoutParams);

		TextView handle = new TextView(context);
		handle.setBackgroundColor(0x66FFFFFF);
		handle.setText("Switches");
		handle.setTextColor(Color.WHITE);
		handle.setShadowLayer(3, 2, 0, Color.BLACK);
		handle.setGravity(Gravity.CENTER);
		handle.setOnClickListener(this);
		addView(handle, new FrameLayout.LayoutParams(switcher.switcherWidth, handleHeight,
				Gravity.LEFT | Gravity.BOTTOM));

		setLayoutParams(new FrameLayout.LayoutParams(switcher.switcherWidth,
				switcher.layoutParams.height + handleHeight, Gravity.LEFT | Gravity.BOTTOM));
	}

	@Override
	public void onClick(View v) {
		if (switcher.opened) {
			switcher.hide();
			quickBar.setColumnLeftMargin(columnMargin);
		} else {
			switcher.show();
			quickBar.setColumnLeftMargin(-quickBar.getIconColumn().getLayoutParams().width);
		}
	}
}
