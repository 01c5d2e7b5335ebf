/*
 * Settings screen that inflates set_main and hooks up its title bar so the back button closes the
 * activity, while title and menu taps do nothing.
 */
package com.pelletro.ninechartas.Page.Set_Page;

import android.os.Bundle;
import android.view.View;

import com.pelletro.ninechartas.R;
import com.pelletro.ninechartas.Utils.BaseActivity;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class Set_main extends BaseActivity implements TitleBarView.onItemClickListener {
    private TitleBarView mSetTurntableTitlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_main);
        init();
    }

    /**
     * Must run after setContentView, since findViewById looks up the title bar in the inflated
     * layout.
     */
    public void init() {
        mSetTurntableTitlebar = (TitleBarView) findViewById(R.id.set_turntable_titlebar);
        mSetTurntableTitlebar.setOnItemClickListener(this);
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void onMenuClick(View v) {

    }
}
