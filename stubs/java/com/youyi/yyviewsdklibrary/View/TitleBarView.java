// Stand-in for the youyi yyviewsdklibrary TitleBarView: a bar inflated from stubs' yy_title_bar layout
// with a back icon (left), the title (centre, from XML android:text or setTitle) and a menu icon
// (right, shown until showIvMenu(false)); clicks go to onItemClickListener.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.R;

public class TitleBarView extends RelativeLayout {
    private final TextView mTitle;
    private final ImageView mMenu;
    private onItemClickListener mListener;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.yy_title_bar, this);
        if (getBackground() == null) {
            setBackgroundResource(R.color.maincolor);
        }
        mTitle = findViewById(R.id.yy_title_text);
        mMenu = findViewById(R.id.yy_title_menu);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mTitle.setText(a.getString(0));
        a.recycle();
        findViewById(R.id.yy_title_back).setOnClickListener(v -> {
            if (mListener != null) mListener.onBackClick(v);
        });
        mTitle.setOnClickListener(v -> {
            if (mListener != null) mListener.onTitleClick(v);
        });
        mMenu.setOnClickListener(v -> {
            if (mListener != null) mListener.onMenuClick(v);
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void showIvMenu(boolean show) {
        mMenu.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public interface onItemClickListener {
        void onBackClick(View view);

        void onMenuClick(View view);

        void onTitleClick(View view);
    }
}
