/*
 * A sliding panel for calls: a PagedScrollView list with a phone-icon BadgeView added above it.
 * setItems fills the list and badge count, making the panel visible first when it is hidden.
 * onSlideEnd acts on the pastTrigger state of a finished drag.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.view.View;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.R;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.action.LockActions;

import java.util.List;

public final class PhoneStatusPanel extends SlidingPanel {
    
    public PhoneStatusPanel(Context context) {
        super(context);
        content = new PagedScrollView(this.context);
        addView(content);
        badge = new BadgeView(this.context);
        badge.icon.setImageResource(R.drawable.icon_phone);
        addView(badge);
    }
    
    @Override
    public final void setUp() {
        super.setUp();
    }
    private void showItems(List<?> data) {
	    if(data != null) {
	    	content.setItems(data);
	    	// The badge shows the item count, so three items give "3"; bringToFront keeps it above
	    	// the list, which was added before it.
	    	badge.setBadgeText(data.size()+"");
	    	badge.bringToFront();
	    }
    }
    @Override
    public final void showPage() {

    }

    @Override
    public final void resume() {
	    super.setUp();
    }
    @Override
    public final void pause() {
        
    }

    @Override
    public final void release() {
        
    }

	public final void setItems(List<?> data) {
		// A null or empty list changes nothing, so a panel already shown keeps its old items.
		if(data != null && data.size() >0) {
			if(getVisibility() != View.VISIBLE) {
				setVisibility(View.VISIBLE);
				badge.setVisibility(View.VISIBLE);
				showItems(data);
			} else {
		        showItems(data);
			}
		}
	}

	@Override
    final void onSlideEnd() {
	    // Past the trigger this opens the app; otherwise the badge bounces back.
	    if (pastTrigger) {
			LockActions.openPanel(getContext(), "phone");
	    } else {
	        badge.startAnimation(createBounceAnimation());
	    }
    }
}
