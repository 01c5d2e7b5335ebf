/*
 * Tests the nine-grid slicer from a generated 600x400 picture that is red on the left and blue on
 * the right. Each slicing step taps a layout label, answers the crop request with a real
 * UCropActivity result, and then waits until the tiles appear in the nine image views. After that
 * the test checks three things: the warnings shown before any tiles exist, sharing the tiles,
 * saving a record in folder 1, and exporting nine tiles to the gallery. The menu and Intent
 * helpers drive the screen through its title bar and its queue of started activities.
 */
package com.pelletro.ninechartas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.ninechartas.Enity.Tiles_Data;
import com.pelletro.ninechartas.Page.TreasureChest.NineSlicer;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Job 4: 九宫格切图 from the picked picture to shared, stored and exported tiles. */
@RunWith(RobolectricTestRunner.class)
public class NineSlicerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Views in row-major order over a 3x3 grid, so index 4 is the centre and index 8 the
     * bottom-right.
     */
    private final int[] views = {R.id.iv_image1, R.id.iv_image2, R.id.iv_image3, R.id.iv_image4, R.id.iv_image5,
            R.id.iv_image6, R.id.iv_image7, R.id.iv_image8, R.id.iv_image9};

    @Before
    public void freshFileProvider() throws Exception {
        // Resets the shared file provider so that files from earlier tests are not counted here.
        TestSupport.freshFileProvider();
    }

    @Test
    public void slicesSharesAndSaves() throws Exception {
        // left half red, right half blue; MainActivity opens the tool with the picked path as "imgpath"
        File picked = TestSupport.image(new File(app.getCacheDir(), "picked.png"), 600, 400);
        NineSlicer screen = open(picked);

        // without tiles, share and both menu entries warn
        screen.findViewById(R.id.nineslicer_share).performClick();
        menu(screen, 0);
        menu(screen, 1);
        // Every toast in the test is counted, so this also confirms that opening the screen showed
        // none.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("请先处理图片", ShadowToast.getTextOfLatestToast());
        // The save menu entries do not close the screen when there is nothing to save.
        assertFalse(screen.isFinishing());

        // 四图: a 1:1 crop (400x400 from the middle) cut into 2x2 tiles shown in views 1 2 / 4 5
        slice(screen, 2);
        for (int i = 0; i < 9; i++) {
            // A 2x2 layout fills the top-left block of the 3x3 grid: indexes 0, 1, 3 and 4.
            boolean used = i == 0 || i == 1 || i == 3 || i == 4;
            assertEquals("view " + i, used, screen.findViewById(views[i]).getVisibility() == ImageView.VISIBLE);
        }
        Bitmap topLeft = tile(screen, 0);
        // The 400-square crop split in two gives tiles of 400 / 2 = 200.
        assertEquals(200, topLeft.getWidth());
        assertEquals(200, topLeft.getHeight());
        // The crop starts at x = 100, so pixel 100 of tile 0 is source x 200, which is red; pixel
        // 100 of tile 1 is source x 400, which is blue.
        assertEquals(Color.RED, near(topLeft.getPixel(100, 100)));
        assertEquals(Color.BLUE, near(tile(screen, 1).getPixel(100, 100)));
        TestSupport.shot(screen.getWindow(), "4-nineslicer");

        // 分享: the four tiles, written to files, go to the chooser
        screen.findViewById(R.id.nineslicer_share).performClick();
        Intent chooser = next(shadowOf(screen));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Several tiles go out as one SEND_MULTIPLE, with one stream per tile.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(4, streams.size());

        // 保存到应用: one record in folder 1 with four tile files, the source and the preview
        menu(screen, 0);
        // The save runs in the background and closes the screen when it is done.
        TestSupport.idleUntil(screen::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        List<Tiles_Data> rows = NineChartASApplication.getInstance().queryAll(Tiles_Data.class);
        assertEquals(1, rows.size());
        Tiles_Data row = rows.get(0);
        assertEquals(Long.valueOf(1), row.getFolder_id());
        assertEquals(4, row.getTiles_path().size());
        for (String p : row.getTiles_path()) {
            assertTrue(p, new File(p).isFile());
        }
        // The stored source is the full picture at 600 wide, not the 400-square crop.
        assertEquals(600, BitmapFactory.decodeFile(row.getPath()).getWidth());
        assertTrue(new File(row.getData01()).isFile());

        // 九图 then 保存到本地: nine tiles go to the gallery
        NineSlicer again = open(picked);
        slice(again, 4);
        // The ninth view is shown only by the 3x3 layout.
        assertEquals(ImageView.VISIBLE, again.findViewById(views[8]).getVisibility());
        int before = shadowOf(app.getContentResolver()).getInsertStatements().size();
        menu(again, 1);
        // Counts only the rows inserted by this export, using the count taken before it.
        assertEquals(9, shadowOf(app.getContentResolver()).getInsertStatements().size() - before);
        assertEquals("导出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }

    private NineSlicer open(File picked) {
        Intent intent = new Intent(app, NineSlicer.class).putExtra("imgpath", picked.getAbsolutePath());
        NineSlicer screen = Robolectric.buildActivity(NineSlicer.class, intent).setup().get();
        // Runs work posted during setup before the screen is returned.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return screen;
    }

    /** Taps the label at position, answers the crop and waits for the tiles. */
    private void slice(NineSlicer screen, int label) throws Exception {
        RecyclerView labels = screen.findViewById(R.id.nineslicer_custom);
        // Needs the label list to be laid out, otherwise the holder at that position is null.
        labels.findViewHolderForAdapterPosition(label).itemView.performClick();
        ShadowActivity.IntentForResult req = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), req.intent.getComponent().getClassName());
        // A real crop activity builds the result Intent that is passed back, so the slicer
        // receives a genuine output location.
        Activity crop = Robolectric.buildActivity(UCropActivity.class, req.intent).setup().get();
        // Delivers the crop result to the slicer as if the user had confirmed it.
        shadowOf(screen).receiveResult(req.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        shadowOf(screen).clearNextStartedActivities(); // the crop request
        // The first view is used by every layout, so it is visible once any slicing has finished.
        TestSupport.idleUntil(() -> screen.findViewById(views[0]).getVisibility() == ImageView.VISIBLE);
    }

    private void menu(Activity screen, int item) {
        // Calls the popup's listener directly with the item at the given index.
        screen.findViewById(com.youyi.yyviewsdklibrary.R.id.yy_title_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
    }

    private static Intent next(ShadowActivity shadow) throws InterruptedException {
        Intent[] found = new Intent[1];
        // The one-element array lets the lambda store the Intent it finds; the loop idles until
        // one has been queued.
        TestSupport.idleUntil(() -> (found[0] = shadow.getNextStartedActivity()) != null);
        return found[0];
    }

    private Bitmap tile(Activity screen, int view) {
        // Assumes the view holds a BitmapDrawable, as the tiles do once slicing has finished.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(views[view])).getDrawable()).getBitmap();
    }

    /** RED or BLUE for a pixel close to it (the crop is stored as JPEG). */
    private static int near(int pixel) {
        // For example, a pixel of (230, 10, 20) maps to RED; a pixel matching neither colour comes
        // back unchanged, so a failing assertion shows the real value.
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60 ? Color.RED
                : Color.blue(pixel) > 200 && Color.red(pixel) < 60 ? Color.BLUE : pixel;
    }
}
