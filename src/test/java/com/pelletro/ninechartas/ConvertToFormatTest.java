/*
 * Exercises the ConvertToFormat screen through its format spinner, its share, save and rechoose
 * buttons, and the save popup. convert() is the shared path for a successful conversion: it picks
 * a format, waits for the success toast, clicks share, and maps the shared Uri back to
 * files/shareimgs to find the file that was written. head() reads raw bytes so the tests check the
 * real container format rather than trusting the file extension. Each test sets the screen field
 * before calling convert.
 */
package com.pelletro.ninechartas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.pelletro.ninechartas.Enity.Tiles_Data;
import com.pelletro.ninechartas.Page.TreasureChest.ConvertToFormat;
import com.pelletro.ninechartas.greenDao.Tiles_DataDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Job 6: 图片转格式. */
@RunWith(RobolectricTestRunner.class)
public class ConvertToFormatTest {

    /**
     * Assigned by each test before convert() reads it; convert uses it for every click and every
     * started-activity lookup.
     */
    private ConvertToFormat screen;

    @Before
    public void freshFileProvider() throws Exception {
        TestSupport.freshFileProvider();
    }

    /** Chooses a format in the spinner and returns the file a successful conversion wrote. */
    private File convert(String format) throws Exception {
        // The spinner's choices appear as a PopupMenu in this environment, which is what lets
        // CompresserTest.choose select from them.
        screen.findViewById(R.id.convert_format).performClick();
        CompresserTest.choose(format);
        CompresserTest.toast("转换成功");
        // settle lets posted work finish so that share sees the completed conversion.
        TestSupport.settle();
        screen.findViewById(R.id.convert_share).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only the last segment of the shared Uri is used, so the file must sit directly in
        // files/shareimgs and be named digits plus the chosen format, for example 12345.webp.
        File out = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shareimgs/" + uri.getLastPathSegment());
        assertTrue(out.getName(), out.getName().matches("\\d+\\." + format));
        return out;
    }

    /**
     * Returns bytes from index from up to but not including to, and throws if the file is shorter
     * than to.
     */
    private static byte[] head(File f, int from, int to) throws Exception {
        return Arrays.copyOfRange(Files.readAllBytes(f.toPath()), from, to);
    }

    @Test
    public void convertSaveShareAndRechoose() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File png = TestSupport.image(new File(app.getCacheDir(), "pic.png"), 120, 80);
        screen = Robolectric.buildActivity(ConvertToFormat.class,
                new Intent(app, ConvertToFormat.class).putExtra("imgpath", png.getPath())).setup().get();
        // The label shows only the file name from the imgpath extra, without its directory.
        assertEquals("pic.png", ((TextView) screen.findViewById(R.id.convert_imgpath)).getText().toString());
        screen.findViewById(R.id.convert_share).performClick();
        // With no format chosen there is nothing to share, so share only warns.
        assertEquals("请选择要转换的格式", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.convert_format).performClick();
        CompresserTest.choose("png");
        // Choosing the source's own format is refused with a toast, and the placeholder entry only
        // toasts its own text.
        assertEquals("已经是png格式了哦~", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.convert_format).performClick();
        CompresserTest.choose("请选择格式");
        assertEquals("请选择格式", ShadowToast.getTextOfLatestToast());

        File webp = convert("webp");
        // A WebP file is a RIFF container whose bytes 8 to 11 read WEBP; a width of 120 shows the
        // picture kept its size.
        assertEquals("WEBP", new String(head(webp, 8, 12), "US-ASCII"));
        assertEquals(120, BitmapFactory.decodeFile(webp.getPath()).getWidth());
        screen.findViewById(R.id.convert_save).performClick();
        CompresserTest.choose("保存到相册");
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // Index 0 is this test's first insert, the gallery row for the webp file.
        ContentValues row = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(webp.getName(), row.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals("image/webp", row.getAsString(MediaStore.Images.Media.MIME_TYPE));

        // 重选 a JPEG: jpg is refused, png is written as PNG
        File jpg = TestSupport.image(new File(app.getCacheDir(), "photo.jpg"), 60, 40);
        screen.findViewById(R.id.convert_rechoose).performClick();
        CompresserTest.pick(jpg);
        assertEquals("photo.jpg", ((TextView) screen.findViewById(R.id.convert_imgpath)).getText().toString());
        screen.findViewById(R.id.convert_format).performClick();
        CompresserTest.choose("jpg");
        assertEquals("已经是jpg格式了哦~", ShadowToast.getTextOfLatestToast());
        File out = convert("png");
        // 0x89 followed by PNG are the first four bytes of every PNG file, so the jpg source
        // really became a PNG; a height of 40 matches the 60×40 input.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head(out, 0, 4));
        assertEquals(40, BitmapFactory.decodeFile(out.getPath()).getHeight());

        // 保存到应用: folder 3 gets the converted file, moved under convert_img_
        screen.findViewById(R.id.convert_save).performClick();
        CompresserTest.choose("保存到应用");
        CompresserTest.finished(screen);
        assertEquals("保存到应用了！", ShadowToast.getTextOfLatestToast());
        List<Tiles_Data> saved = NineChartASApplication.getInstance()
                .querybyid(Tiles_Data.class, Tiles_DataDao.Properties.Folder_id.eq(3L));
        assertEquals(1, saved.size());
        // Saving to the app moves the shared file into files/convert_img_ under the same name and
        // stores that path in data01 of a folder 3 row, so the shareimgs copy no longer exists.
        assertEquals(new File(app.getFilesDir(), "convert_img_/" + out.getName()).getPath(), saved.get(0).getData01());
        assertTrue(new File(saved.get(0).getData01()).length() > 0 && !out.exists());
        assertTrue(new File(saved.get(0).getPath()).length() > 0);
    }

    @Test
    public void failedConversionAndLostSourceSaveNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File pic = new File(app.getCacheDir(), "pic.png");
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        screen = Robolectric.buildActivity(ConvertToFormat.class,
                new Intent(app, ConvertToFormat.class).putExtra("imgpath", pic.getPath())).setup().get();
        // a file that is no picture: 转换失败, and nothing to share
        screen.findViewById(R.id.convert_format).performClick();
        CompresserTest.choose("jpg");
        CompresserTest.toast("转换失败");
        TestSupport.settle();
        screen.findViewById(R.id.convert_share).performClick();
        assertEquals("请选择要转换的格式", ShadowToast.getTextOfLatestToast());

        // a picture removed after its conversion: 保存到应用 stores no record
        TestSupport.image(pic, 40, 40);
        convert("jpg");
        assertTrue(pic.delete());
        screen.findViewById(R.id.convert_save).performClick();
        CompresserTest.choose("保存到应用");
        CompresserTest.toast("保存失败");
        assertTrue(NineChartASApplication.getInstance().queryAll(Tiles_Data.class).isEmpty());
        assertFalse(screen.isFinishing());
    }
}
