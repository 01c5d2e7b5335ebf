package com.pelletro.mylibrary.CustomView;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView with two links drawn in the colour of setT_color: the characters from setT_start,
 * and the next 《…》 after them. A click on either passes its text to newTextClick.
 *
 * As with any LinkMovementMethod text, a tap on a link is also a click on the view itself, so a
 * listener set with setOnClickListener runs after newTextClick.
 */
public class MyTexttview01 extends TextView {

    public interface OnclickColorTextListner {
        void newTextClick(String spanText);

        void newTextClick02(String spanText);
    }

    private int start;
    private int end;
    private OnclickColorTextListner newclick;

    public MyTexttview01(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setT_start(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public void setT_color(int color) {
        SpannableString text = new SpannableString(getText());
        link(text, start, end, color);
        int next = text.toString().indexOf('《', end);
        if (next >= 0) {
            link(text, next, text.toString().indexOf('》', next) + 1, color);
        }
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void link(SpannableString text, final int from, final int to, final int color) {
        final String spanText = text.subSequence(from, to).toString();
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                newclick.newTextClick(spanText);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
            }
        }, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setNewclick(OnclickColorTextListner newclick) {
        this.newclick = newclick;
    }
}
