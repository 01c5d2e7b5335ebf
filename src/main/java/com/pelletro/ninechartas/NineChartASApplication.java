/*
 * Serves as the app's process-wide Application object. onCreate stores the instance and its
 * context in static fields, starts the view and permission SDKs, records the display size and
 * opens one greenDAO session that every database helper here uses. Other code reaches the helpers
 * through getInstance(), so they only work after onCreate has run. The helpers cover entity
 * queries and deletes, integer preferences, clipboard and share intents, and writing bitmaps
 * either to private storage or into the shared MediaStore image collection. The two analytics and
 * crash SDKs are not started in onCreate; they start only when startInit() is called.
 */
package com.pelletro.ninechartas;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.pelletro.ninechartas.Enity.Tiles_Data;
import com.pelletro.ninechartas.Handle.HandleData;
import com.pelletro.ninechartas.greenDao.DaoMaster;
import com.pelletro.ninechartas.greenDao.DaoSession;
import com.pelletro.ninechartas.greenDao.Tiles_DataDao;
import com.tencent.bugly.Bugly;
import com.umeng.commonsdk.UMConfigure;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * application 入口函数
 */
public class NineChartASApplication extends Application {
    private static final String TAG = "NineChartASApplication";
    /**
     * Holds activities registered through addActivity, so exit() can finish each one still listed;
     * removeActivity drops only the first matching entry.
     */
    private List<Activity> activityList = new LinkedList<Activity>();
    /**
     * Assigned in onCreate, so getInstance() returns null for any caller that runs before the
     * Application is created.
     */
    private static NineChartASApplication instance;
    /**
     * Created once by initGreenDao and shared by every query, insert and delete helper below.
     */
    private DaoSession daoSession;
    // 上下文
    private static Context mContext;
    // 宽
    public static int mWidth;
    // 高
    public static int mHeight;
    /**
     * instance and mContext are set first, so the helpers that read them work from the moment the
     * later setup steps run.
     */
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        YYSDK.getInstance().init(this);
        YYPerUtils.initContext(this);
        // 获取宽高
        setWidthAndHeight();
        // 初始化GreenDao
        initGreenDao();

        Log.d("测试","测试在此初始化");
    }

    /**
     * One try block wraps both SDK initializers, so an exception from the first also skips the
     * second; it is printed rather than passed to the caller.
     */
    public void init() {
        //Bugly
        try {
            //第三个参数为 SDK 调试模式开关，发布时设置为 false
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取上下文
     */
    public static Context getContext() {
        return mContext;
    }


    /**
     * 获取宽高 保存到全局遍历中
     */
    private void setWidthAndHeight() {
        // The size is read only here, during onCreate, so mWidth and mHeight keep the pixel size
        // and orientation from startup and do not follow later rotation.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        mHeight = display.getHeight();
        mWidth = display.getWidth();
    }

    /**
     * 单例
     */
    public static NineChartASApplication getInstance() {
        return instance;
    }


    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }


    /**
     * Each listed activity is finished before the process exits with status 0; if finish() throws,
     * the exception is printed and System.exit is skipped.
     */
    public void exit() {
        try {
            for (Activity activity : activityList) {
                activity.finish();
            }
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }






    /**
     * The new clip replaces whatever the system clipboard held before; "simple text" is only the
     * clip's label, not its content.
     */
    public void CopyToClipboard(String text) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("simple text", text);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);

    }
    /**
     * 创建 Intent 对象进行分享：
     */
    public void Share_txt(Context context,String txt){
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.putExtra(Intent.EXTRA_TEXT, txt);//添加分享内容
        share_intent.setType("text/plain");//分享文本
        share_intent = Intent.createChooser(share_intent, "分享标题");//设置分享选择器
        // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity, such as the
        // application context from getContext().
        context.startActivity(share_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK));
    }
    private void initGreenDao(){
        // DevOpenHelper is greenDAO's development helper: on a schema version upgrade it drops and
        // recreates all tables, so stored rows are lost when the schema version changes.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this,"aserbao3.db");
        // Opens or creates the database synchronously on the main thread during application
        // startup.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession(){
        return daoSession;
    }

    /**
     * 查询某类型的全部对象
     */
    public <T> List<T> queryAll(Class<T> entityClass) {
        // loadAll returns every row of the table mapped to entityClass.
        return daoSession.loadAll(entityClass);
    }

    /**
     * Returns every row of entityClass that matches the given greenDAO condition, for example
     * Tiles_DataDao.Properties.Id.eq(5L).
     */
    public <T> List<T> querybyid(Class<T> entityClass,WhereCondition where) {
        return getDaoSession().queryBuilder(entityClass).where(where).list();
    }

    /**
     * Runs one SQL DELETE for all Tiles_Data rows whose Id is in ids. Entities already cached in
     * the session are not detached, so a later load by id may still return them. It returns true
     * whatever the number of rows removed.
     */
    public boolean deleteById(Set<Long> ids){
        getDaoSession().queryBuilder(Tiles_Data.class)
                .where(Tiles_DataDao
                .Properties.Id.in(ids))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        return true;
    }
    /**
     * 插入对象，在主键重复的情况下会替换之前已有主键的数据
     * 参数类型不限，可以传入任意对象
     * @param object
     * @return
     */
    public <T> Long insertData(T object) {
        // insertOrReplace returns the row id; a non-positive id is turned into 0L, so callers can
        // read 0 as "no usable key".
        Long i = getDaoSession().insertOrReplace(object);
        if (i > 0){
            return i;
        }else {
            return 0l;
        }
    }

    /**
     * 删除对象
     * 参数类型不限，可以传入任意对象
     * @param object
     */
    public <T> void deleteData(T object) {
        // greenDAO deletes the row by the key held in the given entity.
        getDaoSession().delete(object);
    }



    /**
     * commit() writes synchronously to the "DataUtil_1" preferences file before returning.
     */
    public void setIntegerData(String key, Integer value) {
        SharedPreferences settings = getContext().getSharedPreferences("DataUtil_1", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value).commit();
    }

    public Integer getIntegerData(String key) {
        SharedPreferences settings = getContext().getSharedPreferences("DataUtil_1", Activity.MODE_PRIVATE);
        // A missing key yields 0, the same value as a stored 0.
        Integer value = settings.getInt(key, 0);
        return value;
    }


    /**
     * 分享单张图片
     *
     * @param context
     * @param imgpath
     */
    public void Share_img(Context context, String imgpath) {
        if (TextUtils.isEmpty(imgpath)) {
            ToastUtil.err("分享失败！");
            return;
        }
        Uri imgUri = Uri.fromFile(new File(imgpath)); // 由文件导入的uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imgUri = FileProvider.getUriForFile(mContext, context.getPackageName() + ".fileprovider", new File(imgpath));
        }
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.putExtra(Intent.EXTRA_STREAM, imgUri);//添加分享内容
        share_intent.setType("image/*");//分享图片
        share_intent = Intent.createChooser(share_intent, "分享到");//设置分享选择器
        context.startActivity(share_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
    }


    /**
     * 分享多张图片，通过Intent.ACTION_SEND_MULTIPLE实现
     *
     * @param context
     * @param imgpaths
     */
    public void Share_imgs(Context context, List<String> imgpaths) {
        Intent intent = new Intent();
        ArrayList<Uri> imageUris = new ArrayList<>();
        // An empty list shows a warning and returns without starting any intent.
        if (imgpaths.size() == 0) {
            ToastUtil.warning("没有选择图片");
            return;
        }
        for (String path : imgpaths) {
            Uri cur_uri = Uri.fromFile(new File(path));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cur_uri = FileProvider.getUriForFile(mContext, context.getPackageName() + ".fileprovider", new File(path));
            }
            imageUris.add(cur_uri);
        }
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/png");
        // These grant flags let the app chosen in the chooser open the content URIs in
        // EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        //启动分享
        context.startActivity(Intent.createChooser(intent, "分享到"));
        // Shown right after the chooser launches, whatever the user then picks.
        ToastUtil.success("加载成功！");
    }
    /**
     * 保存图片到app专属文件夹
     *
     * @param imgbit
     * @return 保存后的绝对路径，失败时为空字符串
     */
    public String saveBitmpToAPPFile(Bitmap imgbit, String smallimgfile, String imgname) {
        // Stays "" unless every step below succeeds, so callers receive an empty string on any
        // exception.
        String filepath = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality value of 50.
            imgbit.compress(Bitmap.CompressFormat.PNG, 50, baos);
            InputStream in = new ByteArrayInputStream(baos.toByteArray());
            // Builds filesDir/smallimgfile/imgname.png; for example "thumbs" and "a1" give
            // .../files/thumbs/a1.png. FileOutputStream overwrites an existing file.
            File file = new File(getContext().getFilesDir() + "/" + smallimgfile, imgname + ".png");
            if (!file.exists()) {
                new File(file.getParent()).mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            int len = 0;
            // The PNG bytes are copied in 10-byte chunks into a second buffer; the result is the
            // same bytes as baos, written in a single call.
            byte[] buffer = new byte[10];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            buffer = bos.toByteArray();
            fos.write(buffer);
            bos.close();
            in.close();
            fos.flush();
            fos.close();
            filepath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filepath;
    }

    /**
     * 保存图片到相册
     *
     * @param imageFile
     */
    public void noticSystem(String imageFile) {
        try {
            // 插入图片信息
            ContentValues values = new ContentValues();
            // The display name is the current time in milliseconds plus ".png", so each call
            // creates a separate gallery entry.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // RELATIVE_PATH and the "external_primary" volume name are MediaStore features from
            // API 29 onward; older versions save into the "external" volume without a folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            }
            Uri external = MediaStore.Images.Media.getContentUri(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "external_primary" : "external");
            // The new MediaStore row is inserted first; the image bytes are then streamed into the
            // URI it returns.
            Uri insertUri = getContentResolver().insert(external, values);
            // 保存图片
            try (OutputStream os = getContentResolver().openOutputStream(insertUri)) {
                // decodeFile returns null for a missing or undecodable file; the exception that
                // follows is caught by the outer catch and printed.
                BitmapFactory.decodeFile(imageFile).compress(Bitmap.CompressFormat.PNG, 100, os);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 保存到相册，按文件后缀选择压缩格式
     *
     * @param path
     */
    public void supernoticSystem(String path) {
        Bitmap.CompressFormat dformat = Bitmap.CompressFormat.PNG;
        // The cases compare exact, case-sensitive strings: a value of ".jpg" selects JPEG, while
        // ".JPG", ".jpeg" or anything else falls back to PNG.
        String format = HandleData.FORAMT(path);
        switch (format) {
            case ".png":
                dformat = Bitmap.CompressFormat.PNG;
                break;
            case ".jpg":
                dformat = Bitmap.CompressFormat.JPEG;
                break;
            case ".webp":
                dformat = Bitmap.CompressFormat.WEBP;
                break;
            default:
                dformat = Bitmap.CompressFormat.PNG;
        }
        try {
            // 插入图片信息
            ContentValues values = new ContentValues();
            // This variant keeps the source file's own name and derives the MIME type from the
            // file.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(path).getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, HandleData.getMIMEType(new File(path)));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            }
            Uri external = MediaStore.Images.Media.getContentUri(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "external_primary" : "external");
            Uri insertUri = getContentResolver().insert(external, values);
            // 保存图片
            try (OutputStream os = getContentResolver().openOutputStream(insertUri)) {
                // The image is re-encoded at quality 100 in the format chosen above, so a JPEG or
                // WEBP is saved at maximum quality rather than copied byte for byte.
                BitmapFactory.decodeFile(path).compress(dformat, 100, os);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 保存图片到相册
     *
     * @param bitmap
     */
    public void noticSystem(Bitmap bitmap) {
        // Same MediaStore flow as the path-based noticSystem, but it compresses the caller's
        // bitmap directly instead of decoding a file.
        try {
            // 插入图片信息
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            }
            Uri external = MediaStore.Images.Media.getContentUri(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "external_primary" : "external");
            Uri insertUri = getContentResolver().insert(external, values);
            // 保存图片
            try (OutputStream os = getContentResolver().openOutputStream(insertUri)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //初始化工作
    public void startInit(){
        // This is the only path to init(), so the two SDKs start only when a caller invokes this
        // after onCreate.
        init();
    }
}
