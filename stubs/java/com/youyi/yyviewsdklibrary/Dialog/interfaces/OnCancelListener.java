// Stand-in for the youyi yyviewsdklibrary cancel callback: called by YYSDK.showSure's cancel button.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnCancelListener {
    void onCancel();
}
