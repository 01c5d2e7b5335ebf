package com.pelletro.ninechartas;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Helpers shared by the tests: real image files, waiting for background work, screenshots. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Writes a w×h image whose left half is red and right half blue, in the format the name ends with. */
    public static File image(File file, int w, int h) throws Exception {
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        c.drawColor(Color.RED);
        c.clipRect(w / 2, 0, w, h);
        c.drawColor(Color.BLUE);
        file.getParentFile().mkdirs();
        String n = file.getName();
        Bitmap.CompressFormat f = n.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG
                : n.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.PNG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bm.compress(f, 100, out);
        }
        return file;
    }

    /** Runs the main looper until the condition holds (background threads post to it), at most 15 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Lets the background executor and the delayed main-thread work that follows it finish. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
    }

    /**
     * FileProvider keeps its roots in a static cache, while each Robolectric test gets new app
     * folders: tests that share or use the camera clear it first.
     */
    public static void freshFileProvider() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Draws a window (an activity's or a dialog's) into target/screen-NAME.png. */
    public static void shot(Window window, String name) throws Exception {
        View decor = window.getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bm = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bm));
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
