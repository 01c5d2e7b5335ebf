/*
 * Drives the QR-decoding screen under Robolectric from its empty state through a successful scan,
 * a failed scan, copy, share and the jump into the generator. scanImage plays both sides of the
 * scanner: it takes the request the screen starts, builds ScanKitActivity from it, answers that
 * activity's image picker, then hands the scanner's result back to the screen. The test writes a
 * real PNG holding a ZXing-encoded code of TEXT. That text travels from encoder to file to decoder
 * to screen to generator, and is finally decoded once more from the saved tile image. The failed
 * scan must come after the successful one, so that it can show the field keeps its earlier text.
 */
package com.pelletro.ninechartas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.pelletro.ninechartas.Enity.Tiles_Data;
import com.pelletro.ninechartas.Page.TreasureChest.QR_generate;
import com.pelletro.ninechartas.Page.TreasureChest.ScanQr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

/** Job 8: 二维码解码, and its 跳转 into 生成二维码 (job 7's folder 5). */
@RunWith(RobolectricTestRunner.class)
public class ScanQrTest {

    /**
     * Chinese characters and a query string make the round trip test UTF-8 handling as well as
     * ASCII; both the encoder below and ScanUtil.buildBitmap set UTF-8.
     */
    private static final String TEXT = "https://example.org/扫码?id=8";

    /** scan_op opens the scanner, whose picker answers with this image; the scan's result goes back to the screen. */
    private static void scanImage(ScanQr scan, File image) {
        ShadowActivity screen = shadowOf(scan);
        scan.findViewById(R.id.scan_op).performClick();
        // The scan button must have used startActivityForResult; this returns that intent together
        // with its request code.
        ShadowActivity.IntentForResult scanReq = screen.getNextStartedActivityForResult();
        assertEquals(ScanKitActivity.class.getName(), scanReq.intent.getComponent().getClassName());
        // setup() runs onCreate with no saved state, which is when the scanner starts its own
        // GET_CONTENT picker.
        ScanKitActivity kit = Robolectric.buildActivity(ScanKitActivity.class, scanReq.intent).setup().get();
        Intent pick = shadowOf(kit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(kit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The scanner finishes after any picker answer, whether or not it found a code.
        assertTrue(kit.isFinishing());
        // receiveResult finds the request code through the started intent, so the same
        // scanReq.intent must be passed back; the result code and extras are copied unchanged from
        // the scanner.
        screen.receiveResult(scanReq.intent, shadowOf(kit).getResultCode(), shadowOf(kit).getResultIntent());
    }

    @Test
    public void scansImageThenCopiesSharesAndJumpsToGenerator() throws Exception {
        // Opening the tool named 二维码解码 must yield an intent for ScanQr.
        Intent start = QrGenerateTest.openTool("二维码解码");
        assertEquals(ScanQr.class.getName(), start.getComponent().getClassName());
        ScanQr scan = Robolectric.buildActivity(ScanQr.class, start).setup().get();
        ShadowActivity screen = shadowOf(scan);

        // with an empty result copy, share and 跳转 each warn and start nothing
        for (int id : new int[] {R.id.scan_copy, R.id.scan_share, R.id.scan_jump}) {
            // Resetting before each click means each assertion can only pass on a toast that this
            // click raised itself.
            ShadowToast.reset();
            scan.findViewById(id).performClick();
            assertEquals("请扫描二维码获得扫码结果", ShadowToast.getTextOfLatestToast());
        }
        assertNull(screen.getNextStartedActivity());

        // an image holding a QR code (dark on white, with a quiet zone)
        BitMatrix m = new QRCodeWriter().encode(TEXT, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap bm = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bm.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File png = new File(scan.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // camera and storage allowed: scan_op opens the scanner, which reads the picked image
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        scanImage(scan, png);
        EditText result = scan.findViewById(R.id.scan_result);
        assertEquals(TEXT, result.getText().toString());
        assertEquals("扫码成功", ShadowToast.getTextOfLatestToast());

        // a picture without a code: 扫码失败, and the field keeps its text
        scanImage(scan, TestSupport.image(new File(scan.getCacheDir(), "plain.png"), 120, 80));
        assertEquals("扫码失败", ShadowToast.getTextOfLatestToast());
        assertEquals(TEXT, result.getText().toString());

        // copy
        scan.findViewById(R.id.scan_copy).performClick();
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) scan.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(TEXT, cm.getPrimaryClip().getItemAt(0).getText().toString());

        // share: a chooser holding the text
        scan.findViewById(R.id.scan_share).performClick();
        Intent chooser = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text sits in the chooser's EXTRA_INTENT, not on the chooser itself.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(TEXT, share.getStringExtra(Intent.EXTRA_TEXT));

        // 跳转: the generator opens prefilled; its code is stored in folder 5
        scan.findViewById(R.id.scan_jump).performClick();
        Intent jump = screen.getNextStartedActivity();
        assertEquals(QR_generate.class.getName(), jump.getComponent().getClassName());
        QR_generate qr = Robolectric.buildActivity(QR_generate.class, jump).setup().get();
        // The generator's text field is inside its generate_context view, so the lookup goes
        // through that container.
        EditText input = qr.findViewById(R.id.generate_context).findViewById(R.id.texnum_input);
        assertEquals(TEXT, input.getText().toString());
        qr.findViewById(R.id.generate_op).performClick();
        qr.findViewById(R.id.generate_save).performClick();
        QrGenerateTest.awaitFinish(qr);
        List<Tiles_Data> rows = NineChartASApplication.getInstance().queryAll(Tiles_Data.class);
        // A single row shows that the one save in this test stored exactly one tile, and the next
        // assertion puts it in folder 5.
        assertEquals(1, rows.size());
        assertEquals(Long.valueOf(5), rows.get(0).getFolder_id());
        assertEquals(TEXT, QrGenerateTest.decode(BitmapFactory.decodeFile(rows.get(0).getData01())));
    }
}
