/*
 * Builds a barcode or QR bitmap from text through Huawei's ScanUtil and reports the outcome
 * through a listener callback. generateCodeBtnClick first checks its inputs and returns early with
 * a Chinese message when the text is empty, the type index is too large or the two colours match.
 * Otherwise it encodes the text and passes the bitmap with success set to true. The callback runs
 * synchronously on the calling thread.
 */
package com.pelletro.ninechartas.Handle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;

public class GenerateOP{

    /**
     * The barcodeType argument indexes this array, so 0 means QR code and 12 means ITF-14; the
     * order must stay stable for callers.
     */
    private static final int[] BARCODE_TYPES = {HmsScan.QRCODE_SCAN_TYPE,
            HmsScan.CODE128_SCAN_TYPE,
            HmsScan.DATAMATRIX_SCAN_TYPE,
            HmsScan.PDF417_SCAN_TYPE,
            HmsScan.AZTEC_SCAN_TYPE,
            HmsScan.EAN8_SCAN_TYPE,
            HmsScan.EAN13_SCAN_TYPE,
            HmsScan.UPCCODE_A_SCAN_TYPE,
            HmsScan.UPCCODE_E_SCAN_TYPE,
            HmsScan.CODABAR_SCAN_TYPE,
            HmsScan.CODE39_SCAN_TYPE,
            HmsScan.CODE93_SCAN_TYPE,
            HmsScan.ITF14_SCAN_TYPE};


    private static final int REQUEST_CODE_SCAN_ONE = 100;



    public interface OnGenerateQRListner{
        void result(boolean is_true, Bitmap bitmap, String msg);
    }

    public static void generateCodeBtnClick(String text, int pixelColor, int bgColor, int barcodeType, Integer width, Integer height,OnGenerateQRListner listner) {
        // A zero width or height replaces both values with 700, so a size of 0 x 300 becomes 700 x
        // 700.
        if (width == 0 || height == 0){
            width = 700;
            height = 700;
        }
         //判断有无填写文本
        if (text.length() <= 0) {
            listner.result(false, null, "没有填写数据！");
            return;
        }

        //判断barcodeType
        if(barcodeType > BARCODE_TYPES.length-1){
            listner.result(false, null, "没有这一类二维码！");
            return;
        }

        //判断二维码是否多颜色配置
        if(bgColor == pixelColor ){
            listner.result(false, null, "背景色与二维码颜色一致了");
            return;
        }

        Bitmap qrBitmap = null;
        //设置编码参数
        // Margin of 3 around the code, foreground and background taken from the caller's colours.
        HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator()
                .setBitmapMargin(3)
                .setBitmapColor(pixelColor)
                .setBitmapBackgroundColor(bgColor)
                .create();

        try {
            qrBitmap = ScanUtil.buildBitmap(text,
                    BARCODE_TYPES[barcodeType],
                    width, height,
                    options);
        } catch (WriterException e) {
            // The exception's class-name prefix is stripped so that only its message reaches the
            // listener.
            listner.result(false, null, e.toString().replace("com.huawei.hms.hmsscankit.WriterException: ",""));
            return;
        }

        // On success the bitmap is handed over without being saved, and the caller decides what to
        // do with it.
        listner.result(true, qrBitmap, "成功了");
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != 100 || data == null) {
            Log.d("测试", "测试在此ss");
            return;
        }
        if (requestCode == REQUEST_CODE_SCAN_ONE) {
            Log.d("测试", "测试在此22");
            if (data.getIntExtra("SCAN_RESULT", 0) == 0) {
                HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
            }
        }
    }



}
