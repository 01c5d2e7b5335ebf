package com.pelletro.ninechartas.Tools.slicer;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts the source bitmap into rows x columns equal square tiles, in row-major order. The crop
 * ratio is therefore columns:rows. slice() cuts on a background thread and calls the listener
 * on the main thread.
 */
public abstract class BitmapSlicer {
    private final int rows;
    private final int columns;
    private Bitmap srcBitmap;
    private BitmapSliceListener listener;

    protected BitmapSlicer(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public BitmapSlicer setSrcBitmap(Bitmap srcBitmap) {
        this.srcBitmap = srcBitmap;
        return this;
    }

    public BitmapSlicer registerListener(BitmapSliceListener listener) {
        this.listener = listener;
        return this;
    }

    public int getAspectX() {
        return columns;
    }

    public int getAspectY() {
        return rows;
    }

    /** Width of the largest columns:rows area that fits in srcWidth x srcHeight. */
    public int calculateOutputX(int srcWidth, int srcHeight) {
        return Math.min(srcWidth, srcHeight * columns / rows);
    }

    /** Height of the largest columns:rows area that fits in srcWidth x srcHeight. */
    public int calculateOutputY(int srcWidth, int srcHeight) {
        return Math.min(srcHeight, srcWidth * rows / columns);
    }

    public void slice() {
        final Bitmap src = srcBitmap;
        final BitmapSliceListener l = listener;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<Bitmap> tiles = new ArrayList<>();
            try {
                int w = src.getWidth() / columns;
                int h = src.getHeight() / rows;
                for (int r = 0; r < rows; r++) {
                    for (int c = 0; c < columns; c++) {
                        tiles.add(Bitmap.createBitmap(src, c * w, r * h, w, h));
                    }
                }
            } catch (RuntimeException e) {
                // No bitmap (an unreadable crop) or one too small to cut.
                e.printStackTrace();
                tiles = null;
            }
            final List<Bitmap> result = tiles;
            main.post(() -> {
                if (result == null) {
                    l.onSliceFailed();
                } else {
                    l.onSliceSuccess(src, result);
                }
            });
        }).start();
    }

    public interface BitmapSliceListener {
        void onSliceSuccess(Bitmap src, List<Bitmap> tiles);

        void onSliceFailed();
    }
}
