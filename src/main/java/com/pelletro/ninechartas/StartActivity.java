/*
 * Decides the first screen from the same agreement flag that FirstActivity uses. If the flag is
 * set, it moves to MainActivity after a 500 ms delay; otherwise it shows the agreement dialog.
 * Confirming with the checkbox ticked dismisses the dialog, seeds ten default folders on a
 * background thread and schedules the same delayed jump, which is also where the flag gets
 * written. Cancelling asks the application to exit. Link spans open their pages in
 * WebViewActivity.
 */
package com.pelletro.ninechartas;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelletro.mylibrary.CustomView.MyTexttview01;
import com.pelletro.mylibrary.Utils01.LayoutDialogUtil;
import com.pelletro.mylibrary.Utils01.TimeUtils;
import com.pelletro.ninechartas.Enity.Custom_Enums;
import com.pelletro.ninechartas.Enity.Folder_Data;
import com.pelletro.ninechartas.Utils.BaseActivity;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class StartActivity extends BaseActivity implements View.OnClickListener {

    private Dialog dialog;
    private TextView mTvTitle;
    private TextView mIdContent;
    private CheckBox mStartDialog01Check01;
    private MyTexttview01 mMsg;
    private TextView mTvCancel;
    private TextView mTvSure;
    /**
     * Guards the delayed jump so MainActivity is started and the flag written at most once, even
     * if more than one jump was scheduled.
     */
    private boolean jumped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        initView();
    }

    private void initView() {
        // Reads the "data" flag from "DataUtil_1"; it is false when the key is absent.
        boolean agreed = getAgreementAccepted(this);
        if (agreed) {
            Jump();
        } else {
            custom_dialog();
        }
    }

    private void custom_dialog() {
        dialog = LayoutDialogUtil.createDialog(this, R.layout.dialog_xy_agreement);
        // Back presses and outside taps cannot close the dialog; only the cancel and sure buttons
        // can.
        dialog.setCancelable(false);
        mTvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        mIdContent = (TextView) dialog.findViewById(R.id.id_content);
        mStartDialog01Check01 = (CheckBox) dialog.findViewById(R.id.start_dialog01_check01);
        mMsg = (MyTexttview01) dialog.findViewById(R.id.msg);
        mTvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        mTvSure = (TextView) dialog.findViewById(R.id.tv_sure);
        mIdContent.setText("感谢您使用本软件，应国家工信部要求，" +
                "同时为了更好地保护您的合法权益。" +
                "请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》" +
                "里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，" +
                "即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。");
        mMsg.setT_start(14, 20);
        mMsg.setT_color(Color.GREEN);
        mMsg.setNewclick(new MyTexttview01.OnclickColorTextListner() {
            @Override
            public void newTextClick(String s) {
                // Spans naming the service agreement open the server page; any other span opens
                // the privacy page.
                if (s.contains("服务协议")) {
                    Jump_web(StartActivity.this, "《服务协议》", "https://www.company.example/download/supertime/server.html");
                } else {
                    Jump_web(StartActivity.this, "《隐私政策》", "https://www.company.example/download/supertime/private.html");
                }
            }

            @Override
            public void newTextClick02(String s) {
            }
        });
        mTvCancel.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Exit is requested before the dialog is dismissed. The flag stays unset, so the
                // dialog appears again on the next launch.
                NineChartASApplication.getInstance().exit();
                dialog.dismiss();
                break;
            case R.id.tv_sure:
                // If the box is unticked, only a warning toast is shown and the dialog stays open.
                if (mStartDialog01Check01.isChecked()) {
                    // Dismissed at once, so a second tap cannot seed the folders again.
                    dialog.dismiss();
                    // Seeding is not awaited, so the 500 ms jump can run before the ten inserts
                    // finish.
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            initdata();
                        }
                    });
                    Jump();
                } else {
                    ToastUtil.warning("请勾选同意按钮才可继续！");
                }
                break;
        }
    }

    /**
     * Passes the title and url extras that WebViewActivity reads in its onCreate.
     */
    private void Jump_web(Context context, String text, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", text);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void Jump() {
        // A Handler built without a Looper binds to the calling thread's looper, here the main
        // thread, so the callback runs on the UI thread after 500 ms.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (jumped) {
                    return false;
                }
                jumped = true;
                // Acceptance is stored here rather than on the sure button. As a result it is
                // rewritten on every launch that already had it set, and only just before
                // MainActivity starts.
                setAgreementAccepted(StartActivity.this, true);
                startActivity(new Intent(StartActivity.this, MainActivity.class));
                finish();
                // Returning false passes the message on to the Handler's own handleMessage, which
                // does nothing by default.
                return false;
            }
        }).sendEmptyMessageDelayed(0, 500);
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
     * Same seeding as FirstActivity: nine folders from the first nine Treasure constants plus a
     * tenth catch-all. Fewer than nine constants makes get(i) throw.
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
