package com.pelletro.mylibrary.tools;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

public class Pop_tools {

    public interface Onpoptener {
        void result(boolean b, MenuItem item);
    }

    /**
     * A popup menu of the titles at anchor; item i has id i. Choosing one calls
     * result(false, item). The fourth argument is not used.
     */
    public static void showPopupMenu(Context context, View anchor, String[] titles, int unused, final Onpoptener listener) {
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        for (int i = 0; i < titles.length; i++) {
            popupMenu.getMenu().add(0, i, i, titles[i]);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.result(false, item);
                return true;
            }
        });
        popupMenu.show();
    }
}
