package com.pelletro.mylibrary.CustomView.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelletro.mylibrary.R;

/**
 * A progress box with a status text, laid over the whole content of the given activity. The
 * cover takes all taps until dismiss(). Key presses still reach the activity, so its
 * onBackPressed can ask isShowing and dismiss it. One box shows at a time.
 */
public class SVProgressHUD {

    private static View current;

    public static void showWithStatus(Context context, String status) {
        dismiss();
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        current = LayoutInflater.from(context).inflate(R.layout.lib_svprogresshud, content, false);
        ((TextView) current.findViewById(R.id.lib_svprogresshud_status)).setText(status);
        content.addView(current);
    }

    /** The same box; the callers dismiss it when the work they start is done. */
    public static void showSuccessWithStatus(Context context, String status) {
        showWithStatus(context, status);
    }

    public static void dismiss() {
        if (current != null) {
            ((ViewGroup) current.getParent()).removeView(current);
            current = null;
        }
    }

    public static boolean isShowing(Context context) {
        return current != null && current.getContext() == context;
    }
}
