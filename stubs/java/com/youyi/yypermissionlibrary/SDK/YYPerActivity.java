// Stand-in for the youyi yypermissionlibrary's permission screen: an invisible activity that asks the
// system for the permissions in its intent, reports to Acp's pending listener which of them are still
// not granted, and finishes.
package com.youyi.yypermissionlibrary.SDK;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.youyi.yypermissionlibrary.core.AcpListener;

import java.util.ArrayList;
import java.util.List;

public class YYPerActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static AcpListener pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (String permission : getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        AcpListener listener = pending;
        pending = null;
        finish();
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }
}
