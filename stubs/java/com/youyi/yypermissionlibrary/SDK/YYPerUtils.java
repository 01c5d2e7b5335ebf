// Stand-in for the youyi yypermissionlibrary YYPerUtils: checks permissions with ContextCompat and asks
// for missing ones through the stand-in Acp / YYPerActivity. Storage means READ_EXTERNAL_STORAGE.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.youyi.yypermissionlibrary.core.Acp;
import com.youyi.yypermissionlibrary.core.AcpListener;
import com.youyi.yypermissionlibrary.core.AcpOptions;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;

public class YYPerUtils {
    private static Context mContext;

    public static void initContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public static boolean checkHasPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCamera() {
        return checkHasPermission(Manifest.permission.CAMERA);
    }

    public static boolean hasSD() {
        return checkHasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void camera(OnPerListener listener) {
        request(listener, Manifest.permission.CAMERA);
    }

    public static void sd(OnPerListener listener) {
        request(listener, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Shows the reason first; on OK asks for camera and storage, on cancel reports false.
     */
    public static void sdMI(Context context, String reason, OnPerListener listener) {
        YYSDK.getInstance().showSure(context, "权限申请", reason, "取消", "确定", true, true,
                () -> request(listener, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),
                () -> listener.result(false, "已取消"));
    }

    public static boolean isXiaoMi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static void request(OnPerListener listener, String... permissions) {
        Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(permissions).build(), new AcpListener() {
            @Override
            public void onGranted() {
                listener.result(true, "已授权");
            }

            @Override
            public void onDenied(List<String> denied) {
                listener.result(false, "未授权：" + denied);
            }
        });
    }
}
