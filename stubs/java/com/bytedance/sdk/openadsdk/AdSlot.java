// Stand-in for the ByteDance CSJ ad SDK's AdSlot (com.bytedance.sdk.openadsdk, not served by any registry).
// Ads are not rebuilt here: the builder takes the request's settings and builds an empty slot, since no ad
// is ever loaded for it.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    public static class Builder {

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
