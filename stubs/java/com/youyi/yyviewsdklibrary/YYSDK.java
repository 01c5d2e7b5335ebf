// Stand-in for the youyi yyviewsdklibrary YYSDK (not served by any registry). Instead of the SDK's
// styled dialogs it keeps the Application for ToastUtil and shows a plain AlertDialog in showSure.
package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;

public class YYSDK {
    private static final YYSDK instance = new YYSDK();
    private Application application;

    public static YYSDK getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Context getContext() {
        return application;
    }

    /**
     * A confirm dialog: okText calls onConfirm, cancelText calls onCancel. cancelable lets the back
     * key close it, cancelOutside a touch outside; closing it that way calls neither listener.
     */
    public void showSure(Context context, String title, String msg, String cancelText, String okText,
                         boolean cancelable, boolean cancelOutside,
                         OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(cancelText, (d, which) -> cancelListener.onCancel())
                .setPositiveButton(okText, (d, which) -> confirmListener.onConfirm())
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.show();
    }
}
