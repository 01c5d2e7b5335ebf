/*
 * Title bar that inflates `view_line_title` (a text label and a line image) and styles both from
 * XML attributes. Unset attributes fall back to red text, size 16, normal weight and the
 * `colorAccent` line color. `setTitle` can change the text after inflation.
 */
package com.pelletro.ninechartas.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelletro.ninechartas.R;

/*****************************************************************************
 * titntheme 是否加粗
 * titncolor 字体颜色  可定制
 * titntextsize 字体大小  可定制
 * titntextto 顶部标题内容
 * lincolor 线条颜色
 ****************************************************************************/
public class MyTitleView extends LinearLayout {

    private TextView mTitle;
    private ImageView mLine;

    /**
     * This constructor does not inflate the layout, so `mTitle` stays null and `setTitle` does
     * nothing.
     */
    public MyTitleView(Context context) {
        super(context);
    }

    public MyTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyTitleView);
        String titntextto = ta.getString(R.styleable.MyTitleView_titntextto); //得到文本
        int titncolor = ta.getColor(R.styleable.MyTitleView_titncolor, Color.RED);
        float titntextsize = ta.getFloat(R.styleable.MyTitleView_titntextsize, 16);
        boolean titntheme = ta.getBoolean(R.styleable.MyTitleView_titntheme, false);
        int lincolor = ta.getColor(R.styleable.MyTitleView_lincolor, context.getResources().getColor(R.color.colorAccent));
        ta.recycle();

        //加载布局
        View mView = LayoutInflater.from(context).inflate(R.layout.view_line_title, this, true);
        mTitle = (TextView) mView.findViewById(R.id.id_ll_title);
        mLine = (ImageView) mView.findViewById(R.id.id_ll_view);
        // Tints the line image with the color; if that throws, the color is applied as the view
        // background instead.
        try {
            mLine.setColorFilter(lincolor);
        } catch (Exception e) {
            e.printStackTrace();
            mLine.setBackgroundColor(lincolor);
        }

        if (titntheme) {
            mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // The float attribute goes to `setTextSize(float)`, which treats it as sp.
        mTitle.setTextSize(titntextsize);
        mTitle.setTextColor(titncolor);
        mTitle.setText(titntextto);
    }


    public void setTitle(String text) {
        // The null check covers views built with the one-argument constructor, where no layout was
        // inflated.
        if (mTitle != null) {
            mTitle.setText(text);
        }
    }
}
