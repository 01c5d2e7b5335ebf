package com.pelletro.mylibrary.Utils01;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class LayoutDialogUtil {

    /** Shows a dialog without a title whose content is the given layout, and returns it. */
    public static Dialog createDialog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }
}
