/*
 * Pages a ScrollView through rows of call or SMS entries one row at a time. setItems fills a
 * vertical LinearLayout with one TwoLineTextPanel per bean. updatePageOffsets records each
 * measured row's top, both after setItems and on every layout. onTouchEvent ignores moves; on
 * release it snaps to the next or previous offset if the drag passed a third of the view height,
 * otherwise back to the current one. The view starts INVISIBLE.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.R;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.smstool.CallInfoBean;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.smstool.SmsInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll的容器view
 */
public final class PagedScrollView extends ScrollView {
	/** APP Context */
	private Context mContext;

	/** 盛放ScrollView子View的容器 */
	private ViewGroup mPageContainer = null;

	/** 子Item的数目 */
	private int mSubChildCount = 0;

	/** 滑动的中心View */
	private LinearLayout mPageContainerView;

	/** 滑动的开始 */
	private int mTouchDownYPos = 0;

	/** 当前的页数 */
	private int mCurrentPage = 0;

	/** 分页显示的各个偏移量 */
	private ArrayList mPageOffset = new ArrayList();

	/**
	 * Replaced wholesale by setItems and not copied.
	 */
	private List mList = new ArrayList();

	/**
	 * Initiate method<br>
	 * 
	 * @param mContext
	 */
	public PagedScrollView(Context mContext) {
		super(mContext);
		this.mContext = mContext;
		setupView();
		// The container must be the scroll view's only child, because updatePageOffsets reads it
		// as child 0.
		mPageContainerView = new LinearLayout(this.mContext);
		mPageContainerView.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The same 5-unit margin is applied above and below the rows.
		flp.topMargin = DisplayUtils.toPx(5);
		flp.bottomMargin = flp.topMargin;
		addView(mPageContainerView, flp);

	}

	// 设置数据
	public void setItems(List list) {
		mList = list;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils
				.toPx(360), DisplayUtils.toPx(90));
		layoutParams.gravity = Gravity.CENTER_VERTICAL;

		// An empty list leaves the old rows and page in place; a non-empty one clears them and
		// returns to the first page.
		if (mList.size() > 0 && mPageContainerView != null) {
			mPageContainerView.removeAllViews();
			mCurrentPage = 0;
		}
		for (Object obj : mList) {
			TwoLineTextPanel text = new TwoLineTextPanel(mContext);
			if (obj instanceof CallInfoBean) {
				String phoneNumber = ((CallInfoBean) obj).getmCallNumber();
				String callName = ((CallInfoBean) obj).getmCallName();
				text.setBottomText(phoneNumber);
				text.setTopText(callName);
				// When the stored name is just the number, the top line shows the theme_unknow
				// string instead.
				if (callName.equals(phoneNumber)) {
					text.setTopText(getResources().getString(
							R.string.theme_unknow));
				}
			} else if (obj instanceof SmsInfoBean) {
				text.setBottomText(((SmsInfoBean) obj).getmSmsBody());
				text.setTopText(((SmsInfoBean) obj).getmSmsPerson());
			}
			text.setLayoutParams(layoutParams);
			// The left padding leaves 105 units of blank space before the text.
			text.setPadding(DisplayUtils.toPx(105), 0, 0, DisplayUtils.toPx(5));
			mPageContainerView.addView(text);

		}
		invalidate();
		// Rows just added are not measured yet, so they are skipped here; the onLayout call fills
		// their offsets once layout has run.
		updatePageOffsets();
	}

	/**
	 * 初始化View<br>
	 * 
	 */
	@SuppressWarnings("deprecation")
	public void setupView() {
		setVerticalScrollBarEnabled(false);
		setFadingEdgeLength(-1);
		setVisibility(View.INVISIBLE);
		// setOverScrollMode exists only from API 9, one level above FROYO.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			setOverScrollMode(OVER_SCROLL_NEVER);
		}
		setBackgroundResource(R.drawable.icon_detial_bg);
		LayoutParams lp = new FrameLayout.LayoutParams(DisplayUtils.toPx(378),
				DisplayUtils.toPx(90));
		setLayoutParams(lp);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// 修改各个分区偏移量
		updatePageOffsets();

	}

	/**
	 * 更新子Item的偏移量<br>
	 * 
	 */
	private void updatePageOffsets() {
		// 获取存放子Item的ViewGroup
		mPageContainer = (ViewGroup) getChildAt(0);
		if (mPageContainer != null) {
			// 获取子Item的个数
			mSubChildCount = mPageContainer.getChildCount();
			Log.i("ddd", "mSubChildCount = " + mSubChildCount);
			// Offsets are cleared only when children exist; with none, the previous offsets stay.
			if (mSubChildCount > 0 && mPageOffset != null) {
				mPageOffset.clear();
			}

			/*
			 * 测量新的子View的偏移量
			 */
			for (int mChildIndex = 0; mChildIndex < mSubChildCount; mChildIndex++) {
				// 只记录已经测量完毕（高度大于0）的子Item
				if (mPageContainer.getChildAt(mChildIndex).getMeasuredHeight() > 0) {
					// A child's top inside the container is the scroll position that brings that
					// row to the top of the view.
					int subTop = mPageContainer.getChildAt(mChildIndex).getTop();
					Log.i("ddd", "getTop = " + subTop);
					mPageOffset.add(subTop);
				}
			}
		}

	}

	/**
	 * 手指离开屏幕时，若滑动距离超过高度的三分之一则翻到下一页/上一页，否则滑回当前页.<br>
	 * 
	 * @param ev
	 * @return 总是返回true
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Because this method never calls the superclass and always returns true, ScrollView's
			// own drag scrolling never runs; only the snapping below moves the view.
			mTouchDownYPos = (int) ev.getY();
			// The pages would take the vertical drag for an unlock.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 滑动的距离超过高度的三分之一
			Log.i("ddd", "mCurrentPage = " + mCurrentPage);
			// getHeight() / 3 is integer division; at 90 px tall the limit is 30, so a 40 px drag
			// changes page and a 25 px drag snaps back.
			if (Math.abs(ev.getY() - mTouchDownYPos) > getHeight() / 3) {
				// 滑动类型：从底部向上滑动
				if (ev.getY() - mTouchDownYPos < 0) {
					// The bound comes from the offsets, so rows not yet measured are not paged to.
					if (mCurrentPage < mPageOffset.size() - 1) {
						// With three recorded offsets, pages go 0, 1, 2 and stop at 2.
						mCurrentPage += 1;
						Log.i("ddd",
								"scrollto = " + mPageOffset.get(mCurrentPage));
						smoothScrollTo(0,
								(Integer) mPageOffset.get(mCurrentPage));
					}
				} else {
					// A downward drag goes back one page but never below page 0.
					if (mCurrentPage > 0) {
						mCurrentPage -= 1;
						if (hasItems(mPageOffset)) {
							Log.i("ddd",
									"scrollto = "
											+ mPageOffset.get(mCurrentPage));
							smoothScrollTo(0,
									(Integer) mPageOffset.get(mCurrentPage));
						}
					}
				}
			} else {
				if (hasItems(mPageOffset)) {
					// 如果滑动的距离不够，则滑到原来的位置
					smoothScrollTo(0, (Integer) mPageOffset.get(mCurrentPage));
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
		default:
			break;
		}
		return true;
	}

	private static boolean hasItems(List l) {
		return l != null && l.size() > 0;
	}

}
