/*
 * Static wrappers over android.os.Build constants giving the device model, brand and Android
 * release string; they need no Context or permission.
 */
package com.pelletro.ninechartas.Utils;

import android.os.Build;

public class PhoneUtil {

    /**
     * 手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Android 版本号，如 "14"
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }
}
