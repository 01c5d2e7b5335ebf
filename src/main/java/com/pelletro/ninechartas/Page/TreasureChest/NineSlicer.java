/*
 * An Android screen that cuts one image into 2, 3, 4, 6 or 9 tiles, then shares them, saves them
 * to the device, or saves them into app storage with a database record. The image path arrives in
 * the launching intent, or rechoose replaces it. Tapping a layout label or the process button runs
 * startCrop, which opens UCrop at the current slicer's aspect ratio. onActivityResult decodes the
 * crop and hands it to bitmapSlicer. The listener shows the tiles and stores them in
 * lastDesBitmaps, and share, saveToLocal and savedata all refuse to run until that field is set.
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
import com.yalantis.ucrop.UCrop;
import com.youyi.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.youyi.imgsdklibrary.data.ImageBean;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NineSlicer extends BaseActivity implements View.OnClickListener, TitleBarView.onItemClickListener
{
    private RecyclerView mNineslicerCustom;
    private ImageView mIvUserHead;
    private ImageView mIvImage1, mIvImage2, mIvImage3, mIvImage4, mIvImage5, mIvImage6, mIvImage7, mIvImage8, mIvImage9;
    private Button mNineslicerRe, mNineslicerHandle, mNineslicerShare;
    private String imgpath;
    private RelativeLayout mNineRe01;
    /**
     * Holds all nine tile views in display order. The other four lists reuse views from this one
     * rather than owning their own, so clearing these nine clears every layout.
     */
    private List<ImageView> ninePicImageViews = new ArrayList<>();
    private List<ImageView> towPickImageViews = new ArrayList<>();
    private List<ImageView> threePickImageViews = new ArrayList<>();
    private List<ImageView> fourPickImageViews = new ArrayList<>();
    private List<ImageView> sixPickImageViews = new ArrayList<>();
    /**
     * Always switched together with bitmapSlicer. The listener places descBitmaps.get(j) into view
     * j of this list, so the active slicer must return at least as many bitmaps as this list has
     * views.
     */
    private List<ImageView> currentImageViewList = ninePicImageViews;
    private BitmapSlicer ninePicBitmapSlicer = new NinePicBitmapSlicer();
    private BitmapSlicer towPicBitmapSlicer = new TowPicBitmapSlicer();
    private BitmapSlicer threePicBitmapSlicer = new ThreePicBitmapSlicer();
    private BitmapSlicer fourPicBitmapSlicer = new FourPicBitmapSlicer();
    private BitmapSlicer sixPicBitmapSlicer = new SixPicBitmapSlicer();
    /**
     * Replaced in init_data by the two-tile slicer, so the nine-tile default is never used for a
     * slice.
     */
    private BitmapSlicer bitmapSlicer = ninePicBitmapSlicer;
    private File tempFile;
    private TitleBarView mNineslicerTitlebar;
    /**
     * Tiles from the latest successful slice. It stays null until the first slice succeeds, and
     * the export and save actions check that null to block early use.
     */
    private List<Bitmap> lastDesBitmaps;
    private BitmapSlicer.BitmapSliceListener bitmapSliceListener = new BitmapSlicer.BitmapSliceListener()
    {
        @Override
        public void onSliceSuccess(Bitmap srcBitmap, List<Bitmap> descBitmaps)
        {
            // Recycles the cropped source and clears the slicer's reference to it, so a later
            // slice cannot reuse a recycled bitmap.
            srcBitmap.recycle();
            bitmapSlicer.setSrcBitmap(null);
            // Detaches every view from its old tile before the old tiles are recycled below, so no
            // view is left drawing a recycled bitmap. It also hides views that the new layout does
            // not use.
            for (ImageView imageView : ninePicImageViews)
            {
                imageView.setImageBitmap(null);
                imageView.setVisibility(View.GONE);
            }
            if (lastDesBitmaps != null)
            {
                for (Bitmap bitmap : lastDesBitmaps)
                {
                    bitmap.recycle();
                }
            }
            lastDesBitmaps = null;

            // For the four layout the list holds views 0, 1, 3 and 4 of the nine, so tiles 0 to 3
            // land there and views 2, 5, 6, 7 and 8 stay hidden.
            for (int j = 0; j < currentImageViewList.size(); j++)
            {
                currentImageViewList.get(j).setImageBitmap(descBitmaps.get(j));
                currentImageViewList.get(j).setVisibility(View.VISIBLE);
            }
            lastDesBitmaps = descBitmaps;
            SVProgressHUD.dismiss();
        }

        @Override
        public void onSliceFailed()
        {
            // On failure the previous tiles and lastDesBitmaps are left untouched, so earlier
            // results can still be shared or saved.
            ToastUtil.warning("切片失败");
            SVProgressHUD.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treasure_nine_slicer);

        init_data();
        //清除多余文件
        BackgroundExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Deletes the shareimgs directory that share fills, on a background thread so
                    // file I/O stays off the main thread. Errors are only printed.
                    FileUtils.delete_File(new File(getFilesDir() + "/shareimgs").getAbsolutePath());
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init_data()
    {
        mNineslicerTitlebar = (TitleBarView) findViewById(R.id.nineslicer_titlebar);
        mNineslicerCustom = (RecyclerView) findViewById(R.id.nineslicer_custom);
        mIvUserHead = (ImageView) findViewById(R.id.iv_user_head);
        mIvImage1 = (ImageView) findViewById(R.id.iv_image1);
        mIvImage2 = (ImageView) findViewById(R.id.iv_image2);
        mIvImage3 = (ImageView) findViewById(R.id.iv_image3);
        mIvImage4 = (ImageView) findViewById(R.id.iv_image4);
        mIvImage5 = (ImageView) findViewById(R.id.iv_image5);
        mIvImage6 = (ImageView) findViewById(R.id.iv_image6);
        mIvImage7 = (ImageView) findViewById(R.id.iv_image7);
        mIvImage8 = (ImageView) findViewById(R.id.iv_image8);
        mIvImage9 = (ImageView) findViewById(R.id.iv_image9);
        mNineslicerRe = (Button) findViewById(R.id.nineslicer_re);
        mNineslicerHandle = (Button) findViewById(R.id.nineslicer_handle);
        mNineslicerShare = (Button) findViewById(R.id.nineslicer_share);
        mNineRe01 = (RelativeLayout) findViewById(R.id.nine_re01);

        mNineslicerRe.setOnClickListener(this);
        mNineslicerHandle.setOnClickListener(this);
        mNineslicerShare.setOnClickListener(this);

        initImageViews();
        // A missing extra leaves imgpath null. Decoding then fails in startCrop and the user sees
        // "无法读取图片".
        imgpath = getIntent().getStringExtra("imgpath");
        // Starts with the two-tile layout, which matches label position 0.
        bitmapSlicer = towPicBitmapSlicer;

        currentImageViewList = towPickImageViews;
        // A span of 5 puts all five layout labels on a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        mNineslicerCustom.setLayoutManager(gridLayoutManager);

        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.mygray), HandleData.dp(5), HandleData.dp(5), 99);
        mNineslicerCustom.addItemDecoration(itemDecoration);
        List<String> labels = new ArrayList<>();
        labels.add("二图");
        labels.add("三图");
        labels.add("四图");
        labels.add("六图");
        labels.add("九图");

        // The order of labels fixes the position numbers that the click switch below relies on.
        Recyle_Adapter02 mRecyce_adapter = new Recyle_Adapter02(this, labels, Color.parseColor("#5C88AD"), R.drawable.bianhua02, 0);
        mRecyce_adapter.textcolor(Color.BLACK);
        mRecyce_adapter.set_linsize(40);
        mRecyce_adapter.setCustomcolor(16, 17);
        mRecyce_adapter.textcolor(Color.WHITE);
        mNineslicerCustom.setAdapter(mRecyce_adapter);
        mRecyce_adapter.setClick(new Recyle_Adapter02.onRecyle02Listner()
        {
            @Override
            public void click(int position)
            {
                // Positions 0 to 4 select two, three, four, six and nine tiles. Any other position
                // keeps the current pair, and every click starts a new crop at once.
                switch (position)
                {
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
                }
                startCrop();
            }
        });


        mNineslicerTitlebar.setOnItemClickListener(this);

    }

    private void startCrop()
    {
        // Decodes the whole image only to read its size, which feeds UCrop's maximum output size.
        // The bitmap is recycled right away.
        int width = 0;
        int height = 0;

        try
        {
            // decodeFile returns null when the file is missing or cannot be decoded. The resulting
            // NullPointerException is caught here, and the method stops before UCrop is started.
            Bitmap bitmap = BitmapFactory.decodeFile(imgpath);
            height = bitmap.getHeight();
            width = bitmap.getWidth();
            bitmap.recycle();
        } catch (Exception e)
        {
            e.printStackTrace();
            ToastUtil.warning("无法读取图片");
            return;
        }
        Uri cropUri = Uri.fromFile(new File(imgpath));
        // Assigns the tempFile field that onActivityResult later reads as the crop output.
        Uri destinationUri = Uri.fromFile(tempFile = new File(getFilesDir(), "temp"));
        if (!tempFile.exists())
        {
            try
            {
                tempFile.createNewFile();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        // Leaves no earlier crop output at the destination before UCrop starts.
        tempFile.delete();
        // Both the aspect ratio and the maximum result size come from the current slicer, which
        // computes the size from the original image's width and height.
        UCrop.of(cropUri, destinationUri)
                .withAspectRatio(bitmapSlicer.getAspectX(), bitmapSlicer.getAspectY())
                .withMaxResultSize(bitmapSlicer.calculateOutputX(width, height),
                        bitmapSlicer.calculateOutputY(width, height))
                .start(this);
    }


    /**
     * Fixes which of the nine views each layout uses. Two, three and six take the first two, three
     * and six views. Four takes views 0, 1, 3 and 4.
     */
    private void initImageViews()
    {
        ninePicImageViews.add(mIvImage1);
        ninePicImageViews.add(mIvImage2);
        ninePicImageViews.add(mIvImage3);
        ninePicImageViews.add(mIvImage4);
        ninePicImageViews.add(mIvImage5);
        ninePicImageViews.add(mIvImage6);
        ninePicImageViews.add(mIvImage7);
        ninePicImageViews.add(mIvImage8);
        ninePicImageViews.add(mIvImage9);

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful UCrop result is handled. A cancelled crop leaves the tiles and state
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP)
        {
            try
            {
                // Reads the crop from the path chosen in startCrop, then deletes the file once it
                // is decoded. The listener is registered again on each slice because bitmapSlicer
                // may be a different instance than last time.
                InputStream inputStream = new FileInputStream(tempFile);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                tempFile.delete();
                bitmapSlicer.setSrcBitmap(bitmap).registerListener(bitmapSliceListener).slice();
                SVProgressHUD.showSuccessWithStatus(NineSlicer.this, "正在处理...");
            } catch (Exception e)
            {
                // This catches a missing output file and a decode failure alike. Either way the
                // progress HUD is dismissed.
                e.printStackTrace();
                Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
                SVProgressHUD.dismiss();
            }

        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.nineslicer_re://重选
                rechoose();
                break;

            case R.id.nineslicer_handle://处理
                startCrop();
                break;

            case R.id.nineslicer_share://分享
                share();
                break;
        }
    }

    private void share()
    {
        // Sharing needs tiles from a successful slice.
        if (lastDesBitmaps == null)
        {
            Toast.makeText(this, "请先处理图片", Toast.LENGTH_SHORT).show();
        } else
        {
            SVProgressHUD.showWithStatus(NineSlicer.this, "正在导出...");
            List<String> imgpaths = new ArrayList<>();
            // The map step saves each tile into shareimgs on the io thread, naming it by the
            // current millisecond. The paths are collected on the main thread. Only onComplete
            // opens the share sheet with the full list; after an error nothing is shared.
            Observable.fromArray(lastDesBitmaps.toArray(new Bitmap[]{}))
                    .map(bitmap ->
                    {
                        return new File(NineChartASApplication.getInstance().saveBitmpToAPPFile(bitmap, "shareimgs", System.currentTimeMillis() + ""));
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(file ->
                    {
                        Log.d("xsm-save-files", Uri.fromFile(file).toString());
                        imgpaths.add(file.getAbsolutePath());
                    }, e ->
                    {
                        e.printStackTrace();
                        SVProgressHUD.dismiss();
                        ToastUtil.err("导出失败");
                    }, () ->
                    {
                        SVProgressHUD.dismiss();
                        NineChartASApplication.getInstance().Share_imgs(this, imgpaths);
                        ToastUtil.success("导出成功");
                    });
        }
    }

    private void rechoose()
    {

        // Picks a single image. On success the first result becomes the new source and a crop
        // starts right away, using the currently selected layout.
        YYImgSDK.getInstance(this).chosePic(null, false, 1, new YYImgSDK.OnPicListener()
        {
            @Override
            public void result(boolean success, String msg, List<ImageBean> results)
            {
                if (success)
                {
                    imgpath = results.get(0).getImagePath();

                    startCrop();
                }
            }
        });
    }

    @Override
    public void onBackClick(View view)
    {
        finish();
    }

    @Override
    public void onTitleClick(View view)
    {

    }

    @Override
    public void onMenuClick(View view)
    {
        // The menu items are matched by title text, so these strings and the case labels below
        // must stay identical.
        Pop_tools.showPopupMenu(this, view, new String[]{"保存到应用", "保存到本地"}, 5, new Pop_tools.Onpoptener()
        {
            @Override
            public void result(boolean open, MenuItem item)
            {
                switch (item.getTitle().toString())
                {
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

    private void saveToLocal()
    {
        if (lastDesBitmaps == null)
        {
            ToastUtil.warning("请先处理图片");
            return;
        } else
        {
            SVProgressHUD.showWithStatus(NineSlicer.this, "正在导出...");
            // Hands each tile to noticSystem on the main thread, one after another, then closes
            // the screen.
            for (int i = 0; i < lastDesBitmaps.size(); i++)
            {
                NineChartASApplication.getInstance().noticSystem(lastDesBitmaps.get(i));
            }
            ToastUtil.success("导出成功");
            finish();
            SVProgressHUD.dismiss();
        }
    }

    private void savedata()
    {
        if (lastDesBitmaps == null)
        {
            ToastUtil.warning("请先处理图片");
            return;
        } else
        {
            SVProgressHUD.showWithStatus(NineSlicer.this, "正在保存...");
            List<String> imgpaths = new ArrayList<>();
            // Saves the tiles into nineimgs on the io thread and collects their paths in order on
            // the main thread. Only after all of them succeed is the record built and inserted.
            Observable.fromArray(lastDesBitmaps.toArray(new Bitmap[]{}))
                    .map(bitmap ->
                            new File(NineChartASApplication.getInstance().saveBitmpToAPPFile(bitmap, "nineimgs", System.currentTimeMillis() + "")))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(file ->
                    {
                        imgpaths.add(file.getAbsolutePath());
                    }, e ->
                    {
                        e.printStackTrace();
                        SVProgressHUD.dismiss();
                        ToastUtil.err("导出失败");
                    }, () ->
                    {
                        SVProgressHUD.dismiss();
                        Tiles_Data mTiles_data = new Tiles_Data();
                        mTiles_data.setTiles_path(imgpaths);//切片的路径
                        // Decodes the uncropped source at imgpath again on the main thread and
                        // stores a copy in nineimg as the record's main path.
                        mTiles_data.setPath(NineChartASApplication.getInstance().saveBitmpToAPPFile(BitmapFactory.decodeFile(imgpath), "nineimg", System.currentTimeMillis() + ""));
                        mTiles_data.setTime(TimeUtils.getCurrentTimeByDate(new Date()));//创建时间
                        // Every record saved here is filed under folder id 1.
                        mTiles_data.setFolder_id(1L);
                        // Snapshots the nine_re01 layout, which holds the tile views, as an image
                        // and stores its path in data01.
                        mTiles_data.setData01(NineChartASApplication.getInstance().saveBitmpToAPPFile(HandleFunction01.convertImageViewToBitmap(mNineRe01), "nineimgs_", System.currentTimeMillis() + ""));
                        NineChartASApplication.getInstance().insertData(mTiles_data);
                        ToastUtil.success("保存成功！");
                        finish();
                    });

        }
    }
}
