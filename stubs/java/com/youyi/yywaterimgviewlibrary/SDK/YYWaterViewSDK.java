// Stand-in for youyi yywaterimgviewlibrary's YYWaterViewSDK (not served by any registry).
// Instead of the SDK's watermark editor it asks for the text in a dialog and draws it at the
// bottom right of a copy of the bitmap.
package com.youyi.yywaterimgviewlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.EditText;

public class YYWaterViewSDK {

    private static final YYWaterViewSDK instance = new YYWaterViewSDK();

    public static YYWaterViewSDK getInstance() {
        return instance;
    }

    public void startMarkByBitmap(Context context, Bitmap bitmap, OnMarkListener listener) {
        EditText editText = new EditText(context);
        editText.setHint("请输入水印文字");
        new AlertDialog.Builder(context)
                .setTitle("添加水印")
                .setView(editText)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> listener.result(true, mark(bitmap, editText.getText().toString())))
                .setNegativeButton("取消", (dialog, which) -> listener.result(false, null))
                .show();
    }

    private Bitmap mark(Bitmap bitmap, String text) {
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        paint.setTextSize(copy.getWidth() / 20f);
        paint.setTextAlign(Paint.Align.RIGHT);
        float margin = paint.getTextSize() / 2;
        new Canvas(copy).drawText(text, copy.getWidth() - margin, copy.getHeight() - margin, paint);
        return copy;
    }

    public interface OnMarkListener {
        void result(boolean success, Bitmap bitmap);
    }
}
