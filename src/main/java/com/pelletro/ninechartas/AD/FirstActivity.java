/*
 * Gates app start on a stored agreement flag. On first run it shows an agreement dialog that
 * cannot be cancelled. Once the user ticks the checkbox and confirms, it records acceptance, seeds
 * ten default folders on a background thread, starts application initialisation and shows a splash
 * ad. On later runs it skips the dialog and goes straight to initialisation and the ad. However
 * the ad ends, the activity then opens MainActivity and finishes. The flag is the boolean "data"
 * in the "DataUtil_1" preferences, the same store StartActivity reads.
 */
package com.pelletro.ninechartas.AD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelletro.mylibrary.CustomView.MyTexttview01;
import com.pelletro.mylibrary.Utils01.LayoutDialogUtil;
import com.pelletro.mylibrary.Utils01.TimeUtils;
import com.pelletro.ninechartas.Enity.Custom_Enums;
import com.pelletro.ninechartas.Enity.Folder_Data;
import com.pelletro.ninechartas.Handle.HandleFunction01;
import com.pelletro.ninechartas.MainActivity;
import com.pelletro.ninechartas.NineChartASApplication;
import com.pelletro.ninechartas.R;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class FirstActivity extends Activity {

    private static final String TAG = "SplashActivity00";
    private Intent mIntent;
    /**
     * Agreement dialog. showTip dismisses any instance still showing before it builds a new one.
     */
    private Dialog mDialog;
    /**
     * Records that the last tap on the message text hit a link span. The message view's own click
     * listener reads and clears it.
     */
    private boolean spanClicked;
    /**
     * Set on the first confirmed tap of the sure button, so repeated taps cannot seed folders or
     * start the ad a second time.
     */
    private boolean confirmed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        showTip();
    }

    private void showTip() {
        // Reads false when the key was never written, so a fresh install always sees the dialog.
        boolean agreement=getAgreementAccepted(this);
        if(!agreement){
            if (mDialog!=null&&mDialog.isShowing())
                mDialog.dismiss();
            mDialog = LayoutDialogUtil.createDialog(this, R.layout.dialog_xy_agreement);
            // Back presses and outside taps cannot close the dialog, so the two buttons are the
            // only exits.
            mDialog.setCancelable(false);
            TextView mIdContent = (TextView) mDialog.findViewById(R.id.id_content);
            MyTexttview01 mMsg = (MyTexttview01) mDialog.findViewById(R.id.msg);
            TextView mTvCancel  = (TextView) mDialog.findViewById(R.id.tv_cancel);
            TextView mTvSure = (TextView) mDialog.findViewById(R.id.tv_sure);
            CheckBox checkBox=(CheckBox)mDialog.findViewById(R.id.start_dialog01_check01);
            mMsg.setT_start(14, 20);
            mMsg.setT_color(Color.GREEN);
            mIdContent.setText("感谢您使用本软件，应国家工信部要求，" +
                    "同时为了更好地保护您的合法权益。" +
                    "请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》" +
                    "里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，" +
                    "即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。");
            mMsg.setNewclick(new MyTexttview01.OnclickColorTextListner() {
                @Override
                public void newTextClick(String s) {
                    // Set before the page opens so that the message view's click listener, if it
                    // fires for this same tap, skips toggling the checkbox.
                    spanClicked=true;
                    // A span whose text names the service agreement opens the server page. Any
                    // other span opens the privacy page. Both paths are built from ADSDK.HOST and
                    // ADSDK.appFlag.
                    if(s.contains("服务协议")){
                        HandleFunction01.Jump_web(FirstActivity.this,"《服务协议》",ADSDK.HOST+ "/" + ADSDK.appFlag+"/server.html");
                    }else {
                        HandleFunction01.Jump_web(FirstActivity.this,"《隐私政策》",ADSDK.HOST+ "/" + ADSDK.appFlag+"/private.html");
                    }
                }

                @Override
                public void newTextClick02(String s) {

                }
            });
            // Tapping the text outside the coloured spans toggles the checkbox. If a span click is
            // not followed by this listener, spanClicked stays set and the next plain tap only clears
            // it.
            mMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(spanClicked){
                        spanClicked=false;
                    }else{
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                }
            });
            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    // Declining stores nothing, so the dialog appears again on the next launch.
                    finish();
                }
            });
            mTvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming without the checkbox ticked only shows a warning toast and leaves
                    // the dialog open.
                    if(checkBox.isChecked()){
                        if(confirmed){
                            return;
                        }
                        confirmed=true;
                        // Seeding is not awaited and can still be running while startInit and the
                        // ad run.
                        BackgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                initdata();
                            }
                        });
                        // commit writes synchronously. Once the flag is stored, later launches
                        // take the else branch and never seed folders again.
                        setAgreementAccepted(FirstActivity.this,true);
                        NineChartASApplication.getInstance().startInit();
                        mDialog.dismiss();
                        showSplashAd();
                    }else{
                        ToastUtil.warning("请先同意隐私政策！");
                    }
                }
            });
        }else{
            // Returning users skip seeding; only initialisation and the ad run.
            NineChartASApplication.getInstance().startInit();
            showSplashAd();
        }
    }


    private void showSplashAd(){
        ADSDK.getInstance().showAD(this, true, new ADSDK.OnADFinishListener() {
            // The finished value is ignored, so every ad outcome leads to MainActivity.
            @Override
            public void result(boolean finished) {
                jumMain();
            }
        });
    }

    private void jumMain(){
        startActivity(new Intent(FirstActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home key codes, so back does not finish this activity
        // during the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true; //拦截事件
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setAgreementAccepted(Context context, boolean data) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("data", data)
                .commit();
    }

    private boolean getAgreementAccepted(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getBoolean("data", false);
    }

    /**
     * Inserts one folder for each of the first nine Treasure constants, titled with getT1 and
     * stamped with the current time, then a tenth catch-all folder. With twelve constants, the
     * last three are unused and there are still ten inserts. With fewer than nine, get(i) throws
     * IndexOutOfBoundsException on the background thread.
     */
    private void initdata() {
        List<Custom_Enums.Treasure> treasures = Arrays.asList(Custom_Enums.Treasure.values());
        for (int i = 0; i < 9; i++) {
            Folder_Data folder_data = new Folder_Data();
            folder_data.setFolder_title(treasures.get(i).getT1());
            folder_data.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
            NineChartASApplication.getInstance().insertData(folder_data);
        }
        Folder_Data folder_data = new Folder_Data();
        folder_data.setFolder_title("其它");
        folder_data.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
        NineChartASApplication.getInstance().insertData(folder_data);
    }

}
