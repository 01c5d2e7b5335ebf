package com.pelletro.mylibrary.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pelletro.mylibrary.R;

/**
 * Shows the chosen entry of R.array.formats (the first entry at start). A tap reports
 * onItemClick and drops down the entries; choosing one shows it and reports its index, also
 * when it is the entry already shown.
 */
public class MySpinnerView extends TextView {

    public interface onItemClickListener {
        void onItemSelected(int index);

        void onItemClick(View view);
    }

    private final String[] items;
    private onItemClickListener listener;

    public MySpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = getResources().getStringArray(R.array.formats);
        setText(items[0]);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v);
                PopupMenu popupMenu = new PopupMenu(getContext(), v);
                for (int i = 0; i < items.length; i++) {
                    popupMenu.getMenu().add(0, i, i, items[i]);
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        setText(items[item.getItemId()]);
                        listener.onItemSelected(item.getItemId());
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }
}
