/*
 * Screen that loads an image path from the intent extra "imgpath", lets the user swap it for a
 * camera or gallery image, and compresses it at one of three quality levels through CompressUtils.
 * The fields oldImage, type and format describe the current source, while newpath and isCompress
 * describe the latest compressed result. Picking a new source resets isCompress, so gallery save,
 * share, in-app save and the back-button prompt only act on a result made from the image currently
 * shown. An in-app save copies the original, moves the compressed file into app storage, records
 * both paths as a Tiles_Data row, then closes the screen.
 */
package com.pelletro.ninechartas.Page.TreasureChest;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelletro.mylibrary.CustomView.svprogresshud.SVProgressHUD;
import com.pelletro.mylibrary.Utils01.TimeUtils;
import com.pelletro.mylibrary.tools.FileUtils;
import com.pelletro.mylibrary.tools.Pop_tools;
import com.pelletro.ninechartas.Enity.Tiles_Data;
import com.pelletro.ninechartas.Handle.CompressUtils;
import com.pelletro.ninechartas.Handle.HandleData;
import com.pelletro.ninechartas.NineChartASApplication;
import com.pelletro.ninechartas.R;
import com.pelletro.ninechartas.Utils.BaseActivity;
import com.youyi.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.youyi.imgsdklibrary.data.ImageBean;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Compresser extends BaseActivity implements View.OnClickListener, TitleBarView.onItemClickListener {
    private TitleBarView mCompresserTitlebar;
    private Button mCompresserReplace;
    private String oldImage;
    private ImageView mCompresserImageOld;
    private TextView mCompresserTextOld;
    private ImageView mCompresserImageNew;
    private TextView mCompresserTextNew;
    private Button mCompresserCompress;
    /**
     * Starts as JPEG but is replaced in init and on every source change by HandleData.getFormat of
     * the source path, then passed to CompressUtils.compress as the output format.
     */
    private Bitmap.CompressFormat type = Bitmap.CompressFormat.JPEG;
    /**
     * Result of HandleData.FORAMT for the current source; passed to compress and appended directly
     * after the file name in saveBitmpToAPPFile.
     */
    private String format;
    private Button mCompresserSaveb;
    private Button mCompresserShare;
    /**
     * Set true only when a compression returns a non-null path and set false whenever the source
     * image is replaced; save, share, the menu action and the back prompt all check it.
     */
    private boolean isCompress = false;
    private static final int EXIT_TIMEOUT = 2000; // 设置两次返回键之间的超时时间（毫秒）
    private long backPressedTime; // 记录上次返回键按下的时间
    /**
     * Path of the last successful compression output; only meaningful while isCompress is true,
     * and moveFile relocates this file during saveop.
     */
    private String newpath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treasure_compresser);
        init();
        // The shareimgs folder under the app files directory is cleared off the main thread on
        // each creation; any exception is printed and ignored so the screen still opens.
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
    public void  init(){
        mCompresserTitlebar = (TitleBarView) findViewById(R.id.compresser_titlebar);
        //替换
        mCompresserReplace = (Button) findViewById(R.id.compresser_replace);
        mCompresserCompress = (Button) findViewById(R.id.compresser_compress);
        //原图
        mCompresserImageOld = (ImageView) findViewById(R.id.compresser_image_old);
        mCompresserTextOld = (TextView) findViewById(R.id.compresser_text_old);

        mCompresserImageNew = (ImageView) findViewById(R.id.compresser_image_new);
        mCompresserTextNew = (TextView) findViewById(R.id.compresser_text_new);

        mCompresserReplace.setOnClickListener(this);
        mCompresserCompress.setOnClickListener(this);
        Intent intent = getIntent();
        oldImage = intent.getStringExtra("imgpath");
        type = HandleData.getFormat(oldImage);
        format = HandleData.FORAMT(oldImage);
        Glide.with(this)
                .load(oldImage)
                .into(mCompresserImageOld);
        // Shows the size reported by HandleData.FlieSize for the original; the compressed label
        // stays empty until a compression succeeds.
        mCompresserTextOld.setText("原图："+ HandleData.FlieSize(this,oldImage));
        mCompresserTextNew.setText("");
        mCompresserTitlebar.setOnItemClickListener(this);
        Log.d("测试","测x试在此"+ HandleData.FORAMT(oldImage));
        mCompresserSaveb = (Button) findViewById(R.id.compresser_saveb);
        mCompresserShare = (Button) findViewById(R.id.compresser_share);
        mCompresserSaveb.setOnClickListener(this);
        mCompresserShare.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.compresser_replace:
                replaceop();
                break;
            case R.id.compresser_compress:
                    compressop();
                break;
            case R.id.compresser_saveb:
                if(isCompress){
                    NineChartASApplication.getInstance().supernoticSystem(newpath);
                    ToastUtil.success("已保存到相册");
                }else {
                    ToastUtil.warning("请先压缩图片");
                }
                break;
            case R.id.compresser_share:
                if(isCompress){
                    NineChartASApplication.getInstance().Share_img(this,newpath);
                }else {
                    ToastUtil.warning("请先压缩图片");
                }
                break;
        }
    }

    private void compressop() {
        // Each menu handler switches on the item title text, so the labels in this array and the
        // case strings must stay identical; the labels map to quality 90, 60 and 30.
        Pop_tools.showPopupMenu(this, mCompresserCompress, new String[]{"质量为好", "质量为中","质量为差"}, 3, new Pop_tools.Onpoptener() {
            @Override
            public void result(boolean isCancel, MenuItem item) {
                switch (item.getTitle().toString()){
                    case "质量为好":

                        compressWithQuality(90);
                        break;
                    case "质量为中":
                        compressWithQuality(60);
                        break;
                    case "质量为差":
                        compressWithQuality(30);
                        break;
                }
            }
    });
    }

    /**
     * The original is decoded here on the calling thread, and CompressUtils reports back through
     * onResult; all view and field updates from that callback are posted with runOnUiThread.
     */
    private void compressWithQuality(int quality) {
        SVProgressHUD.showWithStatus(this,"压缩中...");

        Bitmap oldbitmap = BitmapFactory.decodeFile(oldImage);
        CompressUtils.compress(oldbitmap, type, quality,format, new CompressUtils.onResultListener() {
            @Override
            public void onResult(String path) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.dismiss();
                        // A null path means failure: newpath and isCompress keep their previous
                        // values, so an earlier result stays saveable.
                        if (path != null) {
                            newpath=path;
                            isCompress = true;
                            Glide.with(Compresser.this)
                                    .load(path)
                                    .into(mCompresserImageNew);
                            ToastUtil.success("压缩成功");
                            mCompresserTextNew.setText("压缩后："+HandleData.FlieSize(Compresser.this,path));
                        }else{
                            ToastUtil.warning("压缩失败");
                        }
                    }
                });
            }

        });
    }

    private void replaceop() {
        Pop_tools.showPopupMenu(this, mCompresserReplace, new String[]{"拍照选择", "图库选择",}, 3, new Pop_tools.Onpoptener() {
            @Override
            public void result(boolean isCancel, MenuItem item) {
                switch (item.getTitle().toString()){
                    case "拍照选择":
                        photoop();
                        break;
                    case "图库选择":
                        Galleryop();
                        break;
                }
            }

            // Requests a single image (count 1) and uses only the first entry of the returned
            // list.
            private void Galleryop() {
                YYImgSDK.getInstance(Compresser.this).chosePic(null, false, 1, new YYImgSDK.OnPicListener() {
                    @Override
                    public void result(boolean isSuccess, String msg, List<ImageBean> img) {
                        if(isSuccess){
                            // The type and format are recomputed from the new path so the next
                            // compression and save use this image's format.
                            oldImage =img.get(0).getImagePath();
                            type = HandleData.getFormat(oldImage);
                            format = HandleData.FORAMT(oldImage);
                            Glide.with(Compresser.this)
                                    .load(oldImage)
                                    .into(mCompresserImageOld);
                            // Clearing the preview, label and isCompress stops save or share from
                            // acting on a result made from the previous source.
                            mCompresserImageNew.setImageBitmap(null);
                            mCompresserTextNew.setText("");
                            isCompress=false;
                            mCompresserTextOld.setText("原图："+ HandleData.FlieSize(Compresser.this,oldImage));
                        }else{
                            ToastUtil.warning("获取图片失败");
                        }

                    }
                });

            }

            private void photoop() {
                // With both checks passing, only the camera request runs; otherwise sdMI shows the
                // explanation text first. Both branches apply an identical source reset when a
                // photo is returned.
                if (YYPerUtils.hasCamera() && YYPerUtils.hasSD()) {
                    YYPerUtils.camera(new OnPerListener() {
                        @Override
                        public void result(boolean isGranted, String msg) {
                            if (isGranted) {
                                YYChoseSDK.getInstance(NineChartASApplication.getContext()).camera(new YYChoseSDK.OnSelectListener() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginalPhoto) {
                                        // Only the first returned photo is used, with the same
                                        // reset as the gallery branch.
                                        oldImage = photos.get(0).path;
                                        type = HandleData.getFormat(oldImage);
                                        format = HandleData.FORAMT(oldImage);
                                        Glide.with(Compresser.this)
                                                .load(oldImage)
                                                .into(mCompresserImageOld);
                                        mCompresserImageNew.setImageBitmap(null);
                                        mCompresserTextNew.setText("");
                                        isCompress=false;
                                        mCompresserTextOld.setText("原图："+ HandleData.FlieSize(Compresser.this,oldImage));
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            }

                        }
                    });
                } else {
                    YYPerUtils.sdMI(Compresser.this, "为了正常使用拍照翻译功能，我们需要访问您的相机和获取存储权限。这样，您就可以轻松地翻译各种语言。", new OnPerListener() {
                        @Override
                        public void result(boolean isGranted, String msg) {
                            if (isGranted) {
                                YYChoseSDK.getInstance(NineChartASApplication.getContext()).camera(new YYChoseSDK.OnSelectListener() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginalPhoto) {
                                        oldImage = photos.get(0).path;
                                        type = HandleData.getFormat(oldImage);
                                        format = HandleData.FORAMT(oldImage);
                                        Glide.with(Compresser.this)
                                                .load(oldImage)
                                                .into(mCompresserImageOld);
                                        mCompresserImageNew.setImageBitmap(null);
                                        mCompresserTextNew.setText("");
                                        isCompress=false;
                                        mCompresserTextOld.setText("原图："+ HandleData.FlieSize(Compresser.this,oldImage));
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            } else {
                                // A denied permission is reported with a toast only in this
                                // branch; the first branch does nothing on denial.
                                ToastUtil.warning("没有权限无法使用此功能");
                            }
                        }
                    });
                }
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
        // The title bar menu action is the in-app save and is refused until a compression has
        // succeeded.
        if(isCompress){
            saveop();
        }else{
            ToastUtil.warning("还没开始压缩");
        }
    }

    /**
     * Runs saveBitmpToAPPFile and moveFile on a background thread, then inserts the record and
     * finishes the screen on the main thread.
     */
    private void saveop() {
        SVProgressHUD.showWithStatus(this,"正在保存");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Tiles_Data tiles_data = new Tiles_Data();
                // The original image is copied first under files/compress_img, named with the
                // current milliseconds plus format, for example 1700000000000 followed by the
                // format suffix.
                String path = saveBitmpToAPPFile(oldImage, "compress_img", System.currentTimeMillis() + "");
                tiles_data.setPath(path);
                tiles_data.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
                // Saved records are filed under folder id 2.
                tiles_data.setFolder_id(2L);
                // The compressed file is moved only if the original copy succeeded; an empty path
                // skips the move and leaves data01 null, which the check below treats as failure.
                tiles_data.setData01(path.isEmpty() ? null : moveFile(newpath,NineChartASApplication.getContext().getFilesDir()+"/compress_img_"));
                // Nothing is recorded when either file could not be saved.
                if (tiles_data.getData01() == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SVProgressHUD.dismiss();
                            ToastUtil.warning("保存失败");
                        }
                    });
                    return;
                }
                NineChartASApplication.getInstance().insertData(tiles_data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissing the progress dialog and finishing is delayed by 68 ms after
                        // posting to the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SVProgressHUD.dismiss();
                                ToastUtil.success("保存到应用了！");
                                finish();
                            }
                        },68);
                    }
                });
            }

        });

    }
    /**
     * Decodes the file and always re-encodes it as PNG, so the quality value 50 has no effect on
     * the output, even though the name ends with format. Any exception, including a failed decode
     * that leaves bitmap null, is printed and yields an empty string, which saveop checks for.
     */
    public String saveBitmpToAPPFile(String filePaht, String folder, String filename) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap bitmap = BitmapFactory.decodeFile(filePaht);
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
            ByteArrayInputStream bis = new ByteArrayInputStream(baos.toByteArray());
            // The target is the app files directory plus folder, with name filename followed by
            // format.
            File file = new File(NineChartASApplication.getContext().getFilesDir() + "/" + folder, filename + format);
            // Parent folders and the file are created only when absent; an existing file of the
            // same name is overwritten by the stream below.
            if (!file.exists()) {
                File f = new File(file.getParent());
                f.mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            // The encoded bytes are copied ten at a time into a second in-memory stream and then
            // written to the file in one call.
            byte[] buffer = new byte[10];//每次存10个字节

            ByteArrayOutputStream bos = new ByteArrayOutputStream();//存该部分数据
            int len;
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            fos.write(bos.toByteArray());
            bos.close();
            bis.close();
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Moves the file by renaming it into destinationDir, keeping its name: /a/b/img.jpg moved to
     * files/compress_img_ becomes files/compress_img_/img.jpg. Returns the new absolute path, or
     * null after an error toast when the folder cannot be created or the rename fails.
     */
    private String moveFile(String filePath, String destinationDir) {
        File sourceFile = new File(filePath);
        File destinationDirectory = new File(destinationDir);
        File destinationFile = new File(destinationDirectory, sourceFile.getName());

        if (!destinationDirectory.exists()) {
            if (!destinationDirectory.mkdirs()) {
                ToastUtil.err("无法创建目标目录");
                return null;
            }
        }

        // renameTo moves the file rather than copying it, so after success the file at newpath no
        // longer exists at its old location.
        if (sourceFile.renameTo(destinationFile)) {
            return destinationFile.getAbsolutePath();
        } else {
            ToastUtil.err( "保存失败");
            return null;
        }
    }


    @Override
    public void onBackPressed() {
        // A press more than EXIT_TIMEOUT after the recorded one is treated as a first press: it
        // stores the time and either prompts or goes back. A press within the timeout goes back at
        // once, for example presses at 10000 ms and 11500 ms differ by 1500, which is not over
        // 2000, so the second press skips the prompt.
        long currentTime = System.currentTimeMillis();
        if (currentTime - backPressedTime > EXIT_TIMEOUT) {
            backPressedTime = currentTime;
            if (isCompress) {
                // Confirming runs saveop, which finishes the screen only if the save succeeds;
                // cancelling finishes without saving.
                YYSDK.getInstance().showSure(this, "温馨提示", "是否保存此次压缩结果？", "取消", "确定", true, true, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        saveop();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
            } else {
                // With no compressed result there is nothing to keep, so back is handled normally.
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }


}
