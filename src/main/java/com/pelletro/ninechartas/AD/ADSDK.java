/*
 * Starts the splash ad page and hands its outcome back through a one-shot static listener: showAD
 * stores a wrapper in mOnADResultListener, then starts TTSplashActivity, which is what calls it.
 * getT_SPLASH_ID reads the splash slot id from string resources.
 */
package com.pelletro.ninechartas.AD;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelletro.ninechartas.AD.TouTiao.TTSplashActivity;
import com.pelletro.ninechartas.BuildConfig;
import com.pelletro.ninechartas.R;

/**
 * 广告入口：打开开屏广告页 TTSplashActivity，广告结束后回调
 */
public class ADSDK {
    private static ADSDK instance;
    /**
     * 当前渠道，如 "BD"；"HW"/"HO" 开头为华为/荣耀渠道
     */
    public static String nowCheckVersion = BuildConfig.FLAVOR;
    public static boolean mIsGDT = false;
    public static String HOST = "https://www.company.example/download";
    public static String appFlag = "supertime";
    /**
     * TTSplashActivity 结束时调用
     */
    public static OnBasicListener mOnADResultListener;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static ADSDK getInstance() {
        if (instance == null) {
            instance = new ADSDK();
        }
        return instance;
    }

    public static String getT_SPLASH_ID(Context context) {
        return context.getString(R.string.app_t_splash_id);
    }

    /**
     * 打开广告页，广告结束（或加载失败）后调用 listener
     */
    public void showAD(Activity activity, boolean isSplash, OnADFinishListener listener) {
        // A second call replaces a wrapper still pending, so only the latest caller's listener is
        // reached.
        mOnADResultListener = new OnBasicListener() {
            @Override
            public void result(boolean b, String s) {
                // 只回调一次，也不再持有调用页
                mOnADResultListener = null;
                listener.result(b);
            }
        };
        // The wrapper is stored before the page starts, so it is in place when the page finishes.
        activity.startActivity(new Intent(activity, TTSplashActivity.class));
    }

    public interface OnADFinishListener {
        void result(boolean finished);
    }
}
