/*
 * Static helpers for emailing support, opening a web page, the app store or another activity,
 * rendering a view to a bitmap, decoding an image file and formatting elapsed time. The helpers
 * are independent of each other. The email helpers share the private getString wrapper and use the
 * application singleton for the clipboard and resources. The view-capture path depends on the
 * mWidth and mHeight fields held in NineChartASApplication.
 */
package com.pelletro.ninechartas.Handle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.pelletro.ninechartas.NineChartASApplication;
import com.pelletro.ninechartas.R;
import com.pelletro.ninechartas.Utils.PhoneUtil;
import com.pelletro.ninechartas.WebViewActivity;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

public class HandleFunction01 {
    public static void feedback(Context context){
        // Confirming opens the mail composer through sendMail; the cancel callback is empty.
        YYSDK.getInstance().showSure(context, "联系我们", "我们的邮箱：support@mail.example",  "取消","现在去发邮件", true, true, new OnConfirmListener(){

            @Override
            public void onConfirm() {
                sendMail(context);
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
    }

    private static void sendMail(Context context) {
        try{
            // The address is copied first, so the user still has it if no mail app handles the
            // intent and the catch block shows the warning.
            NineChartASApplication.getInstance().CopyToClipboard("support@mail.example");
            ToastUtil.success("邮箱地址复制成功！");
            Intent data = new Intent(Intent.ACTION_SENDTO);
            String mailBody = "【手机品牌】" + PhoneUtil.getModel() + "\n" +
                    "【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n" +
                    NineChartASApplication.getContext().getString(R.string.qsn);

            data.setData(Uri.parse("mailto:support@mail.example"));
            // For example, an app name "X" and a brand "B" give the subject 《X》B.
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + PhoneUtil.getBrand());
            data.putExtra(Intent.EXTRA_TEXT, mailBody);
            // NEW_TASK lets this intent start from a non-Activity context such as the application.
            data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(data);
        }catch (Exception e){
            ToastUtil.warning("出错了");
            e.printStackTrace();
        }
    }


    public static void sendMail02(Context context){
        try{
            NineChartASApplication.getInstance().CopyToClipboard("support@mail.example");
            ToastUtil.success("邮箱地址复制成功！");
            Intent data = new Intent(Intent.ACTION_SENDTO);
            String mailBody = "【应用名称】" + PhoneUtil.getModel() + "\n"  ;


            data.setData(Uri.parse("mailto:support@mail.example"));
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + "请求保护应用：");
            data.putExtra(Intent.EXTRA_TEXT, mailBody);
            data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(data);
        }catch (Exception e){
            ToastUtil.warning("出错了");
            e.printStackTrace();
        }
    }

    /**
     * Wraps a string resource in book-title brackets, so "X" becomes 《X》; it is used only for mail
     * subjects.
     */
    private static String getString(int resId) {
        return "《"+ NineChartASApplication.getContext().getString(resId)+"》";
    }

    public static void Jump_web(Context context,String title,String url){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);

    }

    public static void go_new(Context context){
        // On Xiaomi devices the store is searched by app name; on other devices the store page for
        // this package opens directly. In both cases a missing store app throws, which is caught
        // and shown as a toast.
        if (YYPerUtils.isXiaoMi()){
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://search?q="+context.getString(R.string.app_name)));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
                ToastUtil.err("搜索失败");
            }
        }else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.err("搜索失败");
            }
        }
    }

    public static <T> void Jump_Common(Context context, Class<T> class_){
        Intent intent = new Intent(context, class_);
        // Starting an activity from a non-Activity context needs NEW_TASK; when started from an
        // Activity, the new screen joins the current task.
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }



    /**
     * Forces a layout first, so a view that is not yet attached or measured still has a size. The
     * bitmap then matches the measured size, with the height capped at 10000 pixels by layoutView.
     */
    public static Bitmap loadBitmapFromView(View v) {
        // 这个方法也非常重要，设置布局的尺寸与位置
        layoutView(v);
        int w = v.getWidth();
        int h = v.getHeight();
        // 创建对应大小的bitmap
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.TRANSPARENT);
        // 调用这个方法，为View指定一个大小
        v.layout(0, 0, w, h);
        // 将View的内容画到给定的Canvas上
        v.draw(canvas);
        return bmp;
    }


    /**
     * 设置长宽，以便在activity加载之后，也能拿到高度
     * @param v
     */
    private static void layoutView(View v) {
        // 指定整个View的大小  参数是左上角 和右下角的坐标
        int width = NineChartASApplication.mWidth;
        int height = NineChartASApplication.mHeight;
        // Lays the view out at the full field size, then measures it with the width fixed and the
        // height allowed up to 10000. It then lays the view out again at the measured size, so
        // tall content gets its natural height.
        v.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000,
                View.MeasureSpec.AT_MOST);
        // 当然，measure完后，并不会实际改变View的尺寸，需要调用View.layout方法去进行布局。
        v.measure(measuredWidth, measuredHeight);
        // 按上面测量的宽度和高度值设置整个View的大小
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }


    /**
     * Returns null when the file is missing or can't be decoded, as BitmapFactory does.
     */
    public static Bitmap convertBitmapTo(String sourceBitmapPath) {
        return BitmapFactory.decodeFile(sourceBitmapPath);
    }

    /**
     * Unlike loadBitmapFromView, this draws the view at its current size, so the view must already
     * be laid out; a zero width or height makes createBitmap throw.
     */
    public static Bitmap convertImageViewToBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        v.draw(canvas);
        return bitmap;
    }

    public static void openUrlInBrowser(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // When no app can handle the URI, nothing is started and no error is shown.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }





    /**
     * Splits a millisecond count into "HH:MM:SS" in times[0] and two-digit hundredths in times[1].
     * For 3723456 ms: second = 3723, hundredths = 45, minutes = 2, hours = 1 and seconds = 3,
     * giving "01:02:03" and "45".
     */
    public static StringBuilder[] getTimeFormat(long time) {
        long second = time / 1000;
        int hundredths = (int) (time / 10 % 100);
        int minutes = (int) (second / 60 % 60);
        // Hours are not wrapped at 24, so they grow past two digits for very long times.
        int hours = (int) (second / 3600);
        int seconds = (int) (second % 60);
        StringBuilder[] times = new StringBuilder[]{new StringBuilder(), new StringBuilder()};
        if (hours < 10) {
            times[0].append('0');
            times[0].append(hours);
        } else {
            times[0].append(hours);
        }
        times[0].append(':');
        if (minutes < 10) {
            times[0].append('0');
            times[0].append(minutes);
        } else {
            times[0].append(minutes);
        }
        times[0].append(':');
        if (seconds < 10) {
            times[0].append('0');
            times[0].append(seconds);
        } else {
            times[0].append(seconds);
        }

        if (hundredths < 10) {
            times[1].append('0');
            times[1].append(hundredths);
        } else {
            times[1].append(hundredths);
        }
        return times;
    }
}
