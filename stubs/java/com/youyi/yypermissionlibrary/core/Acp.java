// Stand-in for the youyi yypermissionlibrary Acp: reports onGranted at once when every permission is
// already granted; otherwise starts the stand-in YYPerActivity, which asks the system and reports
// onGranted or onDenied(the ones still missing).
package com.youyi.yypermissionlibrary.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.youyi.yypermissionlibrary.SDK.YYPerActivity;

public class Acp {
    private static Acp instance;
    private final Context context;

    private Acp(Context context) {
        this.context = context;
    }

    public static Acp getInstance(Context context) {
        if (instance == null) {
            instance = new Acp(context.getApplicationContext());
        }
        return instance;
    }

    public void request(AcpOptions options, AcpListener listener) {
        for (String permission : options.permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                YYPerActivity.pending = listener;
                Intent intent = new Intent(context, YYPerActivity.class);
                intent.putExtra(YYPerActivity.EXTRA_PERMISSIONS, options.permissions);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
        }
        listener.onGranted();
    }
}
