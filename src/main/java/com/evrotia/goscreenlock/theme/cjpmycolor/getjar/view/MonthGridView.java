package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.view;
import android.content.Context;
import android.widget.ImageView;
import java.util.Calendar;
// SKELETON: to be replaced by the real class
final class MonthGridView extends ImageView {
	MonthGridView(MonthCalendarView owner, Context c) { super(c); owner.displayedMonth = Calendar.getInstance(); }
}
