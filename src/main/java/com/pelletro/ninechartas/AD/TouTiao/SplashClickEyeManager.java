/*
 * One shared instance carries the splash ad, its view and the decor view from setCSJSplashInfo
 * until clearCSJSplashStaticData drops all three references. The animation reads none of that
 * state and works only on the views passed in. The support flag is a separate switch that callers
 * set and read.
 */
package com.pelletro.ninechartas.AD.TouTiao;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.pelletro.ninechartas.Handle.HandleData;

/**
 * 开屏点睛：保存开屏广告、它的视图和页面的 DecorView，并把开屏视图缩小到右下角
 */
public class SplashClickEyeManager {
    /**
     * In milliseconds, as setDuration takes it; the same value is passed to animationStart.
     */
    private static final int ANIMATION_TIME = 300;
    /**
     * 缩小后占原来的比例
     */
    private static final float SCALE = 0.3f;
    private static SplashClickEyeManager instance;

    private CSJSplashAd mSplashAd;
    private View mSplashView;
    private View mDecorView;
    private boolean mIsSupportSplashClickEye;

    public static SplashClickEyeManager getInstance() {
        if (instance == null) {
            instance = new SplashClickEyeManager();
        }
        return instance;
    }

    public void setSupportSplashClickEye(boolean isSupport) {
        mIsSupportSplashClickEye = isSupport;
    }

    public boolean isSupportSplashClickEye() {
        return mIsSupportSplashClickEye;
    }

    public void setCSJSplashInfo(CSJSplashAd splashAd, View splashView, View decorView) {
        mSplashAd = splashAd;
        mSplashView = splashView;
        mDecorView = decorView;
    }

    /**
     * 以左上角为支点把 splashView 缩小并移到 container 的右下角（留 16dp 边距），开始和结束时回调
     */
    public void startSplashClickEyeAnimation(View splashView, ViewGroup container, AnimationCallBack callBack) {
        int margin = HandleData.dp(16);
        // With the pivot at the top-left, the scaled view keeps its top-left corner at left plus
        // translation, which the translation math relies on.
        splashView.setPivotX(0);
        splashView.setPivotY(0);
        // Example: container 1080 px wide, margin 48 px (16 dp at density 3), view 1080 px wide at
        // left 0: translationX = 1080 - 48 - 324 - 0 = 708, so the scaled view spans 708 to 1032
        // and ends 48 px from the edge.
        splashView.animate()
                .scaleX(SCALE)
                .scaleY(SCALE)
                .translationX(container.getWidth() - margin - splashView.getWidth() * SCALE - splashView.getLeft())
                .translationY(container.getHeight() - margin - splashView.getHeight() * SCALE - splashView.getTop())
                .setDuration(ANIMATION_TIME)
                .withStartAction(new Runnable() {
                    // Runs as the animation begins, handing over the 300 ms so callers can time
                    // their own work to it.
                    @Override
                    public void run() {
                        callBack.animationStart(ANIMATION_TIME);
                    }
                })
                .withEndAction(new Runnable() {
                    // ViewPropertyAnimator runs an end action only when the animation ends
                    // normally, so a cancelled animation never calls animationEnd.
                    @Override
                    public void run() {
                        callBack.animationEnd();
                    }
                })
                .start();
    }

    public void clearCSJSplashStaticData() {
        mSplashAd = null;
        mSplashView = null;
        mDecorView = null;
    }

    public interface AnimationCallBack {
        void animationStart(int animationTime);

        void animationEnd();
    }
}
