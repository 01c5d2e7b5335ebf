/*
 * Drives the long-picture splicer end to end under Robolectric: it opens the tool from the main
 * screen's grid, answers the picture picker with generated PNGs and then reads back the bitmaps
 * shown in the column. The first test walks through the three shape modes, adding and replacing
 * pictures, and saving into the app. The second covers the gallery save, sharing, and the dialog
 * shown on back. Both tests depend on the file provider being reset before each run and on the
 * helpers shared with WatermarkFaceTest.
 */
package com.pelletro.ninechartas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pelletro.ninechartas.Enity.Tiles_Data;
import com.pelletro.ninechartas.Page.TreasureChest.LongSplicer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.stream.IntStream;

/** Job 12: 长图拼图 from the main screen's grid with three pictures. */
@RunWith(RobolectricTestRunner.class)
public class LongSplicerTest {

    @Before
    public void freshFileProvider() throws Exception {
        // Runs before every test so that files shared by the previous test do not leak into this
        // one.
        TestSupport.freshFileProvider();
    }

    private static File png(String name, int w, int h) throws Exception {
        // Writes a generated test image of the given size into the app's cache directory and
        // returns that file.
        return TestSupport.image(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), w, h);
    }

    private static LongSplicer open() throws Exception {
        MainActivity main = WatermarkFaceTest.tapTool("长图拼图");
        // Peeking leaves the picker request in place, and the default of 1 makes the check fail if
        // the request carries no max extra.
        assertEquals(9, shadowOf(main).peekNextStartedActivity().getIntExtra("max", 1));
        // The three sizes give each picture a different shorter side: a is 200x120, b is 100x300
        // and c is 120x60.
        WatermarkFaceTest.answerPicker(main, png("a.png", 200, 120), png("b.png", 100, 300), png("c.png", 120, 60));
        // Builds the splicer from the next Intent the main screen started and runs it through
        // setup; the settle call then lets its pending work finish before views are read.
        LongSplicer sp = Robolectric.buildActivity(LongSplicer.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.settle();
        return sp;
    }

    private static Bitmap shown(LinearLayout column, int i) {
        // Assumes that child i is an ImageView holding a BitmapDrawable; any other child throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) column.getChildAt(i)).getDrawable()).getBitmap();
    }

    private static void menu(LongSplicer sp, int item) {
        // Opens the title bar's popup, then calls its listener directly with the item at the given
        // index rather than tapping the menu row.
        sp.findViewById(com.youyi.yyviewsdklibrary.R.id.yy_title_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
    }

    @Test
    public void stackReshapeAddReplaceAndSaveToApp() throws Exception {
        LongSplicer sp = open();
        LinearLayout column = sp.findViewById(R.id.longsp_lin01);
        // One row per picked picture, in the order they were picked.
        assertEquals(3, column.getChildCount());

        // 圆形: each picture becomes a square of its shorter side with clear corners
        sp.findViewById(R.id.longsp_type01).performClick();
        // b.png is 100x300, so its square takes the shorter side and is 100 high.
        assertEquals(100, shown(column, 1).getHeight());
        // Shifting right by 24 keeps only the alpha byte, so 0 means the top-left corner is fully
        // transparent.
        assertEquals(0, shown(column, 0).getPixel(0, 0) >>> 24);

        // 添加 appends one, a wide one: its circle is all picture, no black below it; a tap on the second one replaces it
        sp.findViewById(R.id.longsp_add).performClick();
        WatermarkFaceTest.answerPicker(sp, png("d.png", 180, 90));
        assertEquals(4, column.getChildCount());
        Bitmap wide = shown(column, 3);
        int[] px = new int[wide.getWidth() * wide.getHeight()];
        wide.getPixels(px, 0, wide.getWidth(), 0, 0, wide.getWidth(), wide.getHeight());
        // Color.BLACK is opaque, so the transparent corners of the circle do not match; only
        // opaque black fill would.
        assertFalse(IntStream.of(px).anyMatch(p -> p == Color.BLACK));
        column.getChildAt(1).performClick();
        File e = png("e.png", 60, 200);
        WatermarkFaceTest.answerPicker(sp, e);
        // Circle mode is still active, so e.png (60x200) becomes a 60-wide square.
        assertEquals(60, shown(column, 1).getWidth());

        // 圆角 then 原图 redraw from the stored paths, the replacement in its own slot
        sp.findViewById(R.id.longsp_type02).performClick();
        // Rounded mode keeps the full size, so e.png stays 200 high and only its corner turns
        // transparent.
        assertEquals(200, shown(column, 1).getHeight());
        assertEquals(0, shown(column, 1).getPixel(0, 0) >>> 24);
        sp.findViewById(R.id.longsp_type03).performClick();
        // Original mode has to redraw from e's path, which shows that the replacement stored its
        // path in slot 1.
        assertTrue(shown(column, 1).sameAs(BitmapFactory.decodeFile(e.getPath())));
        // Writes d.png again at the same size and compares it with the appended slot, which proves
        // that index 3 kept its own path.
        assertTrue(shown(column, 3).sameAs(BitmapFactory.decodeFile(png("d.png", 180, 90).getPath())));
        // a photo four screens wide is decoded at the screen's width
        column.getChildAt(2).performClick();
        WatermarkFaceTest.answerPicker(sp, png("f.png", 4 * NineChartASApplication.mWidth, 40));
        assertEquals(NineChartASApplication.mWidth, shown(column, 2).getWidth());

        TestSupport.settle(); // the column is laid out again before the user opens the menu
        menu(sp, 0); // 保存到应用
        TestSupport.idleUntil(() -> !WatermarkFaceTest.folder(9).isEmpty());
        TestSupport.settle();
        Bitmap saved = BitmapFactory.decodeFile(WatermarkFaceTest.folder(9).get(0).getData01());
        // The saved picture matches the column's laid-out height, which is why the column is
        // settled before saving.
        assertEquals(column.getHeight(), saved.getHeight());
        // A point near the left edge of the top picture, where the generated image is red.
        assertEquals(Color.RED, saved.getPixel(5, 20));
        assertEquals("保存到应用了！", ShadowToast.getTextOfLatestToast());
        // A successful save into the app closes the screen.
        assertTrue(sp.isFinishing());
        TestSupport.shot(sp.getWindow(), "12-longsplicer");
    }

    @Test
    public void galleryShareAndBackAsks() throws Exception {
        LongSplicer sp = open();
        menu(sp, 1); // 保存到相册
        TestSupport.idleUntil(() -> "保存到相册了！".equals(ShadowToast.getTextOfLatestToast()));
        // The gallery save adds exactly one row through the content resolver.
        assertEquals(1, shadowOf(sp.getContentResolver()).getInsertStatements().size());

        menu(sp, 2); // 分享
        // The share is started asynchronously, so the test idles until an Intent is queued.
        TestSupport.idleUntil(() -> shadowOf(sp).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(sp).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) instanceof Uri);

        // back asks whether to save; 取消 leaves without a record
        sp.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否保存此次拼接结果？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The negative button leaves without saving, which the empty folder 9 below confirms.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.settle();
        assertTrue(sp.isFinishing());
        assertTrue(WatermarkFaceTest.folder(9).isEmpty());
    }
}
