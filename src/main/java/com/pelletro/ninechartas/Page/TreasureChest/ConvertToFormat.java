/*
 * Lets the user re-encode a picked image as png, webp or jpg, then keep, publish or share the
 * result. The source path arrives as the "imgpath" intent extra. Picking a spinner entry runs
 * toconvertop on a background thread, which writes a new file under filesDir/shareimgs and stores
 * its path in temppath. The save, gallery and share actions all check temppath first, and rechoose
 * swaps the source and clears temppath. saveop stores a PNG copy of the source plus the moved
 * converted file in one Tiles_Data row, then closes the screen.
 */
package com.pelletro.ninechartas.Page.TreasureChest;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelletro.mylibrary.CustomView.MySpinnerView;
import com.pelletro.mylibrary.CustomView.svprogresshud.SVProgressHUD;
import com.pelletro.mylibrary.Utils01.TimeUtils;
import com.pelletro.mylibrary.tools.FileUtils;
import com.pelletro.mylibrary.tools.Pop_tools;
import com.pelletro.ninechartas.Enity.Tiles_Data;
import com.pelletro.ninechartas.Handle.HandleData;
import com.pelletro.ninechartas.NineChartASApplication;
import com.pelletro.ninechartas.R;
import com.pelletro.ninechartas.Utils.BaseActivity;
import com.youyi.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.youyi.imgsdklibrary.data.ImageBean;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

public class ConvertToFormat extends BaseActivity implements View.OnClickListener, TitleBarView.onItemClickListener {
    /**
     * onItemSelected reads this array with the spinner index i, so index 0 is the prompt text and
     * is rejected before any conversion.
     */
    private String[] formats = new String[]{"请选择格式", "png", "webp", "jpg"};
    private TitleBarView mConvertTitlebar;
    private ImageView mConvertImg;
    private MySpinnerView mConvertFormat;
    private Button mConvertSave, mConvertRechoose, mConvertShare;
    private TextView mConvertImgpath;
    private String imgpath;
    /**
     * Whatever HandleData.FORAMT returns for the current source; the spinner uses it as a
     * substring check, and saveBitmpToAPPFile appends it directly after the file name.
     */
    private String format;
    /**
     * null means nothing has been converted for the current image, or the conversion failed. Save
     * and share refuse to run while it is null.
     */
    private String temppath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treasure_convert_to_format);
        init();

        // Passes the shareimgs folder path to FileUtils.delete_File off the main thread, so
        // startup does not wait on file deletion; any exception is only printed.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // This is the same folder that toconvertop writes converted files into.
                    File shareImgsDir = new File(getFilesDir() + "/shareimgs");
                    FileUtils.delete_File(shareImgsDir.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void init() {
        mConvertTitlebar = (TitleBarView) findViewById(R.id.convert_titlebar);
        mConvertImg = (ImageView) findViewById(R.id.convert_img);
        mConvertFormat = (MySpinnerView) findViewById(R.id.convert_format);
        mConvertSave = (Button) findViewById(R.id.convert_save);
        mConvertRechoose = (Button) findViewById(R.id.convert_rechoose);
        mConvertShare = (Button) findViewById(R.id.convert_share);
        mConvertImgpath = (TextView) findViewById(R.id.convert_imgpath);
        mConvertSave.setOnClickListener(this);
        mConvertRechoose.setOnClickListener(this);
        mConvertShare.setOnClickListener(this);
        mConvertTitlebar.setOnItemClickListener(this);

        Intent intent = getIntent();
        imgpath = intent.getStringExtra("imgpath");
        format = HandleData.FORAMT(imgpath);
        Glide.with(ConvertToFormat.this).load(imgpath).into(mConvertImg);
        mConvertImgpath.setText(new File(imgpath).getName());

        mConvertFormat.setOnItemClickListener(new MySpinnerView.onItemClickListener() {
            @Override
            public void onItemSelected(int i) {
                // Index 0 is the prompt entry, so it only warns and starts no work.
                if (i == 0) {
                    ToastUtil.warning("请选择格式");
                    return;
                }
                // The check is by substring: if format contains "webp" and the user picks index 2,
                // they get a warning instead of a conversion.
                if (format.contains(formats[i])) {
                    ToastUtil.warning("已经是" + formats[i] + "格式了哦~");
                    return;
                }
                // The progress dialog shown here is dismissed inside toconvertop on the UI thread,
                // on both success and failure.
                SVProgressHUD.showWithStatus(ConvertToFormat.this, "转换中...");
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // temppath is overwritten with the result, so a failed conversion sets it
                        // back to null and save and share refuse again.
                        switch (formats[i]) {
                            case "png":
                                temppath = toconvertop(Bitmap.CompressFormat.PNG, formats[i]);
                                break;
                            case "webp":
                                temppath = toconvertop(Bitmap.CompressFormat.WEBP, formats[i]);
                                break;
                            case "jpg":
                                temppath = toconvertop(Bitmap.CompressFormat.JPEG, formats[i]);
                                break;
                        }
                    }
                });


            }

            @Override
            public void onItemClick(View v) {

            }
        });
    }

    /**
     * Decodes imgpath, compresses it into the given format and writes it to
     * filesDir/shareimgs/<millis>.<suffix>. Returns the absolute path, or null on any exception.
     */
    private String toconvertop(Bitmap.CompressFormat compressFormat, String suffix) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // BitmapFactory.decodeFile returns null for a file it cannot decode, so compress then
            // throws and the catch returns null. PNG ignores the quality of 50, while JPEG and
            // WEBP use it for lossy compression.
            BitmapFactory.decodeFile(imgpath).compress(compressFormat, 50, byteArrayOutputStream);
            //型数组转换为输入流
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            // The name is the current time in milliseconds plus the chosen suffix, e.g.
            // "<millis>.webp", so each conversion gets its own file instead of replacing the last
            // one.
            File shareImgfile = new File(NineChartASApplication.getContext().getFilesDir() + "/shareimgs",
                    System.currentTimeMillis() + "." + suffix);
            //判断文件是否存在 夹
            if (!shareImgfile.exists()) {
                //判断文件夹是否存在，如果不存在就创建 文件夹
                File fileParent = new File(shareImgfile.getParent());
                // mkdirs creates shareimgs when onCreate's cleanup or a first run has left it
                // missing.
                fileParent.mkdirs();
                shareImgfile.createNewFile();
            }
            //将输入流转换为文件输出流
            FileOutputStream fileOutputStream = new FileOutputStream(shareImgfile);
            // The encoded bytes are copied 10 at a time into a second in-memory stream and then
            // written to the file in a single call.
            byte[] buffer = new byte[10];
            int len = 0;
            //输出流输出到字节输出流
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((len = byteArrayInputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            //文件输出流输出到文件
            fileOutputStream.write(bos.toByteArray());
            bos.close();
            byteArrayInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            // This method runs on the background executor, so the dialog and toast must be posted
            // to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SVProgressHUD.dismiss();
                    ToastUtil.success("转换成功");
                }
            });
            // The caller stores this path in temppath.
            return shareImgfile.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SVProgressHUD.dismiss();
                    ToastUtil.warning("转换失败");
                }
            });
        }
        // Reached only after an exception, and the failure toast has already been posted.
        return null;
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onMenuClick(View view) {

    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.convert_save:
                // The popup's result is dispatched by comparing the item title, so these two
                // strings must match the case labels below exactly.
                Pop_tools.showPopupMenu(ConvertToFormat.this, mConvertSave, new String[]{"保存到应用", "保存到相册"}, 3, new Pop_tools.Onpoptener() {
                    @Override
                    public void result(boolean b, MenuItem menuItem) {
                        switch (menuItem.getTitle().toString()) {
                            case "保存到应用":
                                if (temppath != null) {
                                  saveop();
                                } else {
                                    ToastUtil.warning("请选择要转换的格式");
                                }
                                break;
                            case "保存到相册":
                                if (temppath != null) {
                                   // The success toast is shown right after the call, without
                                   // checking any result from supernoticSystem.
                                   NineChartASApplication.getInstance().supernoticSystem(temppath);
                                    ToastUtil.success("保存成功！");
                                } else {
                                    ToastUtil.warning("请选择要转换的格式");
                                }
                                break;
                        }


                    }
                });
                break;
            case R.id.convert_rechoose:
                YYImgSDK.getInstance(ConvertToFormat.this).chosePic(null, false, 1, new YYImgSDK.OnPicListener() {
                    @Override
                    public void result(boolean success, String msg, List<ImageBean> images) {
                        if (success) {
                            // Only the first returned image is used as the new source.
                            imgpath = images.get(0).getImagePath();
                            format = HandleData.FORAMT(imgpath);
                            Glide.with(ConvertToFormat.this).load(imgpath).into(mConvertImg);
                            mConvertImgpath.setText(new File(imgpath).getName());
                            // Clearing temppath forces a new conversion for the new image; the old
                            // converted file stays in shareimgs.
                            temppath = null;
                        } else {
                            ToastUtil.warning("获取图片失败");
                        }
                    }
                });

                break;
            case R.id.convert_share:
                // Sharing sends the converted file, not the source image.
                if (temppath != null) {
                    NineChartASApplication.getInstance().Share_img(ConvertToFormat.this, temppath);
                } else {
                    ToastUtil.warning("请选择要转换的格式");
                }


                break;
        }
    }

    /**
     * Stores the source image re-encoded as PNG through saveBitmpToAPPFile, not the converted
     * file. It moves the converted temppath file with HandleData.moveFile, records both paths in a
     * Tiles_Data row, inserts it and closes the screen. If the source cannot be re-encoded, it
     * warns and records nothing.
     */
    private void saveop() {
        // Every exit path of the background task dismisses this dialog on the UI thread.
        SVProgressHUD.showWithStatus(ConvertToFormat.this, "正在保存");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Tiles_Data tiles_data = new Tiles_Data();
                //1.保存图片到应用
                String imagePath = saveBitmpToAPPFile("convert_img", System.currentTimeMillis() + "");
                // Nothing is recorded when the source can no longer be read.
                if (imagePath.isEmpty()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SVProgressHUD.dismiss();
                            ToastUtil.warning("保存失败");
                        }
                    });
                    return;
                }
                tiles_data.setPath(imagePath);
                //2.保存信息到数据库
                tiles_data.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
                // Every row recorded from this screen gets folder id 3.
                tiles_data.setFolder_id(3L);
                // The destination is a path prefix, filesDir + "/convert_img_", not a folder
                // followed by a slash. The value that moveFile returns is kept in data01, next to
                // the PNG copy stored by setPath.
                tiles_data.setData01(HandleData.moveFile(temppath, NineChartASApplication.getContext().getFilesDir() + "/convert_img_"));
                NineChartASApplication.getInstance().insertData(tiles_data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The Handler is created inside runOnUiThread, so it posts to the main
                        // looper; after 68 ms it dismisses the dialog, shows the toast and
                        // finishes the activity.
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

    /**
     * Decodes imgpath, compresses it to PNG and writes it to filesDir/folder/img_name+format. It
     * returns the absolute path, or "" on any exception, and saveop treats "" as a failure. The
     * bytes are always PNG, while the name ends with the source's format string.
     */
    public String saveBitmpToAPPFile(String folder, String img_name) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // If the source cannot be decoded, decodeFile yields null and the resulting exception
            // leads to the "" return.
            BitmapFactory.decodeFile(imgpath).compress(Bitmap.CompressFormat.PNG, 50, byteArrayOutputStream);
            //型数组转换为输入流
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            // No separator is added before format, so the extension depends entirely on what
            // FORAMT returned.
            File shareImgfile = new File(NineChartASApplication.getContext().getFilesDir() + "/" + folder,
                    img_name + format
            );
            //判断文件是否存在 夹
            if (!shareImgfile.exists()) {
                //判断文件夹是否存在，如果不存在就创建 文件夹
                File fileParent = new File(shareImgfile.getParent());
                fileParent.mkdirs();
                shareImgfile.createNewFile();
            }
            //将输入流转换为文件输出流
            FileOutputStream fileOutputStream = new FileOutputStream(shareImgfile);
            byte[] buffer = new byte[10];
            int len = 0;
            //输出流输出到字节输出流
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((len = byteArrayInputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            //文件输出流输出到文件
            fileOutputStream.write(bos.toByteArray());
            bos.close();
            byteArrayInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            return shareImgfile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string rather than null, which is why saveop tests it with isEmpty.
        return "";
    }
}
