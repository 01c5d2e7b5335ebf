package com.pelletro.ninechartas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.pelletro.ninechartas.CustomView.MyText_shuView;
import com.pelletro.ninechartas.Enity.Custom_Enums;
import com.pelletro.ninechartas.Enity.Tiles_Data;
import com.pelletro.ninechartas.Page.TreasureChest.QR_generate;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

/** Job 7: 生成二维码, opened from the main grid. */
@RunWith(RobolectricTestRunner.class)
public class QrGenerateTest {

    @Before
    public void freshFileProvider() throws Exception {
        TestSupport.freshFileProvider();
    }

    private static final String TEXT = "九宫格 QR-7 https://example.org/?q=1";

    /** Taps the tool's tile on the main screen and returns the Intent it starts. */
    static Intent openTool(String title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.nine_custom);
        int pos = 0;
        while (!Custom_Enums.Treasure.values()[pos].getT1().equals(title)) {
            pos++;
        }
        grid.findViewHolderForAdapterPosition(pos).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Reads the QR code in a bitmap with ZXing. */
    static String decode(Bitmap bm) throws Exception {
        int w = bm.getWidth(), h = bm.getHeight();
        int[] px = new int[w * h];
        bm.getPixels(px, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, px)))).getText();
    }

    /** Taps a colour swatch and picks the colour at this place in the picker's list. */
    private static void pickColour(QR_generate qr, int swatch, int item) {
        qr.findViewById(swatch).performClick();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
    }

    /** The app-save runs in the background, then closes the screen 68 ms later. */
    static void awaitFinish(Activity screen) throws InterruptedException {
        TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return screen.isFinishing();
        });
    }

    private static void tap(QR_generate qr, int id) {
        qr.findViewById(id).performClick();
    }

    @Test
    public void generatesColouredCodeThenSavesSharesAndStoresInFolder4() throws Exception {
        Intent start = openTool("生成二维码");
        assertEquals(QR_generate.class.getName(), start.getComponent().getClassName());
        assertNull(start.getStringExtra("result"));
        QR_generate qr = Robolectric.buildActivity(QR_generate.class, start).setup().get();
        ImageView img = qr.findViewById(R.id.generate_qrimg);
        EditText input = qr.findViewById(R.id.generate_context).findViewById(R.id.texnum_input);
        // a text field laid out without a text size gets 16sp
        EditText plain = new MyText_shuView(qr, Robolectric.buildAttributeSet().build()).findViewById(R.id.texnum_input);
        assertEquals(16 * qr.getResources().getDisplayMetrics().scaledDensity, plain.getTextSize(), 0.01f);
        // both swatches show the colours a 生成 uses until one is picked: black on white
        assertEquals(Color.BLACK, ((ColorDrawable) ((ImageView) qr.findViewById(R.id.generate_forger)).getDrawable()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) ((ImageView) qr.findViewById(R.id.generate_background)).getDrawable()).getColor());
        // let onCreate's clean-up of shareimgs finish before the gallery save writes there
        CountDownLatch cleaned = new CountDownLatch(1);
        BackgroundExecutor.execute(cleaned::countDown);
        cleaned.await();

        // empty text warns; nothing to save or share yet
        tap(qr, R.id.generate_op);
        assertEquals("二维码需要输入内容", ShadowToast.getTextOfLatestToast());
        tap(qr, R.id.generate_share);
        assertEquals("请先生成二维码", ShadowToast.getTextOfLatestToast());

        // the same colour for both is refused (picker: 7 蓝色, 4 黄色)
        input.setText(TEXT);
        pickColour(qr, R.id.generate_forger, 7);
        pickColour(qr, R.id.generate_background, 7);
        tap(qr, R.id.generate_op);
        assertEquals("背景色与二维码颜色一致了", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, img.getVisibility());

        // text too long for a QR code: ZXing's reason, without the exception's class name
        input.setText(new String(new char[3000]).replace('\0', 'x'));
        pickColour(qr, R.id.generate_background, 4);
        tap(qr, R.id.generate_op);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Data too big"));
        assertEquals(View.GONE, img.getVisibility());

        input.setText(TEXT);
        tap(qr, R.id.generate_op);
        assertEquals("生成成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, img.getVisibility());
        Bitmap code = ((BitmapDrawable) img.getDrawable()).getBitmap();
        assertEquals(TEXT, decode(code));
        assertEquals(Color.YELLOW, code.getPixel(0, 0));
        int[] px = new int[code.getWidth() * code.getHeight()];
        code.getPixels(px, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals(new HashSet<>(Arrays.asList(Color.BLUE, Color.YELLOW)),
                Arrays.stream(px).boxed().collect(Collectors.toSet()));
        TestSupport.shot(qr.getWindow(), "7-qr-generate");

        // save to the gallery: one MediaStore row, and the PNG written to it holds the code
        Uri external = MediaStore.Images.Media.getContentUri("external_primary");
        ShadowContentResolver resolver = shadowOf(qr.getContentResolver());
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.withAppendedPath(external, "1"), gallery);
        tap(qr, R.id.generate_saveb);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        ContentValues row = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("image/png", row.getAsString(MediaStore.Images.Media.MIME_TYPE));
        byte[] png = gallery.toByteArray();
        assertEquals(TEXT, decode(BitmapFactory.decodeByteArray(png, 0, png.length)));

        // share: a chooser holding the image
        tap(qr, R.id.generate_share);
        Intent chooser = shadowOf(qr).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.pelletro.ninechartas.fileprovider",
                ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // save to the app: a record in folder 4 whose image holds the code; the screen closes
        tap(qr, R.id.generate_save);
        awaitFinish(qr);
        assertEquals("保存到应用了！", ShadowToast.getTextOfLatestToast());
        List<Tiles_Data> rows = NineChartASApplication.getInstance().queryAll(Tiles_Data.class);
        assertEquals(1, rows.size());
        assertEquals(Long.valueOf(4), rows.get(0).getFolder_id());
        assertEquals(TEXT, decode(BitmapFactory.decodeFile(rows.get(0).getData01())));
    }
}
