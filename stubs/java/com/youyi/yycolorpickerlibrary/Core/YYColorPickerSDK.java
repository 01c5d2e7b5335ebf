// Stand-in for youyi yycolorpickerlibrary's YYColorPickerSDK (not served by any registry).
// Instead of the SDK's colour wheel it shows a dialog listing a few preset colours (the one equal
// to the start colour is checked); tapping one reports it.
package com.youyi.yycolorpickerlibrary.Core;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;

public class YYColorPickerSDK {

    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
    private static final String[] NAMES = {"黑色", "白色", "灰色", "红色", "黄色", "绿色", "青色", "蓝色", "品红"};

    private static final YYColorPickerSDK instance = new YYColorPickerSDK();

    public static YYColorPickerSDK getInstance() {
        return instance;
    }

    /** The boolean argument is not used. */
    public void choseColor(Context context, int initColor, boolean showAlpha, OnColorListener listener) {
        int checked = -1;
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == initColor) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setTitle("选择颜色")
                .setSingleChoiceItems(NAMES, checked, (dialog, which) -> {
                    dialog.dismiss();
                    listener.result(COLORS[which], String.format("#%08X", COLORS[which]));
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface OnColorListener {
        void result(int color, String hex);
    }
}
