package com.pelletro.mylibrary.CustomView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * A colour swatch: the drawable shown inside a grey frame. A tap is passed to the
 * onItemClickListener.
 */
public class MyImgView extends ImageView {

    public interface onItemClickListener {
        void result(View view);
    }

    public MyImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The frame is the grey background left visible by the padding.
        int frame = (int) (3 * getResources().getDisplayMetrics().density);
        setPadding(frame, frame, frame, frame);
        setBackgroundColor(Color.GRAY);
    }

    public void setmImgImg(Drawable drawable) {
        setImageDrawable(drawable);
    }

    public void setOnItemClickeListener(final onItemClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.result(v);
            }
        });
    }
}
