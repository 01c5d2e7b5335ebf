/*
 * Encodes a bitmap on a background executor and writes it into a shareimgs folder under the app's
 * files directory, then reports the result through a callback. The caller picks the
 * Bitmap.CompressFormat, the quality and a file suffix. The saved path, or null on any exception,
 * is passed to onResult from the worker thread, not from the caller's thread.
 */
package com.pelletro.ninechartas.Handle;

import android.graphics.Bitmap;

import com.pelletro.ninechartas.NineChartASApplication;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class CompressUtils {

    public interface onResultListener{
        void onResult(String path);
    }

    /**
     * format is appended as given to a millisecond timestamp, so it should include the dot; for
     * example, ".png" yields a name like <millis>.png.
     */
    public static void compress(Bitmap bitmap, Bitmap.CompressFormat compressFormat,int quality, String format,onResultListener onResultListener){
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(compressFormat, quality, baos);
                    InputStream is = new ByteArrayInputStream(baos.toByteArray());
                    //文件夹不存在则自动创建
                    File file = new File(NineChartASApplication.getContext().getFilesDir() + "/shareimgs", System.currentTimeMillis() + format);
                    if (!file.exists()) {
                        //创建文件夹
                        new File(file.getParent()).mkdirs();
                        file.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    // 1024 / 100 is integer division, so the copy loop reads 10 bytes per call.
                    byte[] buffer = new byte[1024 / 100];
                    int len = 0;
                    baos = new ByteArrayOutputStream();
                    while ((len = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    fos.write(baos.toByteArray());
                    baos.close();
                    is.close();
                    fos.flush();
                    fos.close();

                    // This runs on the executor thread, so a listener that touches views must post
                    // back to the main thread.
                    onResultListener.onResult(file.getAbsolutePath());

                } catch (Exception e) {
                    e.printStackTrace();
                    onResultListener.onResult(null);
                }
            }
        });

    }
}
