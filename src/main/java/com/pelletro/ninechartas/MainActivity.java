/*
 * Hosts the app's home screen: a three-column grid of image tools and a side drawer of settings
 * rows. A tap on a tool tile may first play a reward ad, then passes through totreasure, which
 * checks storage permission, and chooseimg, which opens the image picker. The chosen paths either
 * start the tool's activity or go to the watermark or face-blur SDK, whose results savewater and
 * savemosai store off the main thread. The ad prompt depends on the stored integer "vip009", which
 * is reset to 0 after any finished ad. init must run before onResume, since onResume reads
 * mReward.
 */
package com.pelletro.ninechartas;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.mylibrary.CustomView.svprogresshud.SVProgressHUD;
import com.pelletro.mylibrary.Enity.Chu_Recyle01;
import com.pelletro.mylibrary.Enity.Recyle01;
import com.pelletro.mylibrary.Utils01.DefaultItemDecoration;
import com.pelletro.mylibrary.Utils01.TimeUtils;
import com.pelletro.mylibrary.adapter.Chu_Recyle_Adapter01;
import com.pelletro.mylibrary.adapter.Recyle_Adapter01;
import com.pelletro.ninechartas.AD.ADSDK;
import com.pelletro.ninechartas.Enity.Custom_Enums;
import com.pelletro.ninechartas.Enity.Tiles_Data;
import com.pelletro.ninechartas.Handle.GenerateOP;
import com.pelletro.ninechartas.Handle.HandleData;
import com.pelletro.ninechartas.Handle.HandleFunction01;
import com.pelletro.ninechartas.Page.HistoryEnitys;
import com.pelletro.ninechartas.Page.Set_Page.Set_main;
import com.pelletro.ninechartas.Page.TreasureChest.Compresser;
import com.pelletro.ninechartas.Page.TreasureChest.ConvertToFormat;
import com.pelletro.ninechartas.Page.TreasureChest.Eyedropper;
import com.pelletro.ninechartas.Page.TreasureChest.LongSplicer;
import com.pelletro.ninechartas.Page.TreasureChest.NineSlicer;
import com.pelletro.ninechartas.Page.TreasureChest.QR_generate;
import com.pelletro.ninechartas.Page.TreasureChest.ScanQr;
import com.pelletro.ninechartas.Utils.BaseActivity;
import com.pelletro.ninechartas.Utils.RandomUtil;
import com.youyi.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.youyi.imgsdklibrary.data.ImageBean;
import com.youyi.yyfacecoverview.CoverType;
import com.youyi.yyfacecoverview.YYFaceCoverSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.youyi.yywaterimgviewlibrary.SDK.YYWaterViewSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The activity registers itself as the settings button's click handler and as the title bar's
 * listener, so onClick, onBackClick, onMenuClick and onTitleClick are all called from those views.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, TitleBarView.onItemClickListener {

    /**
     * Root drawer whose START-side panel holds the settings list. The title bar's back button
     * opens it.
     */
    private DrawerLayout mTextDrawerLayout;
    private TitleBarView mNineTitlebar;
    private RecyclerView mNineCustom;
    /**
     * Reward-ad icon. Its visibility is decided on every onResume.
     */
    private ImageView mReward;
    private Button mSetB1;
    private RecyclerView mSetItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
    }

    /**
     * init_set runs first and wires the drawer contents. The title bar listener can only be set
     * after init_data, because mNineTitlebar is assigned there.
     */
    public void init() {
        init_set();
        init_data();
        mNineTitlebar.setOnItemClickListener(this);
    }

    private void init_data() {
        mTextDrawerLayout = (DrawerLayout) findViewById(R.id.text_drawer_layout);

        mNineTitlebar = (TitleBarView) findViewById(R.id.nine_titlebar);

        mNineCustom = (RecyclerView) findViewById(R.id.nine_custom);

        // One tile for each Custom_Enums.Treasure constant, in declaration order, built from its
        // title and image. Click handling later matches on these titles, so a renamed constant
        // needs the matching case label changed too.
        final List<Recyle01> list = Arrays.asList(Custom_Enums.Treasure.values())
                .stream()
                .map(treasure -> new Recyle01(treasure.getT1(), treasure.getImgs(), 1L)).collect(Collectors.toList());
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        mNineCustom.setLayoutManager(mLayoutManager);
        DefaultItemDecoration mDecoration = new DefaultItemDecoration(getResources().getColor(2131099978), HandleData.dp(8), HandleData.dp(8), 99);
        mNineCustom.addItemDecoration(mDecoration);
        final Recyle_Adapter01 mAdapter = new Recyle_Adapter01(this, list, true, R.drawable.bianhua02);
        mNineCustom.setAdapter(mAdapter);
        mAdapter.set_linsize(88);
        // The position from the adapter indexes list, so the tile's title picks the target. A
        // title with no matching case does nothing in either branch.
        mAdapter.setClick(new Recyle_Adapter01.onRecyle01Listner() {
            @Override
            public void click(int position) {
                // Gate for the ad. The value HandleData.count returns for "vip009" is compared
                // against a random number from RandomUtil with bounds 3 and 10. Only when the
                // count is larger is an ad shown before the tool opens; otherwise the tool opens
                // directly in the else branch.
                if (RandomUtil.getRandomNum(3,10) < HandleData.count("vip009")) {
                    ADSDK.getInstance().showAD(MainActivity.this, false, new ADSDK.OnADFinishListener() {
                        @Override
                        public void result(boolean result) {
                            // Runs whatever result the ad reports. It thanks the user ("Thanks for
                            // your support!") and resets "vip009" to 0, so the next taps skip the
                            // ad until the count grows again.
                            ToastUtil.info("感谢支持！");
                            NineChartASApplication.getInstance().setIntegerData("vip009", 0);
                            switch (list.get(position).getT1()) {
                                case "二维码解码":
                                    totreasure(list.get(position).getT1(), 1, ScanQr.class);
                                    break;
                                case "生成二维码":
                                    totreasure(list.get(position).getT1(), 1, QR_generate.class);
                                    break;
                                case "图片转格式":
                                    totreasure(list.get(position).getT1(), 1, ConvertToFormat.class);
                                    break;
                                case "加水印":
                                    // The watermark tool passes HandleData.class only as a marker.
                                    // chooseimg compares against it to route the image to the
                                    // watermark SDK instead of starting an activity.
                                    totreasure(list.get(position).getT1(), 1, HandleData.class);
                                    break;
                                case "取色器":
                                    totreasure(list.get(position).getT1(), 1, Eyedropper.class);
                                    break;
                                case "人脸打码":
                                    // GenerateOP.class is likewise a marker that chooseimg routes
                                    // to face blurring.
                                    totreasure(list.get(position).getT1(), 1, GenerateOP.class);
                                    break;

                                case "图片压缩":
                                    totreasure(list.get(position).getT1(), 1, Compresser.class);
                                    break;
                                case "长图拼图":
                                    // The long-image splicer alone gets 9 as the picker count.
                                    // chooseimg sends its paths as a list, while a count of 1
                                    // sends a single path string.
                                    totreasure(list.get(position).getT1(), 9, LongSplicer.class);
                                    break;
                                case "九宫格切图":
                                    totreasure(list.get(position).getT1(), 1, NineSlicer.class);
                                    break;
                            }
                        }
                    });
                } else {
                    switch (list.get(position).getT1()) {
                        case "二维码解码":
                            totreasure(list.get(position).getT1(), 1, ScanQr.class);
                            break;
                        case "生成二维码":
                            totreasure(list.get(position).getT1(), 1, QR_generate.class);
                            break;
                        case "图片转格式":
                            totreasure(list.get(position).getT1(), 1, ConvertToFormat.class);
                            break;
                        case "加水印":
                            totreasure(list.get(position).getT1(), 1, HandleData.class);
                            break;
                        case "取色器":
                            totreasure(list.get(position).getT1(), 1, Eyedropper.class);
                            break;
                        case "人脸打码":
                            totreasure(list.get(position).getT1(), 1, GenerateOP.class);
                            break;

                        case "图片压缩":
                            totreasure(list.get(position).getT1(), 1, Compresser.class);
                            break;
                        case "长图拼图":
                            totreasure(list.get(position).getT1(), 9, LongSplicer.class);
                            break;
                        case "九宫格切图":
                            totreasure(list.get(position).getT1(), 1, NineSlicer.class);
                            break;
                    }
                }

            }

            @Override
            public void longclick() {
                // A long press hands the same list back to the adapter with both flags false.
                mAdapter.setData(list, false, false);
            }

            @Override
            public void checkclick(boolean check, int position) {

            }
        });

        mReward = (ImageView) findViewById(R.id.reward);
        mReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays an ad directly from the reward icon, with the same thank-you toast and
                // "vip009" reset as the tile-click path.
                ADSDK.getInstance().showAD(MainActivity.this, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean result) {
                        ToastUtil.info("感谢支持！");
                        NineChartASApplication.getInstance().setIntegerData("vip009", 0);

                    }
                });
            }
        });
    }

    /**
     * Sends a tool to its next step. nums is the picker count and jumpclass is either the activity
     * to start or a marker class. If the chosen channel check fails or the user cancels, a "好吧"
     * ("okay then") toast is shown and nothing opens.
     */
    private <T> void totreasure(String title, int nums, Class<T> jumpclass) {
        // Titles containing "二维码" (QR code), the decoder and the generator, skip permission
        // handling and the picker and start their activity at once.
        if (title.contains("二维码")) {
            startActivity(new Intent(MainActivity.this, jumpclass));
        } else {
            // For channel values beginning "HW" or "HO", only READ_EXTERNAL_STORAGE is checked. If
            // it is missing, confirming the dialog still goes straight to chooseimg, without
            // YYPerUtils.sd being called.
            if (ADSDK.nowCheckVersion.startsWith("HW") || ADSDK.nowCheckVersion.startsWith("HO")) {//华为不去申请权限
                if (YYPerUtils.checkHasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    chooseimg(jumpclass, nums);
                } else {
                    // The dialog asks whether to allow storage access, naming the tool's title as
                    // the reason, with "取消" (cancel) and "确定" (confirm) buttons.
                    YYSDK.getInstance().showSure(MainActivity.this, "是否允许我们获取存储权限", "为了正常使用" + title + "功能，我们需要获取存储权限", "取消", "确定", true, true, new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    chooseimg(jumpclass, nums);
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    ToastUtil.info("好吧");
                                }
                            }
                    );

                }
            } else {
                // For other channels, confirming the dialog goes through YYPerUtils.sd. The picker
                // opens only when that callback reports success.
                if (YYPerUtils.hasSD()) {
                    chooseimg(jumpclass, nums);
                } else {
                    YYSDK.getInstance().showSure(MainActivity.this, "是否允许我们获取存储权限", "为了正常使用" + title + "功能，我们需要获取存储权限", "取消", "确定", true, true, new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    YYPerUtils.sd(new OnPerListener() {
                                        @Override
                                        public void result(boolean result, String info) {
                                            if (result) {
                                                chooseimg(jumpclass, nums);
                                            } else {
                                                ToastUtil.info("好吧");
                                            }
                                        }
                                    });
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    ToastUtil.info("好吧");
                                }
                            }
                    );
                }
            }
        }

    }

    /**
     * Opens the image picker with nums as the count and routes the result by jumpclass. Most
     * branches read only datas.get(0), so they assume the picker returned at least one image on
     * success.
     */
    private <T> void chooseimg(Class<T> jumpclass, int nums) {
        YYImgSDK.getInstance(this).chosePic(null, false, nums, new YYImgSDK.OnPicListener() {
            @Override
            public void result(boolean result, String tag, List<ImageBean> datas) {
                if (result) {
                    if (jumpclass == HandleData.class) {
                        // The watermark editor gets a Bitmap decoded from the first chosen file.
                        // The original path goes along to savewater so the source image is stored
                        // next to the marked one.
                        YYWaterViewSDK.getInstance().startMarkByBitmap(MainActivity.this, BitmapFactory.decodeFile(datas.get(0).getImagePath()), new YYWaterViewSDK.OnMarkListener() {
                            @Override
                            public void result(boolean result, Bitmap bitmap) {
                                if (result) {
                                    savewater(bitmap, datas.get(0).getImagePath());
                                } else {
                                    ToastUtil.info("获取图片失败");
                                }
                            }
                        });
                    } else if (jumpclass == GenerateOP.class) {
                        // Blurs detected faces with CoverType.Blur and a strength argument of 20.
                        // A false result is reported as "没有检测到人脸" (no face detected), and nothing
                        // is saved.
                        YYFaceCoverSDK.getInstance().coverFace(BitmapFactory.decodeFile(datas.get(0).getImagePath()), CoverType.Blur, 20, new YYFaceCoverSDK.OnFaceBitmapListener() {
                            @Override
                            public void onResult(boolean b, Bitmap bitmap) {
                                if (b) {
                                    savemosai(bitmap, datas.get(0).getImagePath());
                                } else {
                                    ToastUtil.err("没有检测到人脸");
                                }
                            }
                        });
                    } else {
                        // Receivers read the "imgpath" extra. It holds a single String when nums
                        // is 1 and an ArrayList of path Strings otherwise, so a receiving activity
                        // must read the type that matches its count.
                        if (nums == 1) {
                            Intent intent = new Intent(MainActivity.this, jumpclass);
                            intent.putExtra("imgpath", datas.get(0).getImagePath());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MainActivity.this, jumpclass);
                            intent.putExtra("imgpath", (ArrayList<String>) datas.stream().map(imageBean -> imageBean.getImagePath()).collect(Collectors.toList()));
                            startActivity(intent);
                        }
                    }
                } else {
                    ToastUtil.info("获取图片失败");
                }
            }
        });
    }

    /**
     * Stores a face-blur result as one Tiles_Data record. path holds a fresh copy of the source
     * file under prefix "peopleimg" and data01 holds the blurred bitmap under "peopleimg_". Each
     * file name comes from System.currentTimeMillis at its own call, so the two names can differ.
     */
    private void savemosai(Bitmap bitmap, String path) {
        SVProgressHUD.showWithStatus(MainActivity.this, "正在保存");
        // File writes and the database insert run on BackgroundExecutor while the progress HUD
        // shows "正在保存" (saving).
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Tiles_Data data = new Tiles_Data();
                data.setPath(NineChartASApplication.getInstance().saveBitmpToAPPFile(BitmapFactory.decodeFile(path), "peopleimg", "" + System.currentTimeMillis()));
                data.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
                // Folder id 8 separates these records from watermark ones, which savewater stores
                // with 6.
                data.setFolder_id(8L);
                data.setData01(NineChartASApplication.getInstance().saveBitmpToAPPFile(bitmap, "peopleimg_", "" + System.currentTimeMillis()));
                NineChartASApplication.getInstance().insertData(data);

                // The HUD must be dismissed on the UI thread. Because the Handler is created
                // inside runOnUiThread, it binds to the main looper, and the 68 ms delay runs
                // there before the "saved to the app" toast.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SVProgressHUD.dismiss();
                                ToastUtil.success("保存到应用了！");
                            }
                        }, 68);
                    }
                });
            }
        });
    }

    /**
     * Same steps as savemosai for a watermark result: source copy under "waterimg", marked bitmap
     * under "waterimg_", and folder id 6.
     */
    private void savewater(Bitmap bitmap, String path) {
        SVProgressHUD.showWithStatus(MainActivity.this, "正在保存");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Tiles_Data data = new Tiles_Data();
                data.setPath(NineChartASApplication.getInstance().saveBitmpToAPPFile(BitmapFactory.decodeFile(path), "waterimg", "" + System.currentTimeMillis()));
                data.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
                data.setFolder_id(6L);
                data.setData01(NineChartASApplication.getInstance().saveBitmpToAPPFile(bitmap, "waterimg_", "" + System.currentTimeMillis()));
                NineChartASApplication.getInstance().insertData(data);

                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SVProgressHUD.dismiss();
                                ToastUtil.success("保存到应用了！");
                            }
                        }, 68);
                    }
                });

            }
        });
    }

    /**
     * Window in milliseconds for the double back press that exits.
     */
    private static final int EXIT_TIMEOUT = 2000;
    /**
     * Time of the last back press that only showed the hint. It starts at 0, so the first press
     * always falls outside the window.
     */
    private long backPressedTime;

    @Override
    public void onClick(View v) {
        // The only handled id is the drawer's settings button, which calls the application's exit.
        switch (v.getId()) {
            case R.id.set_b1:
                NineChartASApplication.getInstance().exit();
                break;
        }
    }

    /**
     * Builds the drawer's one-column settings list from Custom_Enums.Set_Enity in declaration
     * order. Each row gets the entry's icon, a shared arrow drawable, its title and empty text.
     */
    private void init_set() {
        mSetItems = (RecyclerView) findViewById(R.id.set_items);
        mSetB1 = (Button) findViewById(R.id.set_b1);
        mSetB1.setOnClickListener(this);
        GridLayoutManager mLayoutManager = new GridLayoutManager(NineChartASApplication.getContext(), 1);
        mSetItems.setLayoutManager(mLayoutManager);
        DefaultItemDecoration mDecoration = new DefaultItemDecoration(getResources().getColor(com.youyi.yyviewsdklibrary.R.color.maincolor), HandleData.dp(8), HandleData.dp(8), 99);
        mSetItems.addItemDecoration(mDecoration);

        final List<Chu_Recyle01> setlist = Arrays.asList(Custom_Enums.Set_Enity.values())
                .stream()
                .map(set_enity -> new Chu_Recyle01(
                        set_enity.getImgs(),
                        com.pelletro.mylibrary.R.drawable.set_go,
                        set_enity.getT1(),
                        ""
                )).collect(Collectors.toList());
        final Chu_Recyle_Adapter01 setmAdapter = new Chu_Recyle_Adapter01(
                NineChartASApplication.getContext(),
                setlist,
                true, R.drawable.bianhua01);
        setmAdapter.set_linsize(45);
        mSetItems.setAdapter(setmAdapter);
        // Both text colors are opaque white.
        setmAdapter.textcolor(Color.parseColor("#FFFFFFFF"), Color.parseColor("#FFFFFFFF"));
        setmAdapter.setImgClick(new Chu_Recyle_Adapter01.OnChu_Recyle01ImgListner02() {
            @Override
            public void click(int whichone, View view) {
                // Image taps and row taps use the same index mapping: 0 feedback, 1 go_new, 2
                // privacy policy page, 3 service agreement page, 4 Set_main. The indices follow
                // the Set_Enity order, so reordering that enum changes what each row opens.
                switch (whichone) {
                    case 0:
                        HandleFunction01.feedback(MainActivity.this);
                        break;
                    case 1:
                        HandleFunction01.go_new(MainActivity.this);
                        break;
                    case 2:
                        // The page URL is ADSDK.HOST, then "/", then ADSDK.appFlag, then the page
                        // file name.
                        HandleFunction01.Jump_web(MainActivity.this, "《隐私政策》", ADSDK.HOST + "/" + ADSDK.appFlag + "/private.html");
                        break;
                    case 3:
                        HandleFunction01.Jump_web(MainActivity.this, "《服务协议》", ADSDK.HOST + "/" + ADSDK.appFlag + "/server.html");
                        break;
                    case 4:
                        HandleFunction01.Jump_Common(MainActivity.this, Set_main.class);
                        break;
                }
            }
        });
        setmAdapter.setClick(new Chu_Recyle_Adapter01.onChu_Recyle01Listner() {
            @Override
            public void click(int position) {
                switch (position) {
                    case 0:
                        HandleFunction01.feedback(MainActivity.this);
                        break;
                    case 1:
                        HandleFunction01.go_new(MainActivity.this);
                        break;
                    case 2:
                        HandleFunction01.Jump_web(MainActivity.this, "《隐私政策》", ADSDK.HOST + "/" + ADSDK.appFlag + "/private.html");
                        break;
                    case 3:
                        HandleFunction01.Jump_web(MainActivity.this, "《服务协议》", ADSDK.HOST + "/" + ADSDK.appFlag + "/server.html");
                        break;
                    case 4:
                        HandleFunction01.Jump_Common(MainActivity.this, Set_main.class);
                        break;
                }
            }

            @Override
            public void longclick() {
                // A long press hands setlist back with both flags false, as the tool grid does.
                setmAdapter.setData(setlist, false, false);
            }

            @Override
            public void checkclick(boolean check, int position) {

            }
        });
    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onBackClick(View view) {
        // The title bar's back button opens the drawer instead of leaving the screen.
        mTextDrawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onMenuClick(View view) {
        // The menu button opens the history screen.
        HandleFunction01.Jump_Common(MainActivity.this, HistoryEnitys.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reward icon is hidden when ADSDK.mIsGDT is set or the channel value starts with
        // "HW", and shown otherwise. Running on every resume picks up changes made while the
        // activity was paused.
        if (ADSDK.mIsGDT) {
            mReward.setVisibility(View.GONE);
        } else {
            if (ADSDK.nowCheckVersion.startsWith("HW")) {
                mReward.setVisibility(View.GONE);
            } else {
                mReward.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Example: the first press at t=50000 ms sees a gap far above 2000, so it stores 50000 and
        // shows "再按一次退出应用" (press again to exit). A second press at 51500 sees 1500 ≤ 2000 and
        // runs the normal back handling. A press at 53000 instead would see 3000 and restart the
        // window.
        if (System.currentTimeMillis() - backPressedTime > EXIT_TIMEOUT) {
            backPressedTime = System.currentTimeMillis();
            ToastUtil.info("再按一次退出应用");
        } else {
            super.onBackPressed();
        }
    }
}
