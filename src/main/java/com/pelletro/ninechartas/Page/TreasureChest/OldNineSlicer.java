/*
 * An activity that turns one source image into 2, 3, 4, 6 or 9 tiles. The image path comes from a
 * Tiles_Data record sent as JSON in the "data" extra. Picking a layout label sets bitmapSlicer and
 * currentImageViewList together. It then crops the image with UCrop to the slicer's aspect ratio.
 * The crop result arrives in onActivityResult, and the slicer's listener shows the tiles in the
 * nine-view grid and keeps them in lastDesBitmaps. Saving to the app, exporting and sharing each
 * read those tiles, so a slice must succeed before any of them can run.
 */
package com.pelletro.ninechartas.Page.TreasureChest;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.mylibrary.CustomView.svprogresshud.SVProgressHUD;
import com.pelletro.mylibrary.Utils01.DefaultItemDecoration;
import com.pelletro.mylibrary.Utils01.TimeUtils;
import com.pelletro.mylibrary.tools.FileUtils;
import com.pelletro.mylibrary.tools.Pop_tools;
import com.pelletro.ninechartas.Enity.Tiles_Data;
import com.pelletro.ninechartas.Handle.HandleData;
import com.pelletro.ninechartas.Handle.HandleFunction01;
import com.pelletro.ninechartas.NineChartASApplication;
import com.pelletro.ninechartas.R;
import com.pelletro.ninechartas.Tools.Recyle_Adapter02;
import com.pelletro.ninechartas.Tools.slicer.BitmapSlicer;
import com.pelletro.ninechartas.Tools.slicer.FourPicBitmapSlicer;
import com.pelletro.ninechartas.Tools.slicer.NinePicBitmapSlicer;
import com.pelletro.ninechartas.Tools.slicer.SixPicBitmapSlicer;
import com.pelletro.ninechartas.Tools.slicer.ThreePicBitmapSlicer;
import com.pelletro.ninechartas.Tools.slicer.TowPicBitmapSlicer;
import com.pelletro.ninechartas.Utils.BaseActivity;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;
import com.youyi.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.youyi.imgsdklibrary.data.ImageBean;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The title bar callbacks handle back and the save menu, and onClick handles the re-choose, handle
 * and share buttons.
 */
public class OldNineSlicer extends BaseActivity implements TitleBarView.onItemClickListener,View.OnClickListener {


    // 以下view
    private TitleBarView mOldnineslicerTitlebar;
    private RecyclerView mOldnineslicerCustom;
    private ImageView mOldUserHead;
    private TextView mOldUser;
    private ImageView mOldivImage1;
    private ImageView mOldivImage2;
    private ImageView mOldivImage3;
    private ImageView mOldivImage4;
    private ImageView mOldivImage5;
    private ImageView mOldivImage6;
    private ImageView mOldivImage7;
    private ImageView mOldivImage8;
    private ImageView mOldivImage9;
    private RelativeLayout mOldnineRe01;
    private Button mOldnineslicerRe;
    private Button mOldnineslicerHandle;
    private Button mOldnineslicerShare;
    /**
     * Parsed once in init. savedata later rewrites its paths, time and folder id, then inserts it.
     */
    private Tiles_Data tiles_data;

    /**
     * Starts as the record's path. rechoose can replace it, and each crop and the image re-saved
     * by savedata read from it.
     */
    private String imgpath;
    /**
     * Set in startCrop as the UCrop destination. onActivityResult reads it back and deletes it.
     */
    private File tempFile;

    /**
     * Holds all nine grid views in order. The four smaller lists reuse these same view objects, so
     * hiding every view in this list clears all layouts.
     */
    private List<ImageView> ninePicImageViews = new ArrayList<>();
    private List<ImageView> towPickImageViews = new ArrayList<>();
    private List<ImageView> threePickImageViews = new ArrayList<>();
    private List<ImageView> fourPickImageViews = new ArrayList<>();
    private List<ImageView> sixPickImageViews = new ArrayList<>();
    /**
     * Always switched together with bitmapSlicer. The slice listener indexes the returned bitmap
     * list by this list's positions, so the slicer must return at least this many bitmaps.
     */
    private List<ImageView> currentImageViewList = ninePicImageViews;

    private BitmapSlicer ninePicBitmapSlicer = new NinePicBitmapSlicer();
    private BitmapSlicer towPicBitmapSlicer = new TowPicBitmapSlicer();
    private BitmapSlicer threePicBitmapSlicer = new ThreePicBitmapSlicer();
    private BitmapSlicer fourPicBitmapSlicer = new FourPicBitmapSlicer();
    private BitmapSlicer sixPicBitmapSlicer = new SixPicBitmapSlicer();

    /**
     * Replaced in init by the two-tile slicer, which matches the first label.
     */
    private BitmapSlicer bitmapSlicer = ninePicBitmapSlicer;

    /**
     * Null until the first successful slice. Save, export and share each refuse to run while it is
     * null. The next successful slice recycles these bitmaps.
     */
    private List<Bitmap> lastDesBitmaps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.his_old_nine_slicer);
        init();

        // Clears the files left in the shareimgs folder by earlier share runs. This runs off the
        // main thread, and any failure is only printed.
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
        mOldnineslicerTitlebar = (TitleBarView) findViewById(R.id.oldnineslicer_titlebar);
        mOldnineslicerCustom = (RecyclerView) findViewById(R.id.oldnineslicer_custom);
        mOldUserHead = (ImageView) findViewById(R.id.old_user_head);
        mOldUser = (TextView) findViewById(R.id.old_user);
        mOldivImage1 = (ImageView) findViewById(R.id.oldiv_image1);
        mOldivImage2 = (ImageView) findViewById(R.id.oldiv_image2);
        mOldivImage3 = (ImageView) findViewById(R.id.oldiv_image3);
        mOldivImage4 = (ImageView) findViewById(R.id.oldiv_image4);
        mOldivImage5 = (ImageView) findViewById(R.id.oldiv_image5);
        mOldivImage6 = (ImageView) findViewById(R.id.oldiv_image6);
        mOldivImage7 = (ImageView) findViewById(R.id.oldiv_image7);
        mOldivImage8 = (ImageView) findViewById(R.id.oldiv_image8);
        mOldivImage9 = (ImageView) findViewById(R.id.oldiv_image9);
        mOldnineRe01 = (RelativeLayout) findViewById(R.id.oldnine_re01);
        mOldnineslicerRe = (Button) findViewById(R.id.oldnineslicer_re);
        mOldnineslicerHandle = (Button) findViewById(R.id.oldnineslicer_handle);
        mOldnineslicerShare = (Button) findViewById(R.id.oldnineslicer_share);

        mOldnineslicerTitlebar.setOnItemClickListener(this);

        // Must run after the findViewById calls, because it adds the view fields to the lists and
        // they would still be null before.
        initImageViews();
        Intent intent = getIntent();
        // The activity needs a "data" extra holding Tiles_Data JSON with a path. The next line
        // reads it straight away.
        tiles_data=new Gson().fromJson(intent.getStringExtra("data"),Tiles_Data.class);
        imgpath = tiles_data.getPath();
        Log.d("测试","测s试在此"+imgpath);
        // Default layout is two tiles, matching label position 0.
        bitmapSlicer=towPicBitmapSlicer;
        currentImageViewList = towPickImageViews;
        // Five columns, one for each of the five labels.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        mOldnineslicerCustom.setLayoutManager(manager);
        DefaultItemDecoration divider2 = new DefaultItemDecoration(getResources().getColor(2131099978), HandleData.dp(5), HandleData.dp(5), 99);
        mOldnineslicerCustom.addItemDecoration(divider2);

        List<String> labels = new ArrayList<>();

        labels.add("二图");
        labels.add("三图");
        labels.add("四图");
        labels.add("六图");
        labels.add("九图");
        final Recyle_Adapter02 recyle_adapter = new Recyle_Adapter02(this, labels, Color.parseColor("#5C88AD"), R.drawable.bianhua02, 0);
        recyle_adapter.textcolor(Color.BLACK);
        recyle_adapter.set_linsize(40);

        recyle_adapter.setCustomcolor(16, 17);
        recyle_adapter.textcolor(Color.WHITE);

        mOldnineslicerCustom.setAdapter(recyle_adapter);
        // Every tap starts a new crop, even when the same layout is tapped again.
        recyle_adapter.setClick(new Recyle_Adapter02.onRecyle02Listner() {
            @Override
            public void click(int position) {
                // Positions follow the order of the labels added above. Reordering the
                // labels without changing this switch pairs a label with the wrong slicer.
                switch (position) {
                    case 0:
                        bitmapSlicer = towPicBitmapSlicer;
                        currentImageViewList = towPickImageViews;
                        break;
                    case 1:
                        bitmapSlicer = threePicBitmapSlicer;
                        currentImageViewList = threePickImageViews;
                        break;
                    case 2:
                        bitmapSlicer = fourPicBitmapSlicer;
                        currentImageViewList = fourPickImageViews;
                        break;
                    case 3:
                        bitmapSlicer = sixPicBitmapSlicer;
                        currentImageViewList = sixPickImageViews;
                        break;
                    case 4:
                        bitmapSlicer = ninePicBitmapSlicer;
                        currentImageViewList = ninePicImageViews;
                        break;
                    default:
                }
                startCrop();
            }
        });


        mOldnineslicerRe.setOnClickListener(this);
        mOldnineslicerHandle.setOnClickListener(this);
        mOldnineslicerShare.setOnClickListener(this);
    }

    /**
     * Decodes the whole image only to read its size, then recycles it. An unreadable path makes
     * decodeFile return null, and the NPE that follows is caught, shows a warning and skips the
     * crop.
     */
    private void startCrop() {
        final int height;
        final int width;
        try{
            Bitmap bp = BitmapFactory.decodeFile(imgpath);
            height = bp.getHeight();
            width = bp.getWidth();
            bp.recycle();
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.warning("无法读取图片");
            return;
        }

        // The crop starts from imgpath, so a rechosen image is used here.
        Uri sourceUri = Uri.fromFile(new File(imgpath));
        tempFile = new File(getFilesDir(),"temp");
        if(!tempFile.exists())
        {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Whatever the steps above did, no file remains at the destination path when UCrop starts.
        tempFile.delete();
        // The aspect ratio and maximum output size come from the current slicer, the size being
        // worked out from the source width and height. UCrop returns through onActivityResult with
        // REQUEST_CROP.
        UCrop.of(sourceUri, Uri.fromFile(tempFile))
                .withAspectRatio(bitmapSlicer.getAspectX(), bitmapSlicer.getAspectY())
                .withMaxResultSize(bitmapSlicer.calculateOutputX(width,height), bitmapSlicer.calculateOutputY(width,height))
                .start(this);
    }

    /**
     * Builds each layout from fixed grid positions. Two tiles use views 1 and 2, three use views 1
     * to 3, four use views 1, 2, 4 and 5, and six use views 1 to 6.
     */
    private void initImageViews() {
        ninePicImageViews.add(mOldivImage1);
        ninePicImageViews.add(mOldivImage2);
        ninePicImageViews.add(mOldivImage3);
        ninePicImageViews.add(mOldivImage4);
        ninePicImageViews.add(mOldivImage5);
        ninePicImageViews.add(mOldivImage6);
        ninePicImageViews.add(mOldivImage7);
        ninePicImageViews.add(mOldivImage8);
        ninePicImageViews.add(mOldivImage9);

        towPickImageViews.add(ninePicImageViews.get(0));
        towPickImageViews.add(ninePicImageViews.get(1));

        threePickImageViews.add(ninePicImageViews.get(0));
        threePickImageViews.add(ninePicImageViews.get(1));
        threePickImageViews.add(ninePicImageViews.get(2));

        fourPickImageViews.add(ninePicImageViews.get(0));
        fourPickImageViews.add(ninePicImageViews.get(1));
        fourPickImageViews.add(ninePicImageViews.get(3));
        fourPickImageViews.add(ninePicImageViews.get(4));

        sixPickImageViews.add(ninePicImageViews.get(0));
        sixPickImageViews.add(ninePicImageViews.get(1));
        sixPickImageViews.add(ninePicImageViews.get(2));
        sixPickImageViews.add(ninePicImageViews.get(3));
        sixPickImageViews.add(ninePicImageViews.get(4));
        sixPickImageViews.add(ninePicImageViews.get(5));


    }


    /**
     * Only a successful UCrop result is handled. A cancelled crop leaves the current tiles and
     * state as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK)
            if(requestCode==UCrop.REQUEST_CROP)
            {
                try {
                    // Reads the cropped file into memory and deletes it before slicing, so
                    // tempFile never outlives one crop.
                    InputStream fis = new FileInputStream(tempFile);
                    Bitmap desBitmap = BitmapFactory.decodeStream(fis);
                    fis.close();
                    tempFile.delete();
                    // The progress HUD shown next is dismissed by the listener on success or
                    // failure, or by the catch block below.
                    bitmapSlicer.setSrcBitmap(desBitmap).registerListener(bitmapSliceListener).slice();
                    SVProgressHUD.showSuccessWithStatus(this, "正在处理...");
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
                    SVProgressHUD.dismiss();
                }
            }
    }

    /**
     * Handles the slice result, which replaces the previous tiles in the grid and in
     * lastDesBitmaps.
     */
    private BitmapSlicer.BitmapSliceListener bitmapSliceListener = new BitmapSlicer.BitmapSliceListener() {
        @Override
        public void onSliceSuccess(Bitmap srcBitmap, List<Bitmap> bitmapList) {
            // The cropped source is no longer needed after slicing. The slicer's reference is
            // cleared so it does not hold a recycled bitmap.
            srcBitmap.recycle();
            bitmapSlicer.setSrcBitmap(null);
            // Views drop their old bitmaps before those bitmaps are recycled below, so no visible
            // view is left drawing a recycled bitmap.
            for (ImageView imageView : ninePicImageViews) {
                imageView.setImageBitmap(null);
                imageView.setVisibility(View.GONE);
            }
            if(lastDesBitmaps!=null)
                for (Bitmap bitmap : lastDesBitmaps) {
                    bitmap.recycle();
                }
            lastDesBitmaps=null;
            // Example: with the four-tile layout, views 1, 2, 4 and 5 show bitmaps 0 to 3, and the
            // other five views stay GONE.
            for (int i = 0; i < currentImageViewList.size(); i++) {
                currentImageViewList.get(i).setImageBitmap(bitmapList.get(i));
                currentImageViewList.get(i).setVisibility(View.VISIBLE);
            }

            // The list is kept for save, export and share, and is recycled on the next successful
            // slice.
            lastDesBitmaps = bitmapList;
            SVProgressHUD.dismiss();

        }
        @Override
        public void onSliceFailed() {

            // A failed slice keeps the previous tiles and lastDesBitmaps unchanged.
            ToastUtil.warning("切片失败");
            SVProgressHUD.dismiss();
        }
    };


    @Override
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onMenuClick(View view) {
        // The chosen item is matched by its title text, so the strings in the switch below must
        // equal these array entries.
        Pop_tools.showPopupMenu(this, view, new String[]{"保存到应用", "保存到本地"}, 5, new Pop_tools.Onpoptener() {
            @Override
            public void result(boolean isChecked, MenuItem item) {

                String name = item.getTitle().toString();
                switch (name) {
                    case "保存到应用":
                        savedata();
                        break;
                    case "保存到本地":
                        saveToLocal();
                        break;
                }
            }
        });
    }
    /**
     * Writes every tile to the nineimgs folder, then updates tiles_data and inserts it, then
     * closes the activity. On error the HUD is dismissed and the record is left unchanged.
     */
    private void savedata(){
        if (lastDesBitmaps == null) {
            ToastUtil.warning("请先处理图片") ;
            return;
        }
        SVProgressHUD.showWithStatus(this, "正在保存...");
        List<String> tilePaths = new ArrayList<>();

        // fromArray with map keeps tile order, so tilePaths lists the files in the order of
        // lastDesBitmaps. File names come from the current time in milliseconds.
        Observable.fromArray(lastDesBitmaps.toArray(new Bitmap[0]))
                .map(new Function<Bitmap, File>() {
                    @Override
                    public File apply(Bitmap bitmap) {
                        // The tile is saved on the io thread. The File wraps the path that
                        // saveBitmpToAPPFile returns.
                        return new File(NineChartASApplication.getInstance().saveBitmpToAPPFile(bitmap, "nineimgs", System.currentTimeMillis() + ""));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        // Runs on the main thread, so tilePaths is only touched there.
                        tilePaths.add(file.getAbsolutePath());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An error ends the stream, so the completion action below does not run,
                        // and the old tile files are kept.
                        throwable.printStackTrace();
                        SVProgressHUD.dismiss();
                        ToastUtil.err("导出失败");
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        // Runs only after every tile file has been written.
                        SVProgressHUD.dismiss();
                        // Old tile files are deleted only once the new ones are written. Each
                        // failed delete is logged and skipped.
                        if(tiles_data.getTiles_path()!=null) {
                            for (String s : tiles_data.getTiles_path())
                                try {
                                    FileUtils.delete_File(s);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                        }
                        // The record now points at the new tiles, in slice order.
                        tiles_data.setTiles_path(tilePaths);

                        // File names are read from the current record before those fields are
                        // overwritten, so the re-saved source and preview keep their previous file
                        // names.
                        String imageFileName = HandleData.PATHNAME(tiles_data.getPath());
                        String previewFileName = HandleData.PATHNAME(tiles_data.getData01());
                        // Decodes imgpath, not the record's path. After a rechoose, the new image
                        // is therefore stored under the old image's file name.
                        tiles_data.setPath(NineChartASApplication.getInstance().saveBitmpToAPPFile(BitmapFactory.decodeFile(imgpath), "nineimg", imageFileName));
                        tiles_data.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
                        tiles_data.setFolder_id(1L);
                        // Stores a snapshot of the on-screen tile layout, so it matches the tiles
                        // shown at the time of saving.
                        tiles_data.setData01(NineChartASApplication.getInstance().saveBitmpToAPPFile(HandleFunction01.convertImageViewToBitmap(mOldnineRe01), "nineimgs_", previewFileName));
                        NineChartASApplication.getInstance().insertData(tiles_data);
                        ToastUtil.success("保存成功！")
                        ;
                        finish();
                    }
                });
    }




    /**
     * Runs on the main thread. It hands each tile, in order, to the application's noticSystem,
     * then finishes the activity.
     */
    private void saveToLocal(){
        if (lastDesBitmaps == null) {
            ToastUtil.warning("请先处理图片") ;
            return;
        }

        SVProgressHUD.showWithStatus(this, "正在导出...");
        for (int i = 0; i < lastDesBitmaps.size(); i++) {
            NineChartASApplication.getInstance().noticSystem(lastDesBitmaps.get(i));
        }
        ToastUtil.success("导出成功");
        finish();
        SVProgressHUD.dismiss();
    }

    /**
     * Handle re-crops the current image with the layout already chosen, without a new label tap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.oldnineslicer_re:
                rechoose();
                break;
            case R.id.oldnineslicer_handle:
                startCrop();
                break;

            case R.id.oldnineslicer_share:
                share();
                break;
        }
    }

    /**
     * Uses the same pipeline as savedata, but writes to shareimgs, which the next onCreate
     * deletes. The record is not changed and the activity stays open.
     */
    private void share(){
        if (lastDesBitmaps == null) {
            Toast.makeText(this, "请先处理图片", Toast.LENGTH_SHORT).show();
            return;
        }

        SVProgressHUD.showWithStatus(this, "正在导出...");
        final List<String> imgpaths = new ArrayList<>();
                Observable.fromArray(lastDesBitmaps.toArray(new Bitmap[0]))
                        .map(new Function<Bitmap, File>() {
                            @Override
                            public File apply(Bitmap bitmap) {
                                return new File(NineChartASApplication.getInstance().saveBitmpToAPPFile(bitmap, "shareimgs", System.currentTimeMillis() + ""));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<File>() {
                            @Override
                            public void accept(File file) {
                                Log.d("xsm-save-files", Uri.fromFile(file).toString());
                                // Runs on the main thread, so imgpaths is only changed there, and
                                // the paths stay in tile order.
                                imgpaths.add(file.getAbsolutePath());

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                throwable.printStackTrace();
                                SVProgressHUD.dismiss();
                                ToastUtil.err("导出失败");
                            }
                        }, new Action() {
                            @Override
                            public void run() {
                                SVProgressHUD.dismiss();
                                // Called only after every tile is written, so the share gets the
                                // full list of files.
                                NineChartASApplication.getInstance().Share_imgs(OldNineSlicer.this, imgpaths);
                                ToastUtil.success("导出成功");
                            }
                        });

    }

    /**
     * Picks one image. On success it replaces imgpath and crops at once with the current layout.
     * tiles_data keeps its old path until savedata runs. On failure nothing changes.
     */
    private void rechoose(){
        YYImgSDK.getInstance(this).chosePic(null, false, 1, new YYImgSDK.OnPicListener() {
            @Override
            public void result(boolean success, String msg, List<ImageBean> data) {
                if (success) {
                    imgpath = data.get(0).getImagePath();
                    startCrop();
                }
            }
        });
    }

}
