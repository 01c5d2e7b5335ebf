// Stand-in for the ByteDance CSJ ad SDK's TTAdSdk (not served by any registry).
// Instead of initialising the ad SDK it only hands out the stand-in TTAdManager.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
