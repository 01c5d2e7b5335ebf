// Stand-in for Huawei Scan Kit's HmsBuildBitmapOption (not served by any registry).
// Holds the margin and colours that ScanUtil.buildBitmap draws the code with.
package com.huawei.hms.ml.scan;

public class HmsBuildBitmapOption {

    public final int margin;
    public final int color;
    public final int backgroundColor;

    private HmsBuildBitmapOption(int margin, int color, int backgroundColor) {
        this.margin = margin;
        this.color = color;
        this.backgroundColor = backgroundColor;
    }

    public static class Creator {
        private int margin;
        private int color;
        private int backgroundColor;

        public Creator setBitmapMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public Creator setBitmapColor(int color) {
            this.color = color;
            return this;
        }

        public Creator setBitmapBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(margin, color, backgroundColor);
        }
    }
}
