/*
 * Fetches the SDK's ad manager on the first get() and returns that cached instance to every later
 * caller.
 */
package com.pelletro.ninechartas.AD.TouTiao;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 持有穿山甲 SDK 的 TTAdManager，首次使用时取得
 */
public class TTAdManagerHolder {
    private static TTAdManager sManager;

    public static TTAdManager get() {
        if (sManager == null) {
            sManager = TTAdSdk.getAdManager();
        }
        return sManager;
    }
}
