// Stand-in for Huawei Scan Kit's WriterException (not served by any registry).
// Thrown by the stand-in ScanUtil.buildBitmap with ZXing's message when the text cannot be encoded.
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {

    public WriterException(String message) {
        super(message);
    }
}
