package com.evrotia.goscreenlock.theme.cjpmycolor.getjar.crop;
import android.app.Activity;
// SKELETON: to be replaced by the real class
public final class CropImageActivity extends Activity {
}
