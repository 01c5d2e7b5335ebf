// Stand-in for Huawei Scan Kit's scanning activity (not served by any registry).
// There is no camera here: it lets the user pick an image, reads the code in it with ZXing and returns
// RESULT_OK with "SCAN_RESULT" = HmsScan, RESULT_OK without it when the picked image holds no readable code,
// or RESULT_CANCELED when nothing is picked.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.ml.scan.HmsScan;

import java.io.InputStream;
import java.util.Collections;

public class ScanKitActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated page is already waiting for the picker
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        setResult(RESULT_CANCELED);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                int[] pixels = new int[w * h];
                bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
                String text = new MultiFormatReader().decode(binaryBitmap,
                        Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
                setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", new HmsScan(text)));
            } catch (Exception e) {
                // Unreadable file, not an image (null bitmap) or no code found: RESULT_OK without "SCAN_RESULT"
                e.printStackTrace();
            }
        }
        finish();
    }
}
