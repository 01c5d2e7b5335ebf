/*
 * Static helpers for dp conversion, stored counters, file names and image formats. dp and count
 * reach a context through NineChartASApplication rather than a parameter. FORAMT is the one suffix
 * rule that both getFormat and getMIMEType switch on, which keeps the compress format and the MIME
 * type in step for any path.
 */
package com.pelletro.ninechartas.Handle;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.Formatter;

import com.pelletro.ninechartas.NineChartASApplication;

import java.io.File;

/**
 * 数据处理工具（全部静态）
 */
public class HandleData {

    /**
     * dp 转 px
     */
    public static int dp(int dp) {
        // Adding 0.5 before the int cast rounds instead of truncating: 5 dp at density 1.5 is 7.5,
        // giving 8 rather than 7.
        return (int) (dp * NineChartASApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 读取 NineChartASApplication.setIntegerData 保存的计数（DataUtil_1 中的 key）
     */
    public static int count(String key) {
        return NineChartASApplication.getInstance().getIntegerData(key);
    }

    /**
     * 文件后缀，带点且小写，如 ".png"、".jpg"、".webp"；".jpeg" 记作 ".jpg"，没有后缀时为 ""
     */
    public static String FORAMT(String path) {
        String name = new File(path).getName();
        // Only the file name is searched, so a dot in a folder such as /a.b/c is not read as a
        // suffix; "x.tar.gz" gives ".gz".
        int i = name.lastIndexOf('.');
        String format = i < 0 ? "" : name.substring(i).toLowerCase();
        return format.equals(".jpeg") ? ".jpg" : format;
    }

    /**
     * 与后缀对应的压缩格式，jpg 与 webp 之外都按 PNG
     */
    public static Bitmap.CompressFormat getFormat(String path) {
        // Upper-case names and ".jpeg" land in these cases, since FORAMT lowercases and maps
        // ".jpeg" to ".jpg"; no suffix falls through to PNG.
        switch (FORAMT(path)) {
            case ".jpg":
                return Bitmap.CompressFormat.JPEG;
            case ".webp":
                return Bitmap.CompressFormat.WEBP;
            default:
                return Bitmap.CompressFormat.PNG;
        }
    }

    /**
     * 文件大小，如 "1.2 MB"
     */
    public static String FlieSize(Context context, String path) {
        return Formatter.formatFileSize(context, new File(path).length());
    }

    /**
     * 图片的 MIME 类型，与 getFormat 的格式一致
     */
    public static String getMIMEType(File file) {
        switch (FORAMT(file.getPath())) {
            case ".jpg":
                return "image/jpeg";
            case ".webp":
                return "image/webp";
            default:
                return "image/png";
        }
    }

    /**
     * 把文件移到 destDir 文件夹（不存在则创建），返回新路径，失败返回 null
     */
    public static String moveFile(String srcPath, String destDir) {
        File src = new File(srcPath);
        File dest = new File(destDir, src.getName());
        // renameTo reports failure as false rather than throwing, and that becomes the null
        // result.
        dest.getParentFile().mkdirs();
        return src.renameTo(dest) ? dest.getAbsolutePath() : null;
    }

    /**
     * 文件名去掉后缀，如 "/a/b/123.png" 得 "123"
     */
    public static String PATHNAME(String path) {
        String name = new File(path).getName();
        int i = name.lastIndexOf('.');
        // A name without a dot is returned whole; ".nomedia" gives an empty string.
        return i < 0 ? name : name.substring(0, i);
    }
}
