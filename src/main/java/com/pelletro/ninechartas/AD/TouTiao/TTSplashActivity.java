/*
 * Shows a full-screen splash ad through the ad SDK, then closes itself and reports back through
 * `ADSDK.mOnADResultListener`. `onCreate` sets up the container and the ad loader, then calls
 * `loadSplashAd`, which requests an ad sized to the screen. A successful load shows the ad in the
 * container. A successful render attaches the interaction listener, a download listener for one
 * interaction type, and the click-eye data. Every load or render failure and every ad close goes
 * through `goToMainActivity`. Click-eye state is shared with the rest of the app through the
 * `SplashClickEyeManager` singleton, while `mForceGoMain` links `onStop` to `onResume`.
 */
package com.pelletro.ninechartas.AD.TouTiao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.pelletro.ninechartas.AD.ADSDK;
import com.pelletro.ninechartas.NineChartASApplication;
import com.pelletro.ninechartas.R;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * 开屏广告
 */
public class TTSplashActivity extends Activity {

    private static final String TAG = "SplashActivity00";
    /**
     * Passed as the last argument of `loadSplashAd`, as the time limit the SDK gets for loading
     * the ad.
     */
    private static final int AD_TIME_OUT = 3000;

    private FrameLayout mSplashSplashContainer;
    private TTAdNative mTTAdNative;
    /**
     * Assigned only in `onSplashLoadSuccess`; the render callbacks act on this field rather than
     * on their own ad argument.
     */
    private CSJSplashAd mSplashAd;

    /**
     * Hosts the splash ad view; `goToMainActivity` empties it and `SplashClickEyeListener` shows
     * the click-eye view in it.
     */
    private FrameLayout mSplashContainer;
    // 强制跳转到主页面
    private boolean mForceGoMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉头部标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏显示下状态栏隐藏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_splash_tt);
        mSplashContainer = findViewById(R.id.splash_container);
        // The loader is created for this activity before `loadSplashAd` needs it, so the call
        // order in `onCreate` matters.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        loadSplashAd();


    }

    @Override
    protected void onResume() {
        // Any stop before this resume sets the flag, for example the app going to the background
        // or another screen covering this one, so returning here closes the splash instead of
        // showing it again.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set only here and never reset, so every resume after the first stop ends the activity.
        mForceGoMain = true;
    }

    private void loadSplashAd() {
        // Click-eye support is turned off before each load; it is turned on only in
        // `onSplashClickEyeReadyToShow`.
        SplashClickEyeManager.getInstance().setSupportSplashClickEye(false);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // The express size is given in dp (width from the dp helper, height converted from
        // pixels), while the image size below uses raw screen pixels.
        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        int width = UIUtils.getScreenWidthInPx(this);
        int height = UIUtils.getScreenHeight(this);
        float expressViewHeight = UIUtils.px2dip(this, height);

        //加载开屏广告
        AdSlot adSlot = new AdSlot.Builder().setCodeId(ADSDK.getT_SPLASH_ID(NineChartASApplication.getContext()))
                //模板广告需要设置期望个性化模板广告的大小,单位dp
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(width, height)
                .build();
        // Built once before the request; it holds only a weak reference to this activity and is
        // attached in `onSplashRenderSuccess`.
        CSJSplashAd.SplashAdListener listener = new SplashAdListener(this);
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                Log.e(TAG, "CSJActivity-onSplashLoadSuccess");
                if (ad == null) return;
                mSplashAd = ad;
                // The view is added to the container on load; the listeners are attached later,
                // when rendering succeeds.
                mSplashAd.showSplashView(mSplashContainer);
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.e(TAG, "CSJActivity-onSplashLoadFail, errorCode: " + error.getCode() + ", errorMsg: " + error.getMsg());
                logAdMessage(error.getMsg());
                // A failed load still ends in the same close-and-report path as a normal close.
                goToMainActivity();
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                Log.e(TAG, "CSJActivity-onSplashRenderSuccess");
                //设置SplashView的交互监听器
                mSplashAd.setSplashAdListener(listener);
                //设置下载类广告的下载监听
                if (ad.getInteractionType() == 4) {
                    SplashDownloadListener downloadListener = new SplashDownloadListener();
                    mSplashAd.setDownloadListener(downloadListener);
                }

                // Click-eye setup uses the rendered ad's own view and is skipped when that view is
                // null.
                initSplashClickEyeData(mSplashAd, ad.getSplashView());
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                Log.e(TAG, "CSJActivity-onSplashRenderFail, errorCode: " + error.getCode() + ", errorMsg: " + error.getMsg());
                logAdMessage(error.getMsg());
                // A render failure also closes the splash and reports through the shared listener.
                goToMainActivity();
            }
        }, AD_TIME_OUT);
    }

    private void logAdMessage(String msg) {
        Log.d("SplashActivity00", "ADSDK00=" + msg);
    }


    //通知广告结果并关闭开屏页
    private void goToMainActivity() {
        // The listener is a static field on `ADSDK`, and every caller here reports true with an
        // empty message, whether the ad was shown or failed.
        if (ADSDK.mOnADResultListener != null)
            ADSDK.mOnADResultListener.result(true, "");
        if (mSplashContainer != null) {
            // Detaches the ad view from the container before `finish()`.
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    //初始化可点睛数据
    private void initSplashClickEyeData(CSJSplashAd ad, View view) {
        if (ad == null || view == null) {
            return;
        }

        // Kept in a field so the listener stays referenced by the activity as well as by the ad.
        mSplashClickEyeListener = new SplashClickEyeListener(this, ad, mSplashContainer, view);
        ad.setSplashClickEyeListener(mSplashClickEyeListener);
        mSplashClickEyeManager = SplashClickEyeManager.getInstance();
        // Registers the ad, its splash view and the window's decor view in the shared manager,
        // which `startSplashClickEyeAnimation` later uses and `clearCSJSplashStaticData` resets.
        mSplashClickEyeManager.setCSJSplashInfo(ad, view, getWindow().getDecorView());
    }

    /**
     * Static nested class that holds the activity only through a `SoftReference`, so it does not
     * keep the screen alive by itself.
     */
    public static class SplashClickEyeListener implements CSJSplashAd.SplashClickEyeListener {
        private SoftReference<Activity> mActivity;
        private CSJSplashAd mSplashAd;
        private ViewGroup mSplashContainer;
        private View mSplashView;

        public SplashClickEyeListener(Activity activity, CSJSplashAd ad, ViewGroup contentView, View view) {
            mActivity = new SoftReference<>(activity);
            mSplashAd = ad;
            mSplashContainer = contentView;
            mSplashView = view;
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd ad) {//可点睛回调
            Log.d("TTSplashActivity", "onSplashClickEyeCanShow ");
            // The support flag set false in `loadSplashAd` becomes true only once the SDK reports
            // the click-eye view can show.
            SplashClickEyeManager.getInstance().setSupportSplashClickEye(true);
            startSplashAnimationStart(ad);
        }

        private void startSplashAnimationStart(CSJSplashAd ad) {
            // Nothing animates once the activity has been collected or the container or ad is
            // missing.
            if (mActivity.get() == null || ad == null || mSplashContainer == null) {
                return;
            }

            SplashClickEyeManager.getInstance().startSplashClickEyeAnimation(mSplashView, mSplashContainer, new SplashClickEyeManager.AnimationCallBack() {
                @Override
                public void animationStart(int animationTime) {
                }

                @Override
                public void animationEnd() {
                    // Only after the shrink animation ends does the ad draw its click-eye view in
                    // the container, after which the shared static data is cleared.
                    ad.showSplashClickEyeView(mSplashContainer);
                    SplashClickEyeManager.getInstance().clearCSJSplashStaticData();
                }
            });
        }


        @Override
        public void onSplashClickEyeClose() {
            Log.d("TTSplashActivity", "onSplashClickEyeClose");
            SplashClickEyeManager instance = SplashClickEyeManager.getInstance();
            instance.isSupportSplashClickEye();
            // Closing the click-eye view clears the static ad data stored by `setCSJSplashInfo`.
            instance.clearCSJSplashStaticData();
        }


        @Override
        public void onSplashClickEyeClick() {//可点睛点击回调
            Log.d("TTSplashActivity", "onSplashClickEyeClick 点睛点击");
        }

        private void finishActivity() {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().finish();
        }
    }

    /**
     * Inner, non-static class so that `onSplashAdClose` can call the enclosing activity's
     * `goToMainActivity`.
     */
    public class SplashAdListener implements CSJSplashAd.SplashAdListener {

        public WeakReference<Activity> mContextRef;

        public SplashAdListener(Activity activity) {
            mContextRef = new WeakReference<>(activity);
        }

        @Override
        public void onSplashAdShow(CSJSplashAd ad) {
            Log.d("SplashActivity00", "onAdShow");
            logAdMessage(mContextRef.get(), "开屏广告展示");
        }

        @Override
        public void onSplashAdClick(CSJSplashAd ad) {
            Log.d("SplashActivity00", "onAdClicked");
            logAdMessage(mContextRef.get(), "开屏广告点击");
        }

        @Override
        public void onSplashAdClose(CSJSplashAd ad, int closeType) {
            // The close type only chooses the log text; each type, and any other value, ends in
            // `goToMainActivity`.
            if (closeType == 1) {
                logAdMessage(mContextRef.get(), "开屏广告点击跳过 ");
            } else if (closeType == 2) {
                logAdMessage(mContextRef.get(), "开屏广告点击倒计时结束");
            } else if (closeType == 3) {
                logAdMessage(mContextRef.get(), "点击跳转");
            }
            goToMainActivity();
        }

        private void logAdMessage(Context context, String tip) {
            // Logs only while the activity is still reachable through the weak reference and the
            // tip is non-empty.
            if (context != null && !TextUtils.isEmpty(tip)) {
                Log.d("SplashActivity00", "ADSDK00=" + tip);
            }
        }
    }

    public static class SplashDownloadListener implements TTAppDownloadListener {
        /**
         * Limits the "downloading" message to one per listener instance; a new instance is created
         * on each render success.
         */
        private boolean hasShow = false;

        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!hasShow) {
                Log.d("SplashActivity00", "下载中...");
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d("SplashActivity00", "下载暂停...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d("SplashActivity00", "下载失败...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.d("SplashActivity00", "下载完成...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.d("SplashActivity00", "安装完成...");
        }
    }

    private CSJSplashAd.SplashClickEyeListener mSplashClickEyeListener;

    private SplashClickEyeManager mSplashClickEyeManager;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For these keys `super.onKeyDown` is skipped, so the activity's default key handling does
        // not run while the splash is up.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
