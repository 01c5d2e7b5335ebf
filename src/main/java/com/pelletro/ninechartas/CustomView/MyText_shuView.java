/*
 * Compound input field that inflates the `textnum` layout: an `EditText`, a counter `TextView` and
 * a clear icon, all styled from XML attributes. After every edit the counter shows the current
 * length followed by the part of `nums` from its last slash. It turns red and shows a toast once
 * the length reaches the number after that slash. For example, with `nums` set to "0/20", typing 5
 * characters shows "5/20" in gray, and the 20th character shows "20/20" in red.
 */
package com.pelletro.ninechartas.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelletro.ninechartas.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/*****************************************************************************
 *     自定义样式
 *     hint="请输入二级密码"
 *     inputText="123456"  //输入的值
 *     textColor="#000000"  //输入框的颜色
 *     textSize="16"    //输入框的文字大小。
 *     textBold="true"
 *     nums="0/20"
 * 编辑文本控件是对安卓的EditText控件封装控件
 ****************************************************************************/
public class MyText_shuView extends RelativeLayout {
    private TextView mTexnumEditStatus;
    private EditText mTexnumInput;
    private ImageView mTexnumClose;

    /**
     * Only the `AttributeSet` constructor inflates the layout and sets the fields; this one builds
     * an empty `RelativeLayout`.
     */
    public MyText_shuView(Context context) {
        super(context);
    }

    public MyText_shuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyText_shuView);
        String mText = ta.getString(R.styleable.MyText_shuView_inputText); //得到文本
        String mHint = ta.getString(R.styleable.MyText_shuView_hint);// 提示性文字
        int textColor = ta.getColor(R.styleable.MyText_shuView_textColor, Color.BLACK);//EditText的颜色
        // The value is passed to setTextSize(float), which treats it as sp; the default is 16.
        float textSize = ta.getFloat(R.styleable.MyText_shuView_textSize, 16);
        // Expected in the form count/limit, for example "0/20", because `getnum` and the limit
        // check both rely on a slash followed by a number.
        String nums = ta.getString(R.styleable.MyText_shuView_nums);// 字数
        boolean textBold = ta.getBoolean(R.styleable.MyText_shuView_textBold, false);//是否加粗
        ta.recycle();
        //加载布局
        View mView = LayoutInflater.from(context).inflate(R.layout.textnum, this, true);
        mTexnumInput = (EditText) mView.findViewById(R.id.texnum_input);
        mTexnumEditStatus = (TextView) mView.findViewById(R.id.texnum_editStatus);
        mTexnumClose = findViewById(R.id.texnum_close);
        //输入框
        mTexnumInput.setText(mText);
        mTexnumInput.setHint(mHint);
        //文本输入框的颜色
        mTexnumInput.setTextColor(textColor);
        mTexnumInput.setTextSize(textSize);
        if (textBold) {
            mTexnumInput.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        //输入字数
        mTexnumEditStatus.setText(nums);


        mTexnumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editStatus) {
                mTexnumEditStatus.setText(String.valueOf(editStatus.length()) + getnum(nums));
                // For "0/20", `getnum` gives "/20", removing the slash gives 20, and any length of
                // 20 or more warns; the toast repeats on each further edit at or above the limit.
                if (editStatus.length() >= Integer.parseInt(getnum(nums).replace("/", ""))) {
                    ToastUtil.warning("上限了亲");
                    mTexnumEditStatus.setTextColor(Color.RED);
                } else {
                    mTexnumEditStatus.setTextColor(Color.GRAY);
                }
            }
        });
        mTexnumClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the field also fires `afterTextChanged`, so the counter resets to, for
                // example, "0/20" in gray.
                mTexnumInput.setText("");
            }
        });
    }

    /**
     * Returns the substring from the last slash inclusive, so "0/20" gives "/20", which is
     * appended directly after the length.
     */
    public String getnum(String s) {
        return s.substring(s.lastIndexOf("/"));
    }


    public void setText(String code) {
        mTexnumInput.setText(code);
    }

    public String getText() {
        return mTexnumInput.getText().toString();
    }
}
