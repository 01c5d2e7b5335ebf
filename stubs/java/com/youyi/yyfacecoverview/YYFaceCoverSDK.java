// Stand-in for youyi yyfacecoverview's YYFaceCoverSDK (not served by any registry).
// Instead of the SDK's detector it finds faces with android.media.FaceDetector and covers each
// face's area on a copy with a mosaic whose blocks are strength percent of the face's width.
package com.youyi.yyfacecoverview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;

public class YYFaceCoverSDK {

    private static final int MAX_FACES = 10;

    private static final YYFaceCoverSDK instance = new YYFaceCoverSDK();

    public static YYFaceCoverSDK getInstance() {
        return instance;
    }

    /** Only CoverType.Blur exists. Calls back at once, on the calling thread. */
    public void coverFace(Bitmap bitmap, CoverType type, int strength, OnFaceBitmapListener listener) {
        // FaceDetector needs an RGB_565 bitmap of even width.
        int width = bitmap.getWidth() / 2 * 2;
        Bitmap rgb565 = Bitmap.createBitmap(width, bitmap.getHeight(), Bitmap.Config.RGB_565);
        new Canvas(rgb565).drawBitmap(bitmap, 0, 0, null);
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
        int count = new FaceDetector(width, bitmap.getHeight(), MAX_FACES).findFaces(rgb565, faces);
        if (count == 0) {
            listener.onResult(false, null);
            return;
        }
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(copy);
        PointF mid = new PointF();
        for (int i = 0; i < count; i++) {
            // The detector gives the point between the eyes and the eyes' distance; the face is
            // taken as 3 eye distances wide, from 1.5 above to 2 below that point.
            faces[i].getMidPoint(mid);
            float d = faces[i].eyesDistance();
            Rect r = new Rect((int) (mid.x - 1.5f * d), (int) (mid.y - 1.5f * d), (int) (mid.x + 1.5f * d), (int) (mid.y + 2f * d));
            r.intersect(0, 0, copy.getWidth(), copy.getHeight());
            int block = Math.max(1, r.width() * strength / 100);
            Bitmap small = Bitmap.createScaledBitmap(Bitmap.createBitmap(copy, r.left, r.top, r.width(), r.height()),
                    Math.max(1, r.width() / block), Math.max(1, r.height() / block), true);
            canvas.drawBitmap(Bitmap.createScaledBitmap(small, r.width(), r.height(), false), r.left, r.top, null);
        }
        listener.onResult(true, copy);
    }

    public interface OnFaceBitmapListener {
        void onResult(boolean success, Bitmap bitmap);
    }
}
