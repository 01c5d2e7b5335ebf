/*
 * Robolectric tests that run slice() for real and wait for its main-thread callback before
 * checking anything. The first test paints a 300x200 bitmap as six distinct colour cells and
 * compares each returned tile with its cell. The second test checks the output-size arithmetic for
 * a three-tile row and the failure path for a null source. Both tests share one listener factory
 * that records results into a list or a flag. TestSupport.idleUntil is called with a condition on
 * that record before the results are read.
 */
package com.pelletro.ninechartas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.pelletro.ninechartas.Tools.slicer.BitmapSlicer;
import com.pelletro.ninechartas.Tools.slicer.SixPicBitmapSlicer;
import com.pelletro.ninechartas.Tools.slicer.ThreePicBitmapSlicer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The slicers' rules: tile count, row-major order and size, output size, and a failed slice. */
@RunWith(RobolectricTestRunner.class)
public class BitmapSlicerTest {

    @Test
    public void sixSlicerCutsTwoRowsOfThreeInReadingOrder() throws Exception {
        // a 3:2 picture whose six 100x100 cells each have their own colour
        Bitmap src = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(src);
        Paint p = new Paint();
        // Cell i covers column i % 3 and row i / 3. For example, i = 4 spans x 100..200 and y
        // 100..200. Its red channel of 40 * i (0 to 200) makes every cell's colour distinct.
        for (int i = 0; i < 6; i++) {
            p.setColor(Color.rgb(40 * i, 0, 255));
            c.drawRect(i % 3 * 100, i / 3 * 100, i % 3 * 100 + 100, i / 3 * 100 + 100, p);
        }
        List<List<Bitmap>> got = new ArrayList<>();
        SixPicBitmapSlicer six = new SixPicBitmapSlicer();
        assertEquals(3, six.getAspectX());
        assertEquals(2, six.getAspectY());
        six.setSrcBitmap(src).registerListener(listener(got, null)).slice();
        // slice cuts on its own thread and posts back to the main looper, so got stays empty until
        // the posted callback runs.
        TestSupport.idleUntil(() -> !got.isEmpty());
        List<Bitmap> tiles = got.get(0);
        assertEquals(6, tiles.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(100, tiles.get(i).getWidth());
            assertEquals(100, tiles.get(i).getHeight());
            // Sampling each tile's centre ties tile i to cell i, which confirms row-major order:
            // tile 3 must be the first cell of the second row.
            assertEquals("tile " + i, Color.rgb(40 * i, 0, 255), tiles.get(i).getPixel(50, 50));
        }
    }

    @Test
    public void outputSizeAndFailure() throws Exception {
        // 3:1 inside a 600x400 picture: the full width, a third of it high
        BitmapSlicer three = new ThreePicBitmapSlicer();
        // calculateOutputX gives min(600, 400 * 3 / 1) = 600, and calculateOutputY gives min(400,
        // 600 * 1 / 3) = 200.
        assertEquals(600, three.calculateOutputX(600, 400));
        assertEquals(200, three.calculateOutputY(600, 400));
        // an unreadable crop (no bitmap) reports a failure instead of throwing
        boolean[] failed = new boolean[1];
        // A null source makes getWidth throw inside the slicing thread; slice catches that
        // exception and posts onSliceFailed to the main thread.
        three.setSrcBitmap(null).registerListener(listener(new ArrayList<>(), failed)).slice();
        TestSupport.idleUntil(() -> failed[0]);
        assertTrue(failed[0]);
    }

    /**
     * failed may be null when only success is expected, as in the first test; got collects one
     * tile list per successful slice.
     */
    private static BitmapSlicer.BitmapSliceListener listener(List<List<Bitmap>> got, boolean[] failed) {
        return new BitmapSlicer.BitmapSliceListener() {
            @Override
            public void onSliceSuccess(Bitmap src, List<Bitmap> tiles) {
                got.add(tiles);
            }

            @Override
            public void onSliceFailed() {
                failed[0] = true;
            }
        };
    }
}
