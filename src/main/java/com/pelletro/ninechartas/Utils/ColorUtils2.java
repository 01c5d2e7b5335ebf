/*
 * Turns hex colour text into readable rgb()/argb() strings, returning any text without a leading #
 * unchanged.
 */
package com.pelletro.ninechartas.Utils;

public class ColorUtils2 {

    /**
     * "#RRGGBB" 转 "rgb(r,g,b)"；不是 # 开头的文字（如 "未选择颜色"）原样返回
     */
    public static String hex2Rgb(String hex) {
        if (!hex.startsWith("#")) {
            return hex;
        }
        // Six hex digits fit an int. For example, "#FF8000" gives 0xFF8000, which becomes
        // rgb(255,128,0).
        int color = Integer.parseInt(hex.substring(1), 16);
        return "rgb(" + (color >> 16 & 0xff) + "," + (color >> 8 & 0xff) + "," + (color & 0xff) + ")";
    }

    /**
     * "#AARRGGBB" 转 "argb(a,r,g,b)"；不是 # 开头的文字（如 "未选择颜色"）原样返回
     */
    public static String hex2aRgb(String hex) {
        if (!hex.startsWith("#")) {
            return hex;
        }
        // Parsed as long because eight hex digits with alpha above 7F overflow int. For example,
        // "#80FF0000" gives argb(128,255,0,0).
        long color = Long.parseLong(hex.substring(1), 16);
        return "argb(" + (color >> 24 & 0xff) + "," + (color >> 16 & 0xff) + "," + (color >> 8 & 0xff) + "," + (color & 0xff) + ")";
    }
}
