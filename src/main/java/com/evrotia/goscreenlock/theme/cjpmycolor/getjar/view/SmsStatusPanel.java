/*
 * A sliding panel for messages: a PagedScrollView list with an sms-icon BadgeView, whose touches
 * go to the panel's touchListener. setItems fills the list and the badge count. onSlideEnd either
 * opens the sms panel or bounces the badge.
 */
package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;

import android.content.Context;
import android.util.Log;

import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.R;
import com.evrotia.goscreenlock.theme.cjpmycolor.getjar.action.LockActions;

import java.util.List;

public final class SmsStatusPanel extends SlidingPanel {
    
    public SmsStatusPanel(Context context) {
        super(context);
        content = new PagedScrollView(this.context);
        addView(content);
        badge = new BadgeView(this.context);
        badge.icon.setImageResource(R.drawable.icon_sms);
        addView(badge);
        badge.setOnTouchListener(this.touchListener);
    }
    
    @Override
    public final void setUp() {
        super.setUp();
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
		Log.i("ddd", "smsDone");
		// A null or empty list is ignored, and unlike PhoneStatusPanel.setItems this method never
		// changes the panel's visibility.
		if(data != null && data.size() > 0){
			if (data != null) {
		    	content.setItems(data);
		    	// The badge text is the item count as a string, so four items give "4".
		    	badge.setBadgeText(data.size()+"");
		    	badge.bringToFront();
		    }
		}
		
	}
	
	@Override
    final void onSlideEnd() {
	    // Past the trigger this opens the app; otherwise the badge bounces back.
	    if (pastTrigger) {
			LockActions.openPanel(getContext(), "sms");
	    } else {
	        badge.startAnimation(createBounceAnimation());
	    }
    }
}
