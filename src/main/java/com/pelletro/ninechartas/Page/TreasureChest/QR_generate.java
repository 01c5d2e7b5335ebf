/*
 * Builds a QR code image from user text and lets it be saved or shared. onCreate fills the text
 * from an optional "result" intent extra and clears the shareimgs folder in the background. init
 * wires the buttons and two colour swatches, and the picked colours are kept in forger and
 * background. Pressing generate hands the text and both colours to GenerateOP and keeps the
 * returned bitmap in resultmap, which every save and share button checks before acting. saveop
 * writes that bitmap to a file, records it as a Tiles_Data row and closes the activity.
 */
package com.pelletro.ninechartas.Page.TreasureChest;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pelletro.mylibrary.CustomView.MyImgView;
import com.pelletro.mylibrary.CustomView.svprogresshud.SVProgressHUD;
import com.pelletro.mylibrary.Utils01.TimeUtils;
import com.pelletro.mylibrary.tools.FileUtils;
import com.pelletro.ninechartas.CustomView.MyText_shuView;
import com.pelletro.ninechartas.Enity.Tiles_Data;
import com.pelletro.ninechartas.Handle.GenerateOP;
import com.pelletro.ninechartas.NineChartASApplication;
import com.pelletro.ninechartas.R;
import com.pelletro.ninechartas.Utils.BaseActivity;
import com.youyi.yycolorpickerlibrary.Core.YYColorPickerSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.util.Date;

public class QR_generate extends BaseActivity implements View.OnClickListener, TitleBarView.onItemClickListener {
    private TitleBarView mGenerateTitlebar;
    private Button mGenerateOp;
    private Button mGenerateSave;
    private MyImgView mGenerateForger;
    private MyImgView mGenerateBackground;
    private ImageView mGenerateQrimg;
    private Button mGenerateSaveb;
    private Button mGenerateShare;//分享
    private MyText_shuView mGenerateContext;

    /**
     * Foreground colour, read only when generate is pressed, so a new pick has no effect on
     * resultmap until the code is generated again.
     */
    private int forger=Color.BLACK;//前色
    /**
     * Background colour, handled the same way; it starts as white, matching the swatch painted in
     * init.
     */
    private int background=Color.WHITE;//后色
    /**
     * Stays null until a generation succeeds; the save, saveb and share branches refuse to act
     * while it is null.
     */
    private Bitmap resultmap=null;//生成的结果
    /**
     * Set once from the intent and not updated when the text is edited; saveop uses whether it is
     * null to pick the folder id.
     */
    private String resultstring=null;//结果字符串
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treasure_qr_generate);

        init();

        // ScanQr passes its scan text under this key; when the activity is opened without it, the
        // text field keeps its layout default.
        resultstring=getIntent().getStringExtra("result");
        if (resultstring!=null)
            mGenerateContext.setText(resultstring);

        // Deletion runs off the UI thread; any exception is only printed, so a missing folder does
        // not stop the screen from opening.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtils.delete_File(new File(getFilesDir() + "/shareimgs").getAbsolutePath());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    public void init(){
        mGenerateTitlebar = (TitleBarView) findViewById(R.id.generate_titlebar);
        mGenerateQrimg = (ImageView) findViewById(R.id.generate_qrimg);
        mGenerateForger = (MyImgView) findViewById(R.id.generate_forger);
        mGenerateBackground = (MyImgView) findViewById(R.id.generate_background);
        mGenerateOp = (Button) findViewById(R.id.generate_op);
        mGenerateSave = (Button) findViewById(R.id.generate_save);
        mGenerateSaveb = (Button) findViewById(R.id.generate_saveb);
        mGenerateContext = (MyText_shuView) findViewById(R.id.generate_context);


       mGenerateShare =  (Button) findViewById(R.id.generate_share);
       mGenerateShare.setOnClickListener(this);
        mGenerateOp.setOnClickListener(this);
        mGenerateSave.setOnClickListener(this);
        mGenerateSaveb.setOnClickListener(this);
        // Paints the background swatch white so it matches the initial value of the background
        // field.
        mGenerateBackground.setmImgImg(new ColorDrawable(Color.WHITE));
        mGenerateTitlebar.setOnItemClickListener(this);


        mGenerateForger.setOnItemClickeListener(new MyImgView.onItemClickListener() {
            @Override
            public void result(View view) {
                // The picker always opens with black preselected; its callback updates both the
                // swatch and the forger field.
                YYColorPickerSDK.getInstance().choseColor(QR_generate.this, Color.BLACK, true, new YYColorPickerSDK.OnColorListener() {
                    @Override
                    public void result(int value, String color) {
                        mGenerateForger.setmImgImg(new ColorDrawable(value));
                        forger=value;
                    }
                });
            }
        });
        mGenerateBackground.setOnItemClickeListener(new MyImgView.onItemClickListener() {
            @Override
            public void result(View view) {
                // Same flow for the background colour, also opening with black preselected rather
                // than the current background value.
                YYColorPickerSDK.getInstance().choseColor(QR_generate.this, Color.BLACK, true, new YYColorPickerSDK.OnColorListener() {
                    @Override
                    public void result(int value, String color) {
                        mGenerateBackground.setmImgImg(new ColorDrawable(value));
                        background=value;
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.generate_op:
                // An empty text field is rejected before the progress overlay is shown, so no
                // overlay is left open.
                if (mGenerateContext.getText().length()==0){
                    ToastUtil.warning("二维码需要输入内容");
                }else{
                    SVProgressHUD.showWithStatus(this,"正在生成");
                    // Colours are read at this moment; 0, 300 and 300 are passed through unchanged
                    // to GenerateOP, and the listener receives the outcome.
                    GenerateOP.generateCodeBtnClick(mGenerateContext.getText(), forger, background, 0,300, 300, new GenerateOP.OnGenerateQRListner() {
                        @Override
                        public void result(boolean isSuccess, Bitmap qrCode, String msg) {
                            if (isSuccess) {
                                resultmap = qrCode;
                                mGenerateQrimg.setImageBitmap(qrCode);
                                mGenerateQrimg.setVisibility(View.VISIBLE);
                                ToastUtil.success("生成成功");
                            }else{
                                ToastUtil.warning(msg);
                            }
                            // Dismissed after both branches, so a failed generation also clears
                            // the overlay.
                            SVProgressHUD.dismiss();
                        }
                    });
                }
                break;
            case R.id.generate_saveb:
                if (resultmap!=null) {
                    SVProgressHUD.showWithStatus(this,"正在保存...");
                    // Writes the bitmap under shareimgs, named with the current millisecond time,
                    // then passes the returned path to noticSystem; both calls run on the UI
                    // thread before the overlay is dismissed.
                    NineChartASApplication.getInstance().noticSystem(NineChartASApplication.getInstance().saveBitmpToAPPFile(resultmap,"shareimgs",String.valueOf(System.currentTimeMillis())));
                    ToastUtil.success("保存成功");
                    SVProgressHUD.dismiss();
                }else{
                    ToastUtil.warning("请先生成二维码");
                }
                break;
            case R.id.generate_save://保存到应用
                if (resultmap!=null) {
                    saveop();
                }else{
                    ToastUtil.warning("请先生成二维码");
                }
                break;
            case R.id.generate_share://分享
                if (resultmap!=null) {
                    SVProgressHUD.showWithStatus(this,"正在加载");
                   // Writes a fresh file for each share; the shareimgs folder is emptied again at
                   // the next onCreate.
                   NineChartASApplication.getInstance().Share_img(this, NineChartASApplication.getInstance().saveBitmpToAPPFile(resultmap,"shareimgs",String.valueOf(System.currentTimeMillis())));
                    SVProgressHUD.dismiss();
                }else{
                    ToastUtil.warning("请先生成二维码");
                }
                break;
        }
    }

    /**
     * 保存
     */
    private  void saveop(){
        // Saves the bitmap and stores a record for it off the UI thread, then closes the screen.
        SVProgressHUD.showWithStatus(this,"正在保存");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Tiles_Data tiles_data=new Tiles_Data();
                tiles_data.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
                // Example: opened from the scanner with text, resultstring is non-null and the
                // record goes to folder 5; opened directly, it goes to folder 4.
                tiles_data.setFolder_id(resultstring==null?4L:5L);
                // Data01 holds the path returned for the bitmap file written under qrcode_.
                tiles_data.setData01(NineChartASApplication.getInstance().saveBitmpToAPPFile(resultmap,"qrcode_",String.valueOf(System.currentTimeMillis())));
                NineChartASApplication.getInstance().insertData(tiles_data);
                // UI work is posted back to the main thread and delayed by 68 ms before the
                // overlay is dismissed and the activity finished.
                runOnUiThread(() -> new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.dismiss();
                        ToastUtil.success("保存到应用了！");
                        QR_generate.this.finish();
                    }
                },68));
            }
        });
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void onMenuClick(View v) {

    }

    private long backPressedTime;
    private static final int EXIT_TIMEOUT = 2000;//退出2秒有效
    @Override
    public void onBackPressed() {
        // backPressedTime starts at 0, so the first press always enters this branch. Example: a
        // press at t=0 while the overlay shows only dismisses it; a second press at t=1500 is
        // within 2000 ms and closes the activity.
        if (System.currentTimeMillis() - backPressedTime > EXIT_TIMEOUT) {
            backPressedTime = System.currentTimeMillis();
            if (SVProgressHUD.isShowing(this)){
                SVProgressHUD.dismiss();
            }else{
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
