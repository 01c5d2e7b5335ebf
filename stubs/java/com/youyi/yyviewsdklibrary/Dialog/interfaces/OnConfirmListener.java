// Stand-in for the youyi yyviewsdklibrary confirm callback: called by YYSDK.showSure's OK button.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
