/*
 * Shows the pictures of one folder as a three-column grid and lets the user select some to share,
 * save to the system, or delete. The folder id and title arrive as intent extras. init loads that
 * folder's Tiles_Data rows and maps them into the parallel list given to ChuImgs_Adapter01, so
 * position p means the same picture in both. A long press reveals a bottom panel and starts an
 * empty selection. Check boxes and the select-all box fill idlists with row ids, which the share,
 * save and delete actions read. Back presses unwind the progress HUD, then the panel, then the
 * screen.
 */
package com.pelletro.ninechartas.Page;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.mylibrary.CustomView.svprogresshud.SVProgressHUD;
import com.pelletro.mylibrary.Enity.Chu_Recyle01;
import com.pelletro.mylibrary.Utils01.DefaultItemDecoration;
import com.pelletro.mylibrary.tools.FileUtils;
import com.pelletro.ninechartas.Enity.Tiles_Data;
import com.pelletro.ninechartas.Handle.HandleData;
import com.pelletro.ninechartas.NineChartASApplication;
import com.pelletro.ninechartas.R;
import com.pelletro.ninechartas.Tools.ChuImgs_Adapter01;
import com.pelletro.ninechartas.Utils.BaseActivity;
import com.pelletro.ninechartas.greenDao.Tiles_DataDao;
import com.pelletro.utilslibrary.ImagePagerActivity;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class HistoryOtherPic extends BaseActivity implements View.OnClickListener, TitleBarView.onItemClickListener {
    private TitleBarView mOtherpicTitlebar;
    private RecyclerView mOtherpicCustom;
    private CheckBox mOtherpicAll;
    private Button mOtherpicDelete;
    private Button mOtherpicSave;
    private LinearLayout mOtherpicLin01;
    private Button mOtherpicShare;
    /**
     * Database rows for the shown folder. list is rebuilt from these whenever they change, so the
     * two keep the same length and order.
     */
    private  List<Tiles_Data> tiles_datas=new ArrayList<>();
    private   List<Chu_Recyle01> list=new ArrayList<>();
    /**
     * Ids of the currently selected rows; being a set, checking the same picture twice keeps a
     * single entry.
     */
    private  Set<Long> idlists=new HashSet<>();
    private ChuImgs_Adapter01 mAdapter;
    /**
     * Time of the last back press handled in the stepwise branch, compared against EXIT_TIMEOUT
     * (2000 ms) in onBackPressed.
     */
    private long backPressedTime;
    private static final int EXIT_TIMEOUT = 2 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_other_pic);
        init();

    }

    public void init(){
        mOtherpicTitlebar = (TitleBarView) findViewById(R.id.otherpic_titlebar);
        mOtherpicCustom = (RecyclerView) findViewById(R.id.otherpic_custom);
        mOtherpicAll = (CheckBox)findViewById(R.id.otherpic_all);
        mOtherpicDelete = (Button)findViewById(R.id.otherpic_delete);
        mOtherpicSave = (Button)findViewById(R.id.otherpic_save);
        mOtherpicLin01 = (LinearLayout) findViewById(R.id.otherpic_lin01);
        mOtherpicDelete.setOnClickListener(this);
        mOtherpicSave.setOnClickListener(this);
        mOtherpicTitlebar.setOnItemClickListener(this);

        String title = getIntent().getStringExtra("title");
        // Defaults to 0 when the extra is missing, so the query then looks for folder id 0.
        Long  id = getIntent().getLongExtra("id",0L);
        mOtherpicTitlebar.setTitle(title);


        // Only tiles whose Folder_id equals the passed id are loaded. Each becomes a Chu_Recyle01
        // built from its data01 path and its time.
        tiles_datas = NineChartASApplication.getInstance().querybyid(Tiles_Data.class, Tiles_DataDao.Properties.Folder_id.eq(id));
        list = tiles_datas.stream().map(data -> new Chu_Recyle01(data.getData01(), data.getTime(), data.getTime())).collect(Collectors.toList());
        Log.d("测试","测试在此"+list.size());

        Log.d("测试","测试在此w"+id+"     "+ (id==2L));
        GridLayoutManager layoutManager=new GridLayoutManager(this,3);
        mOtherpicCustom.setLayoutManager(layoutManager);
        //设置间隔
        DefaultItemDecoration decoration=new DefaultItemDecoration(getResources().getColor(2131099978), HandleData.dp(5),HandleData.dp(5),99);
        mOtherpicCustom.addItemDecoration(decoration);
        mAdapter = new ChuImgs_Adapter01(this,R.drawable.selector_check_box,list);
        mOtherpicCustom.setAdapter(mAdapter);

        mAdapter.setType(ImageView.ScaleType.CENTER_CROP);
        mAdapter.set_linsize(95);

        mAdapter.setClick(new ChuImgs_Adapter01.onChu_Recyle01Listner() {
            @Override
            public void click(int p) {
                // Every item's image is turned into a string and handed to the pager together with
                // the tapped position p. The pager therefore gets the whole folder, not just the
                // selection.
                List<String> image = list.stream().map(recyle01 -> recyle01.getImg1() + "").collect(Collectors.toList());
                ImagePagerActivity.start(HistoryOtherPic.this, (ArrayList<String>) image, p, 1);
            }

            @Override
            public void checkclick(boolean check, int p) {
                // p indexes tiles_datas directly, which holds because list was mapped from
                // tiles_datas in the same order. Removing an id that is not in the set does
                // nothing.
                if (check) {
                    idlists.add(tiles_datas.get(p).getId());
                } else {
                    idlists.remove(tiles_datas.get(p).getId());

                }

            }

            @Override
            public void longclick() {
                TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1,
                        Animation.RELATIVE_TO_SELF, 0);
                // Slides the panel up from one full height below its own position over 400 ms.
                ctrlAnimation.setDuration(400);
                // After 155 ms the panel is shown and animated in, and any earlier selection is
                // dropped. Unchecking the select-all box fires its listener only if it was
                // checked.
                mOtherpicLin01.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mOtherpicLin01.setVisibility(View.VISIBLE);
                        mOtherpicLin01.startAnimation(ctrlAnimation);
                        idlists.clear();
                        mOtherpicAll.setChecked(false);
                    }
                },155);



            }
        });
        mOtherpicAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mOtherpicAll.setText("取消全选");
                    mAdapter.setData(list,true);
                    // Replaces the selection with every row id, so a folder of 12 tiles gives 12
                    // ids, and the adapter is redrawn with all boxes marked.
                    idlists = tiles_datas.stream().map(data -> data.getId()).collect(Collectors.toSet());
                }else {
                    mAdapter.setData(list,false);
                    idlists.clear();
                    mOtherpicAll.setText("全选");
                }
            }
        });
        mOtherpicShare = (Button)findViewById(R.id.otherpic_share);
        mOtherpicShare.setOnClickListener(this);

    }






    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.otherpic_delete:
                deleteop();
                break;
            case R.id.otherpic_save:
                saveb();
                break;
            case R.id.otherpic_share:
                shareop();
                break;
            default:
                break;
        }
    }

    private void shareop() {
        // With nothing selected, only a warning is shown.
        if (idlists.size()==0){
            ToastUtil.warning("请选择要删除的图片");
            return;
        }
        SVProgressHUD.showWithStatus(this,"正在保存图片...");

        // Paths are collected in tiles_datas order, not in the order they were picked. With 10
        // selected the share is refused; with 9 or fewer they all go to Share_imgs.
        List<String> collect = tiles_datas.stream().filter(data -> idlists.contains(data.getId())).map(data -> data.getData01()).collect(Collectors.toList());
        if (collect.size()>9) {
            ToastUtil.warning("最多只能分享9张图片");
            SVProgressHUD.dismiss();
            return;
        }
        NineChartASApplication.getInstance().Share_imgs(this,collect);
        SVProgressHUD.dismiss();
    }

    /**
     * 保存
     */
    private void saveb() {
        if (idlists.size()==0){
            ToastUtil.warning("请选择要删除的图片");
            return;
        }
        SVProgressHUD.showWithStatus(this,"正在保存图片...");

        List<String> collect = tiles_datas.stream().filter(data -> idlists.contains(data.getId())).map(data -> data.getData01()).collect(Collectors.toList());
        // Each selected path is passed to supernoticSystem in turn, and the success toast follows
        // once the loop ends.
        for (String path:collect) {
            NineChartASApplication.getInstance().supernoticSystem(path);
        }
        ToastUtil.success("保存成功！");
        SVProgressHUD.dismiss();
    }

    private void deleteop() {
        if (idlists.size()==0){
            ToastUtil.warning("请选择要删除的图片");
            return;
        }
        // Deletion starts only after the user confirms; cancelling leaves the selection as it was.
        YYSDK.getInstance().showSure(this, "温馨提示", "是否删除这些图片？图片删除后不可恢复！", "取消", "确定", true, true, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                SVProgressHUD.showWithStatus(HistoryOtherPic.this,"正在删除图片...");
                // File and database work runs off the UI thread, and views are touched only inside
                // runOnUiThread below.
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<Tiles_Data> tiles_datas1 = tiles_datas.stream().filter(data -> idlists.contains(data.getId())).collect(Collectors.toList());
                        for (Tiles_Data t:tiles_datas1) {
                            // Both stored files of a tile, path and data01, are deleted when
                            // present. The row is then dropped from tiles_datas.
                            if (t.getPath()!=null) {
                                FileUtils.delete_File(t.getPath());
                            }
                            if (t.getData01()!=null) {
                                FileUtils.delete_File(t.getData01());
                            }
                            tiles_datas.remove(t);
                        }
                        // The database rows are removed using the full id set before it is
                        // cleared. list is then rebuilt from the shrunken tiles_datas so positions
                        // line up again.
                        NineChartASApplication.getInstance().deleteById(idlists);
                        idlists.clear();
                        list = tiles_datas.stream().map(data -> new Chu_Recyle01(data.getData01(), data.getTime(), data.getTime())).collect(Collectors.toList());
                       runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               SVProgressHUD.dismiss();
                               ToastUtil.success("删除成功!");
                               // Redraws the grid without the deleted pictures and leaves
                               // selection mode by hiding the panel and unchecking select-all.
                               mAdapter.setData(list, false, false);
                               mOtherpicLin01.setVisibility(View.GONE);
                               mOtherpicAll.setChecked(false);
                           }
                       });


                    }
                });

            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onMenuClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // A press more than 2000 ms after the last handled one steps back one level. It dismisses
        // the HUD if showing, otherwise closes the panel and clears the selection, otherwise
        // finishes. A press within 2000 ms goes straight to the inherited handling: at t=0 the
        // panel closes, and a press at t=1500 ms skips these checks.
        if (System.currentTimeMillis() - backPressedTime > EXIT_TIMEOUT) {//判断时间间隔
            backPressedTime = System.currentTimeMillis();
            if (SVProgressHUD.isShowing(this)){
                SVProgressHUD.dismiss();
                return;
            }
            if (mOtherpicLin01.getVisibility()==View.VISIBLE){
                mOtherpicLin01.setVisibility(View.GONE);
                mAdapter.setData(list,false,false);
                idlists.clear();
                mOtherpicLin01.setVisibility(View.GONE);
                mOtherpicAll.setChecked(false);
                return;
            }
            finish();
        } else {
            super.onBackPressed();
        }
    }


}
