/*
 * Shows a chosen image as the palette of a ColorPickerView so the user can pick a colour from it,
 * and copies that colour as text in several notations. The image path comes from the "imgpath"
 * intent extra, and the rechoose button replaces the palette and resets the stored colour. Each
 * pick updates the preview strip and the colorHex, colorHex2 and colorInt fields. The title bar
 * menu is rebuilt from those fields every time it opens.
 */
package com.pelletro.ninechartas.Page.TreasureChest;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelletro.mylibrary.tools.Pop_tools;
import com.pelletro.ninechartas.NineChartASApplication;
import com.pelletro.ninechartas.R;
import com.pelletro.ninechartas.Utils.BaseActivity;
import com.pelletro.ninechartas.Utils.ColorUtils2;
import com.pelletro.ninechartas.Utils.CustomFlag;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.youyi.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.youyi.imgsdklibrary.data.ImageBean;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.List;

public class Eyedropper extends BaseActivity implements TitleBarView.onItemClickListener {
    private TitleBarView mEyedroTitlebar;
    private ImageView mEyedroRechoose;
    private ColorPickerView mEyedroColorview;
    private LinearLayout mEyedroLin01;
    private String imgpath;
    int colorInt;
    /**
     * Holds "#RRGGBB" without alpha after a pick; until then it holds the placeholder text.
     */
    String colorHex="未选择颜色";
    /**
     * Holds "#AARRGGBB" with alpha after a pick, or the same placeholder text.
     */
    String colorHex2="未选择颜色";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treasure_eyedropper);
        init();

    }

    public void init() {
        //初始化信息
        mEyedroTitlebar = (TitleBarView) findViewById(R.id.eyedro_titlebar);
        mEyedroRechoose = (ImageView) findViewById(R.id.eyedro_rechoose);
        mEyedroColorview = (ColorPickerView) findViewById(R.id.eyedro_colorview);
        mEyedroLin01 = (LinearLayout) findViewById(R.id.eyedro_lin01);


        Intent intent = getIntent();
        imgpath = intent.getStringExtra("imgpath");

        // The BitmapDrawable is built straight from the file path, so it decodes the image file
        // itself.
        mEyedroColorview.setPaletteDrawable(new BitmapDrawable(imgpath));
        mEyedroColorview.setFlagView(new CustomFlag(this, R.layout.flagview));
        mEyedroColorview.setColorListener(new ColorEnvelopeListener() {
            @Override
            public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                mEyedroLin01.setBackgroundColor(envelope.getColor());
                // getHexCode gives eight hex digits with alpha first, so "FF3366CC" becomes
                // "#3366CC" here and "#FF3366CC" on the next line.
                colorHex = "#" + envelope.getHexCode().substring(2);
                colorHex2 = "#"+envelope.getHexCode();
                colorInt = envelope.getColor();

            }
        });
        mEyedroTitlebar.setOnItemClickListener(this);
        mEyedroRechoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择图片
                YYImgSDK.getInstance(Eyedropper.this).chosePic(null, false, 1, new YYImgSDK.OnPicListener() {
                    @Override
                    public void result(boolean b, String s, List<ImageBean> images) {
                        if (b) {
                            // The new image replaces the palette, and the colour fields go back to
                            // the placeholder, so the menu does not offer a colour from the old
                            // image.
                            imgpath = images.get(0).getImagePath();
                            mEyedroColorview.setPaletteDrawable(new BitmapDrawable(imgpath));
                            colorHex = "未选择颜色";
                            colorHex2 = "未选择颜色";
                            colorInt = 0;
                        } else {
                            ToastUtil.info("获取图片失败");
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onBackClick(View view) {
        finish();
    }


    @Override
    public void onMenuClick(View view) {

        // Built on every menu click, so the entries reflect the colour picked most recently.
        String[] menuTexts = {
                this.colorHex,
                this.colorHex2,
                ColorUtils2.hex2Rgb(this.colorHex),
                ColorUtils2.hex2aRgb(this.colorHex2),
                "0x"+colorHex2.replace("#","").toLowerCase(),
                "全部类型都复制"
        };
        Pop_tools.showPopupMenu(Eyedropper.this, view, menuTexts, 5, new Pop_tools.Onpoptener() {
            @Override
            public void result(boolean b, MenuItem menuItem) {
                Log.d("测试", "测试在此"+menuItem.getItemId());
                ToastUtil.info("点击了"+menuItem.getItemId());
                // The action is chosen by comparing the item title with the last entry's text.
                if (menuItem.getTitle().toString().equals("全部类型都复制")){
                    String s="";
                    // length-2 stops after index 3, so the text is the first four entries, each
                    // followed by a newline; the 0x entry and the "copy all" entry are left out.
                    for (int i = 0; i < menuTexts.length-2; i++) {
                        s+= menuTexts[i]+"\n";
                    }
                    NineChartASApplication.getInstance().CopyToClipboard(s);
                }else {
                    // Any other item copies its own title, which is the notation shown in the
                    // menu.
                    NineChartASApplication.getInstance().CopyToClipboard(  menuItem.getTitle().toString());
                }

                // Shown after either branch, once the text has been handed to CopyToClipboard.
                ToastUtil.info("复制成功!");
            }
        });
    }

    @Override
    public void onTitleClick(View view) {

    }
}
