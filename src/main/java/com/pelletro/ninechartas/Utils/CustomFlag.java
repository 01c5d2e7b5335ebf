/*
 * Looks up the flag_color_code text view once from the given layout. onRefresh then overwrites its
 * text with the envelope's hex code behind a # on each colour change. onFlipped is empty, so
 * flipping the flag leaves the text as it was.
 */
package com.pelletro.ninechartas.Utils;

import android.content.Context;
import android.widget.TextView;

import com.pelletro.ninechartas.R;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.flag.FlagView;

/**
 * 取色器上方的小旗，显示所取颜色的色值
 */
public class CustomFlag extends FlagView {
    private TextView textView;

    public CustomFlag(Context context, int layout) {
        super(context, layout);
        textView = findViewById(R.id.flag_color_code);
    }

    @Override
    public void onRefresh(ColorEnvelope colorEnvelope) {
        textView.setText("#" + colorEnvelope.getHexCode());
    }

    @Override
    public void onFlipped(Boolean isFlipped) {
    }
}
