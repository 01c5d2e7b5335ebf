/*
 * Lists the saved picture folders from the application database as a three-column grid and opens a
 * folder's pictures on tap. init_data reads every Folder_Data row and maps each to a Recyle01
 * item. It drops two folders by id and hands the rest to Recyle_Adapter01. The same list backs the
 * click handler, so adapter positions index straight into it. toPic picks the detail screen by
 * folder id and passes id and title as extras. The title bar's back button closes the screen, and
 * its menu button, whose visibility onResume sets from ADSDK flags, plays an ad.
 */
package com.pelletro.ninechartas.Page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.mylibrary.Enity.Recyle01;
import com.pelletro.mylibrary.Utils01.DefaultItemDecoration;
import com.pelletro.mylibrary.adapter.Recyle_Adapter01;
import com.pelletro.ninechartas.AD.ADSDK;
import com.pelletro.ninechartas.Enity.Folder_Data;
import com.pelletro.ninechartas.Handle.HandleData;
import com.pelletro.ninechartas.NineChartASApplication;
import com.pelletro.ninechartas.R;
import com.pelletro.ninechartas.Utils.BaseActivity;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.List;
import java.util.stream.Collectors;

public class HistoryEnitys extends BaseActivity implements TitleBarView.onItemClickListener {
    private TitleBarView mHisTitlebar;
    private RecyclerView mHisCustom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_enitys);
        init_data();


    }

    private void init_data() {

        mHisTitlebar = (TitleBarView) findViewById(R.id.his_titlebar);
        mHisCustom = (RecyclerView) findViewById(R.id.his_custom);

        List<Folder_Data> folder_datas = NineChartASApplication.getInstance().queryAll(Folder_Data.class);
        // A folder with no stored path gets the folder drawable resource as its image instead, and
        // the row id is carried along so a click can route by it.
        List<Recyle01> list = folder_datas.stream().map(data -> new Recyle01(data.getFolder_title(),data.getFolder_path()==null?R.drawable.folder:data.getFolder_path(),data.getId())).collect(Collectors.toList());
        GridLayoutManager layoutManager=new GridLayoutManager(this,3);
        mHisCustom.setLayoutManager(layoutManager);
        //设置间隔
        DefaultItemDecoration decoration=new DefaultItemDecoration(getResources().getColor(2131099978), HandleData.dp(8),HandleData.dp(8),99);
        mHisCustom.addItemDecoration(decoration);

        // Folders 7 (取色器) and 10 (其它) never hold pictures, so they are left out by id.
        list.removeIf(r -> r.getId() == 7L || r.getId() == 10L);
        Recyle_Adapter01 mAdapter = new Recyle_Adapter01(this,list,true, R.drawable.bianhua01);
        mHisCustom.setAdapter(mAdapter);
        mAdapter.textcolor(Color.TRANSPARENT,Color.WHITE);
        mAdapter.set_linsize(99);
        mAdapter.setClick(new Recyle_Adapter01.onRecyle01Listner() {
            @Override
            public void click(int p) {
                // Position p indexes the filtered list, so it yields the folder shown at that grid
                // cell.
                toPic(list.get(p).getId(),list.get(p).getT1());

            }

            @Override
            public void longclick() {
                // A long press hands the same list back to the adapter with both flags false.
                mAdapter.setData(list,false,false);
            }

            @Override
            public void checkclick(boolean check, int p) {

            }
        });
        mHisTitlebar.setOnItemClickListener(this);
    }

    private void toPic(Long id,String title) {
        // Folder id 1 opens HistoryPic, and any other id, for example 3, opens HistoryOtherPic.
        // HistoryOtherPic reads these same "id" and "title" extras to load and title its grid.
        if (id == 1){
            Intent intent = new Intent(this, HistoryPic.class);
            if(!(this instanceof Activity)){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, HistoryOtherPic.class);
            if(!(this instanceof Activity)){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            startActivity(intent);

        }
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
        // The callback ignores success: whether or not the ad completes, it shows the thanks toast
        // and stores 0 under "vip009".
        ADSDK.getInstance()
                .showAD(this, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean success) {
                        ToastUtil.info("感谢支持！");
                        NineChartASApplication.getInstance().setIntegerData("vip009", 0);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu icon is hidden when ADSDK.mIsGDT is set or the check version starts with "HW",
        // and shown otherwise. This runs on every resume, so a change made elsewhere shows on
        // return.
        if (ADSDK.mIsGDT) {
            mHisTitlebar.showIvMenu(false);
        }else {
            if (ADSDK.nowCheckVersion.startsWith("HW")){
                mHisTitlebar.showIvMenu(false);
            }else {
                mHisTitlebar.showIvMenu(true);
            }
        }

    }
}
