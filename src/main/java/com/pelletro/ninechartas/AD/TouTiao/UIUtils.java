/*
 * Screen-size helpers reading the display metrics of the given context: pixel values come straight
 * from widthPixels and heightPixels, and dp values divide them by density.
 */
package com.pelletro.ninechartas.AD.TouTiao;

import android.content.Context;

public class UIUtils {

    /**
     * 屏幕宽度（dp）
     */
    public static float getScreenWidthDp(Context context) {
        return px2dip(context, getScreenWidthInPx(context));
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * px 转 dp
     */
    public static float px2dip(Context context, float px) {
        // Example: 1080 px at density 3.0 gives 360 dp; the result is not rounded.
        return px / context.getResources().getDisplayMetrics().density;
    }
}
