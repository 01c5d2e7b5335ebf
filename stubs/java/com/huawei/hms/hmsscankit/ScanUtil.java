// Stand-in for Huawei Scan Kit's ScanUtil (com.huawei.hms.hmsscankit, not served by any registry).
// buildBitmap draws the code with ZXing instead of Huawei's engine; startScan opens the stand-in
// ScanKitActivity, which reads the code from a picked image with ZXing instead of from the camera.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.util.HashMap;
import java.util.Map;

public class ScanUtil {

    /**
     * This stub ignores the options and starts an activity that decodes any format ZXing reads
     * from a picked image; Scan Kit's scanner uses the camera, limited to the types set in the
     * options.
     */
    public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(activity, ScanKitActivity.class), requestCode);
    }

    public static Bitmap buildBitmap(String content, int type, int width, int height, HmsBuildBitmapOption option) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.MARGIN, option.margin);
        // Text such as Chinese is written as UTF-8, as the scan kit does
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, format(type), width, height, hints);
        } catch (com.google.zxing.WriterException | IllegalArgumentException e) {
            throw new WriterException(e.getMessage());
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? option.color : option.backgroundColor;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    private static BarcodeFormat format(int type) {
        switch (type) {
            case HmsScan.QRCODE_SCAN_TYPE:
                return BarcodeFormat.QR_CODE;
            case HmsScan.AZTEC_SCAN_TYPE:
                return BarcodeFormat.AZTEC;
            case HmsScan.DATAMATRIX_SCAN_TYPE:
                return BarcodeFormat.DATA_MATRIX;
            case HmsScan.PDF417_SCAN_TYPE:
                return BarcodeFormat.PDF_417;
            case HmsScan.CODE39_SCAN_TYPE:
                return BarcodeFormat.CODE_39;
            case HmsScan.CODE93_SCAN_TYPE:
                return BarcodeFormat.CODE_93;
            case HmsScan.CODE128_SCAN_TYPE:
                return BarcodeFormat.CODE_128;
            case HmsScan.EAN13_SCAN_TYPE:
                return BarcodeFormat.EAN_13;
            case HmsScan.EAN8_SCAN_TYPE:
                return BarcodeFormat.EAN_8;
            case HmsScan.ITF14_SCAN_TYPE:
                return BarcodeFormat.ITF;
            case HmsScan.UPCCODE_A_SCAN_TYPE:
                return BarcodeFormat.UPC_A;
            case HmsScan.UPCCODE_E_SCAN_TYPE:
                return BarcodeFormat.UPC_E;
            case HmsScan.CODABAR_SCAN_TYPE:
                return BarcodeFormat.CODABAR;
            default:
                throw new IllegalArgumentException("Unsupported type: " + type);
        }
    }
}
