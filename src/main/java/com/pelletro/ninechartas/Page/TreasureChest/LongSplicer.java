/*
 * Builds a vertical column of images for one long spliced picture and exports that column as a
 * single bitmap. Images come from the launching intent's "imgpath" list or from the picker.
 * addView appends each one as an ImageView, and its path is kept in imgs at the same position;
 * tapping a view replaces that path. The radio group sets type, and changbitmap redraws every view
 * in that shape. Saving and sharing render mLongspLin01 on the UI thread, write the file on
 * BackgroundExecutor, then return to the UI thread to dismiss the progress HUD.
 */
package com.pelletro.ninechartas.Page.TreasureChest;

import android.animation.AnimatorInflater;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.pelletro.mylibrary.CustomView.svprogresshud.SVProgressHUD;
import com.pelletro.mylibrary.Utils01.TimeUtils;
import com.pelletro.mylibrary.tools.FileUtils;
import com.pelletro.mylibrary.tools.Pop_tools;
import com.pelletro.ninechartas.Enity.Tiles_Data;
import com.pelletro.ninechartas.Handle.HandleData;
import com.pelletro.ninechartas.Handle.HandleFunction01;
import com.pelletro.ninechartas.NineChartASApplication;
import com.pelletro.ninechartas.R;
import com.pelletro.ninechartas.Utils.BaseActivity;
import com.youyi.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.youyi.imgsdklibrary.data.ImageBean;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LongSplicer extends BaseActivity implements TitleBarView.onItemClickListener {
    private TitleBarView mLongspTitlebar;
    private ImageView mLongspAdd;
    private LinearLayout mLongspLin01;
    private RadioButton mLongspType01;
    private RadioButton mLongspType02;
    private RadioButton mLongspType03;
    private RadioGroup mLongspRadio01;
    /**
     * Shape mode: 0 crops to a circle, 1 rounds the corners, 2 shows the image as decoded. It
     * starts at 2, so images added before any radio choice are shown unchanged.
     */
    private int type = 2;
    /**
     * Image paths kept parallel to imageViews: entry i is the source of view i. changbitmap and
     * the tap-to-replace handler both depend on this pairing.
     */
    private List<String> imgs = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Time of the last back press that was not passed on to super. onBackPressed compares it
     * against EXIT_TIMEOUT, and it starts at 0.
     */
    private long backPressedTime;
    private static final int EXIT_TIMEOUT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treasure_long_splicer);
        init();

        // Empties the shareimgs folder under getFilesDir off the UI thread, removing files left
        // there by earlier shares and album saves. A failure is only printed and does not stop the
        // screen.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtils.delete_File(new File(getFilesDir() + "/shareimgs").getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void init() {
        mLongspTitlebar = (TitleBarView) findViewById(R.id.longsp_titlebar);
        mLongspAdd = (ImageView) findViewById(R.id.longsp_add);
        mLongspLin01 = (LinearLayout) findViewById(R.id.longsp_lin01);
        mLongspType01 = (RadioButton) findViewById(R.id.longsp_type01);
        mLongspType02 = (RadioButton) findViewById(R.id.longsp_type02);
        mLongspType03 = (RadioButton) findViewById(R.id.longsp_type03);
        mLongspRadio01 = (RadioGroup) findViewById(R.id.longsp_radio01);
        mLongspTitlebar.setOnItemClickListener(this);
        // Paths passed by the launching screen. This is null when the extra is absent, which
        // leaves the column empty until the add button is used.
        List<String> paths = getIntent().getStringArrayListExtra("imgpath");
        imageViews = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                // addView must run before imgs.add because it captures imgs.size() as the new
                // view's index. With two paths already added, the third view gets index 2, which
                // is the slot imgs.add then fills.
                addView(path);
                imgs.add(path);
            }
        }

        mLongspRadio01.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // All three labels are reset to the unchecked colour first, and then only the
                // checked one is turned white, so exactly one label stands out.
                mLongspType01.setTextColor(Color.parseColor("#5C88AD"));
                mLongspType02.setTextColor(Color.parseColor("#5C88AD"));
                mLongspType03.setTextColor(Color.parseColor("#5C88AD"));
                switch (checkedId) {
                    case R.id.longsp_type01:
                        mLongspType01.setTextColor(Color.parseColor("#FFFFFFFF"));
                        type = 0;
                        break;
                    case R.id.longsp_type02:
                        mLongspType02.setTextColor(Color.parseColor("#FFFFFFFF"));
                        type = 1;
                        break;
                    case R.id.longsp_type03:
                        mLongspType03.setTextColor(Color.parseColor("#FFFFFFFF"));
                        type = 2;
                        break;
                }
                // Redraws every view already in the column in the new shape. Views added later
                // read type inside addView instead.
                changbitmap();
            }
        });
        mLongspAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a single image, so only imageBeans.get(0) is read. As in the loop
                // above, addView runs before imgs.add so the captured index matches.
                YYImgSDK.getInstance(LongSplicer.this).chosePic(null, false, 1, new YYImgSDK.OnPicListener() {
                    @Override
                    public void result(boolean isSuccess, String errorInfo, List<ImageBean> imageBeans) {
                        if (isSuccess) {
                            addView(imageBeans.get(0).getImagePath());
                            imgs.add(imageBeans.get(0).getImagePath());
                        }
                    }
                });
            }
        });

    }

    /**
     * Re-decodes each image from its path rather than reusing the bitmap on screen, because the
     * circle and rounded shapes discard pixels that mode 2 needs back. The counter i walks imgs in
     * step with imageViews. All decoding happens on the UI thread between showing and dismissing
     * the HUD.
     */
    private void changbitmap() {
        SVProgressHUD.showWithStatus(this, "加载中...");
        int i = 0;
        for (ImageView imageView : imageViews) {
            switch (type) {
                case 0:
                    imageView.setImageBitmap(createCircleBitmap(decodeFile(imgs.get(i))));
                    break;
                case 1:
                    imageView.setImageBitmap(createRoundedCornerBitmap(decodeFile(imgs.get(i))));
                    break;
                case 2:
                    imageView.setImageBitmap(decodeFile(imgs.get(i)));
                    break;
            }
            i++;
        }
    SVProgressHUD.dismiss();
    }


    /**
     * Decodes the file scaled down by a power of two while it stays at least the screen width, so
     * full-size photos do not fill the memory.
     */
    private Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Example: a 4000-pixel-wide photo with mWidth 1080 gives 4000/1080 = 3. Any image
        // narrower than the screen gives 0, which max raises to 1 so it decodes at full size.
        options.inSampleSize = Math.max(1, options.outWidth / NineChartASApplication.mWidth);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Crops to a square of the shorter side, from the top-left corner, and keeps only a circle
     * inscribed in it. A 400x900 image gives a 400x400 result with radius 200 centred at
     * (200, 200), so every row below 400 is dropped; a 900x400 image drops every column right of
     * 400. With an odd side the centre and radius round down.
     */
    private Bitmap createCircleBitmap(final Bitmap bitmap) {
        final int DST_SIZE = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Bitmap targetBmp = Bitmap.createBitmap(DST_SIZE, DST_SIZE,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBmp);
        canvas.drawCircle(DST_SIZE / 2, DST_SIZE / 2, DST_SIZE / 2, paint);
        // SRC_IN keeps the bitmap's pixels only where the circle already put alpha. Everything
        // outside stays transparent in the ARGB_8888 target.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return targetBmp;
    }

    /**
     * Keeps the full size and clips all four corners with a radius of 30 in both x and y. The
     * radius is in bitmap pixels, so on a downsampled image the visible rounding depends on the
     * decoded size. Example: a 1000x750 bitmap stays 1000x750 with 30-pixel corners, and SRC_IN
     * then drops the pixels outside the rounded rectangle.
     */
    private Bitmap createRoundedCornerBitmap(final Bitmap bitmap) {
        final int DST_WIDTH = bitmap.getWidth();
        final int DST_HEIGHT = bitmap.getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap targetBmp = Bitmap.createBitmap(DST_WIDTH, DST_HEIGHT,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBmp);
        RectF rect = new RectF(0, 0, DST_WIDTH, DST_HEIGHT);// 设置个新的长方形

        canvas.drawRoundRect(rect, 30, 30, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return targetBmp;
    }


    /**
     * Appends one ImageView for imagePath to the bottom of the column and registers it in
     * imageViews; the caller adds the path to imgs afterwards. Each call sets a fresh
     * LayoutTransition built from animator_scale before addView, so the new child plays the
     * appearing animation.
     */
    private void addView(String imagePath) {

        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(com.pelletro.mylibrary.R.drawable.chu_bac_transform);
        imageView.setAdjustViewBounds(true);
        imageView.setPadding(0, HandleData.dp(2), 0, 0);
        imageViews.add(imageView);
        // Only mode 2 loads through Glide, asynchronously. The switch below has no case 2, so one
        // view never gets its image from both paths.
        if (type == 2) {
            Glide.with(this).load(imagePath).into(imageView);
        }
        // Modes 0 and 1 decode and shape the image synchronously on the UI thread before the view
        // is attached.
        switch (type) {
            case 0:
                imageView.setImageBitmap(createCircleBitmap(decodeFile(imagePath)));
                break;
            case 1:
                imageView.setImageBitmap(createRoundedCornerBitmap(decodeFile(imagePath)));
                break;
        }
        ObjectAnimator appearingAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.animator_scale);
        appearingAnimator.setTarget(imageView);
        LayoutTransition transition = new LayoutTransition();
        transition.setAnimator(LayoutTransition.APPEARING, appearingAnimator);
        mLongspLin01.setLayoutTransition(transition);
        mLongspLin01.addView(imageView);
        // Captured before the caller's imgs.add, so index equals this view's slot in both lists.
        // It stays valid because nothing here removes views or paths.
        final int index = imgs.size();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YYImgSDK.getInstance(LongSplicer.this).chosePic(null, false, 1, new YYImgSDK.OnPicListener() {
                    @Override
                    public void result(boolean isSuccess, String errorInfo, List<ImageBean> imageBeans) {
                        if (isSuccess) {
                            Log.d("测试", "测试ww在此" + index);
                            // Replaces the path in place so a later shape change redraws the new
                            // image. The view itself is redrawn at once in the current mode
                            // through decodeFile rather than Glide.
                            imgs.set(index, imageBeans.get(0).getImagePath());
                            switch (type) {
                                case 0:
                                    imageView.setImageBitmap(createCircleBitmap(decodeFile(imageBeans.get(0).getImagePath())));
                                    break;
                                case 1:
                                    imageView.setImageBitmap(createRoundedCornerBitmap(decodeFile(imageBeans.get(0).getImagePath())));
                                    break;
                                case 2:
                                    imageView.setImageBitmap(decodeFile(imageBeans.get(0).getImagePath()));
                                    break;
                            }
                        }

                    }
                });
            }
        });
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onMenuClick(View view) {
        // These three titles go to showPopupMenu with a count of 3, and the switch below matches
        // on their text.
        String menuTitles[] = new String[]{"保存到应用", "保存到相册", "分享"};

        Pop_tools.showPopupMenu(this, view, menuTitles, 3, new Pop_tools.Onpoptener() {
            @Override
            public void result(boolean isSuc, MenuItem item) {

                // Each case must match a title in menuTitles exactly. Renaming an entry in one place but
                // not the other makes that menu choice do nothing.
                switch (item.getTitle().toString()) {
                    case "保存到应用":
                        saveToApp();
                        break;
                    case "保存到相册":
                        SVProgressHUD.showWithStatus(LongSplicer.this,"正在保存...");
                        // The exported image is drawn here, on the UI thread, from the whole
                        // column of views, so it shows the shape mode currently on screen.
                        Bitmap column = HandleFunction01.convertImageViewToBitmap(mLongspLin01);
                        BackgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Writes the rendered column into shareimgs, named by the current
                                // milliseconds, and passes the returned path to noticSystem. The
                                // toast is then shown on the UI thread.
                                NineChartASApplication.getInstance().noticSystem(NineChartASApplication.getInstance().saveBitmpToAPPFile(column, "shareimgs", "" + System.currentTimeMillis()));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SVProgressHUD.dismiss();
                                        ToastUtil.success("保存到相册了！");
                                    }
                                });
                            }
                        });

                        break;
                    case "分享":
                        SVProgressHUD.showWithStatus(LongSplicer.this,"正在加载");
                        // Rendered on the UI thread like the album save. The file path is produced
                        // in the background, and sharing starts on the UI thread only after the
                        // HUD is dismissed.
                        Bitmap shared = HandleFunction01.convertImageViewToBitmap(mLongspLin01);
                        BackgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                final String path =  NineChartASApplication.getInstance().saveBitmpToAPPFile(shared, "shareimgs", "" + System.currentTimeMillis());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SVProgressHUD.dismiss();
                                        NineChartASApplication.getInstance().Share_img(LongSplicer.this,path);
                                    }
                                });
                            }
                        });

                        break;
                }
            }
        });

    }

    /**
     * Saves the column as a stored record. In the background it writes the file with prefix
     * longsplicer_ plus the current milliseconds. The file's path goes into data01 of a Tiles_Data
     * with the current time and folder id 9, and the record is inserted. Back on the UI thread,
     * after a 68 ms delay, it dismisses the HUD, shows a toast and finishes the activity, so a
     * save from the menu or from the back dialog always closes this screen.
     */
    private void saveToApp() {
        SVProgressHUD.showWithStatus(LongSplicer.this, "正在保存");
        Bitmap column = HandleFunction01.convertImageViewToBitmap(mLongspLin01);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Tiles_Data item = new Tiles_Data();
                item.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
                item.setFolder_id(9L);
                item.setData01(NineChartASApplication.getInstance().saveBitmpToAPPFile(column, "longsplicer_", "" + System.currentTimeMillis()));
                NineChartASApplication.getInstance().insertData(item);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SVProgressHUD.dismiss();
                                ToastUtil.success("保存到应用了！");
                                finish();
                            }
                        }, 68);
                    }
                });

            }
        });

    }

    @Override
    public void onBackPressed() {
        // Example: with EXIT_TIMEOUT at 2000, a press at t followed by one at t+1500 reaches
        // super.onBackPressed, while a press at t+2500 starts a new cycle. Because backPressedTime
        // starts at 0, the first press always takes this branch.
        if (System.currentTimeMillis() - backPressedTime > EXIT_TIMEOUT) {
            backPressedTime = System.currentTimeMillis();
            // A press while the HUD is showing only dismisses it. The save prompt appears on a
            // later press after the timeout.
            if (SVProgressHUD.isShowing(this)) {
                SVProgressHUD.dismiss();
            } else {
                YYSDK.getInstance().showSure(this, "温馨提示", "是否保存此次拼接结果？",
                        "取消",
                        "确定",
                        true,
                        true,
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Confirm saves, and saveToApp finishes the activity itself;
                                // cancel finishes without saving.
                                saveToApp();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
            }
        } else {
            // A second press within EXIT_TIMEOUT uses the default back handling and skips the save
            // prompt.
            super.onBackPressed();
        }
    }
}
