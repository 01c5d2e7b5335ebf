/*
 * Calls HandleData's static helpers directly, without any screen: extension, compress format, MIME
 * type and base name from a path, file-size text, and moving a file. Extensions come back in lower
 * case with .jpeg folded into .jpg, and only a dot in the file name counts, never one in a
 * directory.
 */
package com.pelletro.ninechartas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap.CompressFormat;
import android.text.format.Formatter;

import com.pelletro.ninechartas.Handle.HandleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The file-name and file rules the image tools rest on. */
@RunWith(RobolectricTestRunner.class)
public class HandleDataTest {

    @Test
    public void extensionsFormatsAndMimeTypes() {
        assertEquals(".png", HandleData.FORAMT("/a/b/1.PNG"));
        assertEquals(".jpg", HandleData.FORAMT("/a/b/1.jpeg"));
        // The only dot is in the directory name, so the file has no extension and the result is
        // empty.
        assertEquals("", HandleData.FORAMT("/a.b/noext"));
        assertEquals(".webp", HandleData.FORAMT("/a/b/1.2.webp"));
        assertEquals(CompressFormat.JPEG, HandleData.getFormat("x.JPEG"));
        assertEquals(CompressFormat.WEBP, HandleData.getFormat("x.webp"));
        assertEquals(CompressFormat.PNG, HandleData.getFormat("x.png"));
        assertEquals("image/jpeg", HandleData.getMIMEType(new File("x.jpeg")));
        assertEquals("image/webp", HandleData.getMIMEType(new File("x.webp")));
        assertEquals("image/png", HandleData.getMIMEType(new File("x.png")));
        // PATHNAME drops the directories and the last extension: /a/b/123.png gives 123, and
        // /a.b/c gives c.
        assertEquals("123", HandleData.PATHNAME("/a/b/123.png"));
        assertEquals("c", HandleData.PATHNAME("/a.b/c"));
    }

    @Test
    public void moveFileAndSize() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File src = new File(ctx.getCacheDir(), "m.png");
        Files.write(src.toPath(), new byte[3000]);
        assertEquals(Formatter.formatFileSize(ctx, 3000), HandleData.FlieSize(ctx, src.getPath()));

        File dir = new File(ctx.getFilesDir(), "new/dir");
        // new/dir does not exist yet; moveFile creates it, moves the file under its own name and
        // returns the new absolute path.
        String moved = HandleData.moveFile(src.getPath(), dir.getPath());
        assertEquals(new File(dir, "m.png").getAbsolutePath(), moved);
        assertFalse(src.exists());
        assertEquals(3000, new File(moved).length());
        // A second move, with the source already gone, returns null and leaves the moved file in
        // place.
        assertNull(HandleData.moveFile(src.getPath(), dir.getPath()));
        assertTrue(new File(moved).exists());
    }
}
