/*
 * Keeps the default display's pixel width and height in static fields, which stay 0 until init is
 * called with an activity.
 */
package com.nordezo.jadeurban.config;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class Configure {

    public static int screenWidth = 0;
    public static int screenHeight = 0;

    public static void init(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
}
