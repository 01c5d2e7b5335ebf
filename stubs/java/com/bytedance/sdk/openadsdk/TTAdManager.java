// Stand-in for the ByteDance CSJ ad SDK's TTAdManager (not served by any registry).
// Creates the stand-in TTAdNative, which loads no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
