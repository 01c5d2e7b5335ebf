// Stand-in for youyi imgsdklibrary's YYImgSDK (not served by any registry).
// Instead of the SDK's own album screen it opens the system image picker through YYImgActivity.
package com.youyi.imgsdklibrary.PhotoSDK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.youyi.imgsdklibrary.data.ImageBean;

import java.util.List;

public class YYImgSDK {

    private final Context context;

    private YYImgSDK(Context context) {
        this.context = context;
    }

    public static YYImgSDK getInstance(Context context) {
        return new YYImgSDK(context);
    }

    /** Lets the user pick up to max images; the first two arguments are not used. */
    public void chosePic(Object selected, boolean showCamera, int max, OnPicListener listener) {
        YYImgActivity.listener = listener;
        Intent intent = new Intent(context, YYImgActivity.class);
        intent.putExtra(YYImgActivity.EXTRA_MAX, max);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface OnPicListener {
        void result(boolean success, String msg, List<ImageBean> list);
    }
}
