/*
 * Drives the Compresser screen end to end under Robolectric: each test opens it with an "imgpath"
 * extra pointing at a generated or broken file, clicks its buttons, answers its popup menus and
 * picker activities, and checks toasts, label texts, files in the app's files directory,
 * content-resolver inserts and greenDAO rows. The helpers choose, toast, pick and finished are
 * static so ConvertToFormatTest can reuse them. choose works only after a click has shown a
 * PopupMenu, and pick only after the screen has started its picker activity.
 */
package com.pelletro.ninechartas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pelletro.ninechartas.Enity.Tiles_Data;
import com.pelletro.ninechartas.Page.TreasureChest.Compresser;
import com.pelletro.ninechartas.greenDao.Tiles_DataDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Job 5: 图片压缩. */
@RunWith(RobolectricTestRunner.class)
public class CompresserTest {

    /**
     * Runs before each test so every test starts from TestSupport's fresh file-provider state.
     */
    @Before
    public void freshFileProvider() throws Exception {
        TestSupport.freshFileProvider();
    }

    /**
     * Finds the item whose title equals title in the most recently shown PopupMenu and fires the
     * popup's click listener directly, as a tap would. A popup must already be showing, because
     * the lookup reads only the latest one.
     */
    static void choose(String title) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
                // Returns after the first match, so if two items share a title only the first is
                // triggered.
                return;
            }
        }
        // Reaching here means no title matched, so a changed menu text fails the test at once
        // instead of silently doing nothing.
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Polls until the latest toast text equals text, for results that arrive after background work
     * such as a finished compression.
     */
    static void toast(String text) throws InterruptedException {
        TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks file through the image-picker stand-in the screen has just started. */
    static void pick(File file) {
        // The screen has already started the picker with this Intent. Building the picker activity
        // from it lets the picker run its own setup and request a result, which is then answered
        // with RESULT_OK and a file Uri so the pick flows back to the screen.
        Intent start = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(
                com.youyi.imgsdklibrary.PhotoSDK.YYImgActivity.class, start).setup().get();
        Intent get = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(get, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Waits for a screen that closes itself after a short delay on the main thread. */
    static void finished(Activity screen) throws InterruptedException {
        // Each poll advances the main looper by 100 ms so delayed posts run, and the loop ends
        // once the screen reports isFinishing.
        TestSupport.idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return screen.isFinishing();
        });
    }

    /**
     * Uses the same Formatter call as the screen's labels, so the expected "原图：" and "压缩后：" texts
     * match exactly for any file size.
     */
    private static String size(Activity a, File f) {
        return Formatter.formatFileSize(a, f.length());
    }

    @Test
    public void compressSaveShareReplaceAndStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants camera and storage reads up front so the screen's permission checks pass and both
        // replace paths can run.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A 400×300 source leaves the lowest-quality compression room to come out smaller than its
        // input, which the size check below relies on.
        File src = TestSupport.image(new File(app.getCacheDir(), "src.jpg"), 400, 300);
        Compresser screen = Robolectric.buildActivity(Compresser.class,
                new Intent(app, Compresser.class).putExtra("imgpath", src.getPath())).setup().get();
        TextView oldText = screen.findViewById(R.id.compresser_text_old);
        TextView newText = screen.findViewById(R.id.compresser_text_new);
        assertEquals("原图：" + size(screen, src), oldText.getText().toString());

        screen.findViewById(R.id.compresser_compress).performClick();
        choose("质量为差");
        toast("压缩成功");
        // The compressed result is written to files/shareimgs under a digits-only name ending in
        // .jpg, for example 12345.jpg, and exactly one such file must exist after one compression.
        File[] out = new File(app.getFilesDir(), "shareimgs").listFiles();
        assertEquals(1, out.length);
        File small = out[0];
        assertTrue(small.getName(), small.getName().matches("\\d+\\.jpg"));
        assertTrue(small.length() < src.length());
        assertEquals("压缩后：" + size(screen, small), newText.getText().toString());

        // to the gallery: a JPEG row under the compressed file's name
        screen.findViewById(R.id.compresser_saveb).performClick();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // Takes the last insert, which is the gallery row written by this click; any earlier
        // inserts are ignored.
        List<ContentValues> rows = shadowOf(app.getContentResolver()).getInsertStatements()
                .stream().map(s -> s.getContentValues()).collect(java.util.stream.Collectors.toList());
        ContentValues row = rows.get(rows.size() - 1);
        assertEquals(small.getName(), row.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals("image/jpeg", row.getAsString(MediaStore.Images.Media.MIME_TYPE));

        screen.findViewById(R.id.compresser_share).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT is the ACTION_SEND intent, and its stream
        // Uri must end in the compressed file's name.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(small.getName(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        // 替换 → 图库选择: the new source shows, the old result is dropped
        File other = TestSupport.image(new File(app.getCacheDir(), "other.png"), 90, 60);
        screen.findViewById(R.id.compresser_replace).performClick();
        choose("图库选择");
        pick(other);
        assertEquals("原图：" + size(screen, other), oldText.getText().toString());
        // A replaced source clears the old result, so the label is empty and sharing asks for a
        // compression first.
        assertEquals("", newText.getText().toString());
        screen.findViewById(R.id.compresser_share).performClick();
        assertEquals("请先压缩图片", ShadowToast.getTextOfLatestToast());

        // 替换 → 拍照选择: the camera stand-in's file becomes the source
        screen.findViewById(R.id.compresser_replace).performClick();
        choose("拍照选择");
        // The camera option goes through a chooser activity that requests a capture with
        // EXTRA_OUTPUT. The test writes a 320×240 picture to files/yycamera under that Uri's last
        // segment before returning RESULT_OK with an empty Intent, so the screen reads the very
        // file it named.
        Activity chose = Robolectric.buildActivity(com.youyi.yychosesdk.SDK.YYChoseActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Intent capture = shadowOf(chose).getNextStartedActivityForResult().intent;
        Uri target = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = TestSupport.image(new File(app.getFilesDir(), "yycamera/" + target.getLastPathSegment()), 320, 240);
        shadowOf(chose).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertEquals("原图：" + size(screen, photo), oldText.getText().toString());

        // compress the photo, then the title bar's menu stores source and result in folder 2
        screen.findViewById(R.id.compresser_compress).performClick();
        choose("质量为好");
        toast("压缩成功");
        // The title-bar menu button saves source and result and then closes the screen after a
        // delay, so finished is awaited before the toast and the database are checked.
        screen.findViewById(com.youyi.yyviewsdklibrary.R.id.yy_title_menu).performClick();
        finished(screen);
        assertEquals("保存到应用了！", ShadowToast.getTextOfLatestToast());
        List<Tiles_Data> saved = NineChartASApplication.getInstance()
                .querybyid(Tiles_Data.class, Tiles_DataDao.Properties.Folder_id.eq(2L));
        assertEquals(1, saved.size());
        File moved = new File(saved.get(0).getData01());
        assertEquals(new File(app.getFilesDir(), "compress_img_"), moved.getParentFile());
        assertTrue(moved.getName().matches("\\d+\\.jpg") && moved.length() > 0);
        assertTrue(new File(saved.get(0).getPath()).length() > 0);
    }

    @Test
    public void nothingToSaveOrShareBeforeCompressingAndUnreadableSourceFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File bad = new File(app.getCacheDir(), "bad.png");
        java.nio.file.Files.write(bad.toPath(), new byte[]{1, 2, 3});
        Compresser screen = Robolectric.buildActivity(Compresser.class,
                new Intent(app, Compresser.class).putExtra("imgpath", bad.getPath())).setup().get();
        screen.findViewById(R.id.compresser_saveb).performClick();
        assertEquals("请先压缩图片", ShadowToast.getTextOfLatestToast());
        screen.findViewById(com.youyi.yyviewsdklibrary.R.id.yy_title_menu).performClick();
        assertEquals("还没开始压缩", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.compresser_compress).performClick();
        choose("质量为中");
        toast("压缩失败");
        screen.findViewById(R.id.compresser_share).performClick();
        assertEquals("请先压缩图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(0, NineChartASApplication.getInstance().queryAll(Tiles_Data.class).size());
    }
}
