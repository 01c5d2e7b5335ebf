// Stand-in for youyi yychosesdk's YYChoseSDK (not served by any registry).
// Instead of the SDK's own camera screen it takes the photo with the system camera through YYChoseActivity.
package com.youyi.yychosesdk.SDK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.util.ArrayList;

public class YYChoseSDK {

    private final Context context;

    private YYChoseSDK(Context context) {
        this.context = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    public void camera(OnSelectListener listener) {
        YYChoseActivity.listener = listener;
        Intent intent = new Intent(context, YYChoseActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOriginalPhoto);

        void onCancel();
    }
}
