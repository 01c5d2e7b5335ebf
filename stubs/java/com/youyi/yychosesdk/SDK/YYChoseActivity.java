// Stand-in for youyi yychosesdk's camera screen (not served by any registry).
// Instead of its own camera it starts the system camera (ACTION_IMAGE_CAPTURE) writing to a new
// file under getFilesDir()/yycamera through the app's FileProvider, and reports that file's path.
package com.youyi.yychosesdk.SDK;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;

public class YYChoseActivity extends Activity {

    static YYChoseSDK.OnSelectListener listener;

    // Static like the listener, so a recreated activity still knows the file.
    private static File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            File dir = new File(getFilesDir(), "yycamera");
            dir.mkdirs();
            file = new File(dir, System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YYChoseSDK.OnSelectListener l = listener;
        listener = null;
        finish();
        if (resultCode == RESULT_OK) {
            ArrayList<Photo> photos = new ArrayList<>();
            photos.add(new Photo(file.getAbsolutePath()));
            l.onResult(photos, false);
        } else {
            l.onCancel();
        }
    }
}
