// Stand-in for Huawei Scan Kit's HmsScanAnalyzerOptions (not served by any registry).
// The callers set no option, so it carries none: the stand-in scan reads every format ZXing knows.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    public static class Creator {
        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions();
        }
    }
}
