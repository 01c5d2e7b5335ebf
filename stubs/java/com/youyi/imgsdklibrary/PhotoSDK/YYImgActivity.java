// Stand-in for youyi imgsdklibrary's picker screen (not served by any registry).
// Instead of its own album it starts the system picker (ACTION_GET_CONTENT, image/*), copies each
// picked image into the cache dir so BitmapFactory.decodeFile can read it, and reports the paths.
package com.youyi.imgsdklibrary.PhotoSDK;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.youyi.imgsdklibrary.data.ImageBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class YYImgActivity extends Activity {

    static final String EXTRA_MAX = "max";

    static YYImgSDK.OnPicListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            if (getIntent().getIntExtra(EXTRA_MAX, 1) > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int max = getIntent().getIntExtra(EXTRA_MAX, 1);
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && i < max; i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<ImageBean> beans = new ArrayList<>();
        String msg = "未选择图片";
        try {
            for (Uri uri : uris) {
                beans.add(new ImageBean(toFile(uri, beans.size())));
            }
        } catch (IOException e) {
            beans.clear();
            msg = e.toString();
        }
        YYImgSDK.OnPicListener l = listener;
        listener = null;
        finish();
        if (beans.isEmpty()) {
            l.result(false, msg, beans);
        } else {
            l.result(true, "", beans);
        }
    }

    private String toFile(Uri uri, int index) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File file = new File(getCacheDir(), "yyimg_" + System.currentTimeMillis() + "_" + index + "." + ext);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return file.getAbsolutePath();
    }
}
