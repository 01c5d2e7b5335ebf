/*
 * Runs two tools from the main screen's grid against a real 200×120 image and checks what each
 * stores in its folder. tapTool opens MainActivity and clicks a cell by its title, answerPicker
 * answers the YYImgActivity picker the tool started, and folder reads back the Tiles_Data rows of
 * one folder id. The watermark test types text into the tool's dialog and expects folder 6 to hold
 * the untouched source and a changed copy of the same width. The face test swaps in the OneFace
 * shadow of FaceDetector. With no face it expects a warning and an empty folder 8; with one face
 * it expects a stored pair whose mosaic touches only the face area.
 */
package com.pelletro.ninechartas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.FaceDetector;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.ninechartas.Enity.Tiles_Data;
import com.pelletro.ninechartas.greenDao.Tiles_DataDao;
import com.youyi.imgsdklibrary.PhotoSDK.YYImgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.List;

/** Jobs 9 (加水印) and 11 (人脸打码), both run from the main screen's tool grid. */
@RunWith(RobolectricTestRunner.class)
public class WatermarkFaceTest {

    /** Opens the main screen with storage allowed and taps the grid cell with this title. */
    static MainActivity tapTool(String title) {
        // Storage is granted before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.nine_custom);
        // Only cells laid out as children are searched; a title not among them ends in
        // AssertionError.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView t = grid.getChildAt(i).findViewById(R.id.item_recyle01_title);
            if (title.equals(t.getText().toString())) {
                grid.getChildAt(i).performClick();
                return main;
            }
        }
        throw new AssertionError("no cell " + title);
    }

    /** Answers the picker that `from` started with these files (several: as ClipData). */
    static void answerPicker(Activity from, File... images) {
        // The next activity started from `from` must be the picker, so no other start may come
        // between the tap and this call.
        Intent req = shadowOf(from).getNextStartedActivity();
        assertEquals(YYImgActivity.class.getName(), req.getComponent().getClassName());
        // The picker starts its own request during setup; it is answered below with that same
        // intent so the request code matches.
        Activity pick = Robolectric.buildActivity(YYImgActivity.class, req).setup().get();
        // images must hold at least one file. The first file is always the data Uri, and with more
        // than one file the ClipData repeats it as item 0, followed by the rest.
        Intent answer = new Intent().setData(Uri.fromFile(images[0]));
        if (images.length > 1) {
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(images[0]));
            for (int i = 1; i < images.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(images[i])));
            }
            answer.setClipData(clip);
        }
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK, answer);
    }

    /**
     * Returns every tile row whose folder id equals id.
     */
    static List<Tiles_Data> folder(long id) {
        return NineChartASApplication.getInstance().querybyid(Tiles_Data.class, Tiles_DataDao.Properties.Folder_id.eq(id));
    }

    private static File png(String name) throws Exception {
        // The left half (x 0–99) is red and the right half (x 100–199) is blue, which the face
        // test's pixel checks depend on.
        return TestSupport.image(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), 200, 120);
    }

    @Test
    public void watermarkStoresSourceAndMarkedPicture() throws Exception {
        File src = png("w.png");
        answerPicker(tapTool("加水印"), src);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("NINE");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // idleUntil waits for the background save to reach the database; settle then lets the
        // main-thread work that follows, including the toast, run.
        TestSupport.idleUntil(() -> !folder(6).isEmpty());
        TestSupport.settle();
        assertEquals("保存到应用了！", ShadowToast.getTextOfLatestToast());
        Tiles_Data d = folder(6).get(0);
        Bitmap source = BitmapFactory.decodeFile(d.getPath());
        Bitmap marked = BitmapFactory.decodeFile(d.getData01());
        // getPath holds the source copy and getData01 the marked picture, as two distinct files.
        assertNotEquals(d.getPath(), d.getData01());
        assertTrue(source.sameAs(BitmapFactory.decodeFile(src.getPath())));
        assertEquals(source.getWidth(), marked.getWidth());
        assertFalse(marked.sameAs(source));
    }

    /** FaceDetector that finds one face (between the eyes at (100,60), eyes 20 px apart) when `on`. */
    @Implements(FaceDetector.class)
    public static class OneFace {
        /**
         * Read on every findFaces call, so changing it in the middle of a test changes the next
         * detection.
         */
        static boolean on;
        @RealObject
        FaceDetector real;

        @Implementation
        protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
            if (!on) {
                return 0;
            }
            // Face is an inner class of FaceDetector, so its constructor takes the detector behind
            // this shadow as its outer instance; the private fields are then set by reflection.
            FaceDetector.Face f = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
                    ClassParameter.from(FaceDetector.class, real));
            ReflectionHelpers.setField(f, "mMidPointX", 100f);
            ReflectionHelpers.setField(f, "mMidPointY", 60f);
            ReflectionHelpers.setField(f, "mEyesDist", 20f);
            // Only faces[0] is filled, so the caller's array needs room for at least one face.
            faces[0] = f;
            return 1;
        }
    }

    @Test
    @Config(shadows = OneFace.class)
    public void faceCoverStoresBothOrWarns() throws Exception {
        File src = png("f.png");
        // The flag is static, so setting it here keeps this test independent of whatever ran
        // before.
        OneFace.on = false;
        MainActivity main = tapTool("人脸打码");
        answerPicker(main, src);
        TestSupport.settle();
        assertEquals("没有检测到人脸", ShadowToast.getTextOfLatestToast());
        assertTrue(folder(8).isEmpty());

        OneFace.on = true;
        RecyclerView grid = main.findViewById(R.id.nine_custom);
        // Cell 7 is tapped on the same MainActivity instead of calling tapTool, which would build
        // a new screen; answerPicker then reads the next start from this same main.
        grid.getChildAt(7).performClick();
        answerPicker(main, src);
        TestSupport.idleUntil(() -> !folder(8).isEmpty());
        Tiles_Data d = folder(8).get(0);
        Bitmap source = BitmapFactory.decodeFile(d.getPath());
        Bitmap covered = BitmapFactory.decodeFile(d.getData01());
        assertTrue(source.sameAs(BitmapFactory.decodeFile(src.getPath())));
        // the face (70..130 × 30..100) is a mosaic across the red/blue edge; the corner is untouched
        assertNotEquals(source.getPixel(99, 60), covered.getPixel(99, 60));
        // (5,5) lies well outside the face box.
        assertEquals(source.getPixel(5, 5), covered.getPixel(5, 5));
    }
}
