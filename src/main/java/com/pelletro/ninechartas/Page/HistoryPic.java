/*
 * Shows the tile records of one folder as a three-column image grid and lets the user open,
 * select, save or delete them. onCreate loads the records whose folder id matches the intent's
 * "id" extra, builds a parallel display list and wires the adapter callbacks: a tap opens
 * OldNineSlicer with the record as JSON, a long press slides in the bottom action bar, and
 * checkbox changes add or remove record ids in a shared selection set. Save and delete both act on
 * the records whose ids are in that set. The back key first dismisses the progress HUD or the
 * action bar before leaving.
 */
package com.pelletro.ninechartas.Page;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.pelletro.ninechartas.Page.TreasureChest.OldNineSlicer;
import com.pelletro.ninechartas.R;
import com.pelletro.ninechartas.Tools.ChuImgs_Adapter01;
import com.pelletro.ninechartas.Utils.BaseActivity;
import com.pelletro.ninechartas.greenDao.Tiles_DataDao;
import com.google.gson.Gson;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class HistoryPic extends BaseActivity implements View.OnClickListener, TitleBarView.onItemClickListener {
    private TitleBarView mPicTitlebar;
    private CheckBox mPicAll;
    private Button mPicDelete, mPicSave;
    private RecyclerView mPicCustom;
    private LinearLayout mPicLin01;
    /**
     * Display items built one-to-one, in the same order, from tiles_datas, so an adapter position
     * indexes both lists; every rebuild keeps that alignment.
     */
    private List<Chu_Recyle01> list;
    /**
     * Database records for the folder; they supply the ids, the file paths and the JSON handed to
     * OldNineSlicer.
     */
    private List<Tiles_Data> tiles_datas;
    private ChuImgs_Adapter01 mAdapter;
    /**
     * Ids of the selected records, filled by item checkboxes or the select-all box and emptied
     * whenever the action bar is shown or hidden, so it only holds choices made during one
     * selection session.
     */
    private Set<Long> idlists = new HashSet<>();
    /**
     * Window in milliseconds within which a second back press leaves the screen without the usual
     * dismiss steps.
     */
    private static final int EXIT_TIMEOUT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_pic);
        init_data();
    }

    private void init_data() {
        mPicTitlebar = (TitleBarView) findViewById(R.id.pic_titlebar);
        mPicCustom = (RecyclerView) findViewById(R.id.pic_custom);
        mPicAll = (CheckBox) findViewById(R.id.pic_all);
        mPicDelete = (Button) findViewById(R.id.pic_delete);
        mPicSave = (Button) findViewById(R.id.pic_save);
        mPicLin01 = (LinearLayout) findViewById(R.id.pic_lin01);
        mPicTitlebar.setOnItemClickListener(this);
        //加载数据
        String title = getIntent().getStringExtra("title");
        // A missing "id" extra falls back to 0, so the query then matches records whose folder id
        // is 0.
        Long id = getIntent().getLongExtra("id", 0);
        mPicTitlebar.setTitle(title);
        tiles_datas = NineChartASApplication.getInstance().querybyid(Tiles_Data.class, Tiles_DataDao.Properties.Folder_id.eq(id));
        // Each record becomes a display item from its data01 path and its time value, which is
        // passed for both of the last two arguments.
        list = tiles_datas.stream().map(s -> new Chu_Recyle01(s.getData01(), s.getTime(), s.getTime())).collect(Collectors.toList());
        Log.d("测试", "测试sss在此" + tiles_datas.size());
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mPicCustom.setLayoutManager(manager);
        DefaultItemDecoration decoration = new DefaultItemDecoration(getResources().getColor(R.color.item_pic_bg01), HandleData.dp(5), HandleData.dp(5), 99);
        mPicCustom.addItemDecoration(decoration);
        mAdapter = new ChuImgs_Adapter01(this, R.drawable.selector_check_box, list);
        mPicCustom.setAdapter(mAdapter);
        mAdapter.setType(ImageView.ScaleType.CENTER_CROP);
        mAdapter.set_linsize(95);
        mAdapter.setClick(new ChuImgs_Adapter01.onChu_Recyle01Listner() {
            @Override
            public void click(int postion) {
                Intent intent = new Intent(HistoryPic.this, OldNineSlicer.class);
                // The whole record travels to the next screen as a JSON string in the "data"
                // extra.
                intent.putExtra("data", new Gson().toJson(tiles_datas.get(postion)));
                startActivity(intent);
            }

            @Override
            public void checkclick(boolean b, int postion) {
                // Ids go in a Set, so checking an item twice keeps one entry, and unchecking an
                // item that was never added does nothing.
                if (b) {
                    idlists.add(tiles_datas.get(postion).getId());
                } else {
                    idlists.remove(tiles_datas.get(postion).getId());
                }
            }

            @Override
            public void longclick() {
                // Slides the bar from one of its own heights below its resting place (y from 1.0
                // to 0.0 relative to itself) up into place over 400 ms.
                TranslateAnimation ctrlAnimation = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

                ctrlAnimation.setDuration(400);
                // Showing the bar and resetting the selection run 155 ms later on the bar's
                // message queue; clearing idlists and unchecking select-all start every session
                // with nothing chosen.
                mPicLin01.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPicLin01.setVisibility(View.VISIBLE);
                        mPicLin01.startAnimation(ctrlAnimation);
                        idlists.clear();
                        mPicAll.setChecked(false);
                    }
                }, 155);
            }
        });
        mPicAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mPicAll.setText("取消全选");
                    mAdapter.setData(list, true);
                    // Replaces the set object with a new one holding every record id, so a folder
                    // of 7 records yields 7 selected ids at once.
                    idlists = tiles_datas.stream().map(s -> s.getId()).collect(Collectors.toSet());
                } else {
                    // This branch also runs when code calls setChecked(false) after a delete or a
                    // back press, which clears the adapter's marks and the selection together.
                    mAdapter.setData(list, false);
                    idlists.clear();
                    mPicAll.setText("全选");
                }
            }
        });

        mPicDelete.setOnClickListener(this);
        mPicSave.setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_save:
                saveb();
                break;
            case R.id.pic_delete:
                deleteop();
                break;
        }
    }

    /**
     * Proceeds only when at least one record is selected; an empty set just shows a warning toast.
     */
    private void saveb() {
        if (idlists.size() == 0) {
            ToastUtil.warning("请选择要删除的图片");
        } else {
            tosaveb();
        }
    }

    /**
     * Runs on the calling thread: the HUD is shown, each path of each selected record is passed to
     * noticSystem, and then the success toast and the dismissal follow.
     */
    private void tosaveb() {
        SVProgressHUD.showWithStatus(this, "正在保存图片...");
        // Filtering tiles_datas keeps the grid order and ignores ids that no longer belong to a
        // loaded record.
        List<Tiles_Data> list = tiles_datas.stream().filter(tiles_data -> idlists.contains(tiles_data.getId())).collect(Collectors.toList());
        for (Tiles_Data data : list) {
            List<String> paths = data.getTiles_path();
            for (String path : paths) {
                NineChartASApplication.getInstance().noticSystem(path);
            }
        }
        ToastUtil.success("保存成功！");
        SVProgressHUD.dismiss();
    }

    /**
     * Nothing is removed until the user confirms the dialog; cancelling leaves files, records and
     * selection unchanged.
     */
    private void deleteop() {
        if (idlists.size() == 0) {
            ToastUtil.warning("请选择要删除的图片");
        } else {
            YYSDK.getInstance().showSure(this, "温馨提示", "是否删除这些图片？图片删除后不可恢复！", "取消", "确定", true, true, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    SVProgressHUD.showWithStatus(HistoryPic.this, "正在删除图片...");
                    // File and database work runs off the main thread; only the HUD, toast and
                    // view updates are posted back with runOnUiThread.
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            List<Tiles_Data> list = tiles_datas.stream().filter(tiles_data -> idlists.contains(tiles_data.getId())).collect(Collectors.toList());
                            for (Tiles_Data data : list) {
                                // For each selected record, its data01 file, its path file and
                                // every tile file are deleted before the record is dropped from
                                // tiles_datas.
                                FileUtils.delete_File(data.getData01());
                                FileUtils.delete_File(data.getPath());
                                for (String s : data.getTiles_path()) {
                                    FileUtils.delete_File(s);
                                }
                                tiles_datas.remove(data);
                            }
                            // The database rows are removed using the same id set before it is
                            // cleared, so the clear must stay after this call.
                            NineChartASApplication.getInstance().deleteById(idlists);
                            idlists.clear();
                            // The display list is rebuilt from the trimmed records so positions
                            // stay aligned with tiles_datas.
                            HistoryPic.this.list = tiles_datas.stream().map(s -> new Chu_Recyle01(s.getData01(), s.getTime(), s.getTime())).collect(Collectors.toList());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SVProgressHUD.dismiss();
                                    ToastUtil.success("删除成功!");
                                    // Hiding the bar and unchecking select-all end the selection
                                    // session; the uncheck also runs the select-all listener's
                                    // reset branch.
                                    mAdapter.setData(HistoryPic.this.list, false, false);
                                    mPicLin01.setVisibility(View.GONE);
                                    mPicAll.setChecked(false);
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


    }

    /**
     * Time of the last back press handled by the dismiss steps, in epoch milliseconds; 0 until the
     * first press.
     */
    private long backPressedTime;

    @Override
    public void onBackPressed() {
        long timestamp = System.currentTimeMillis();
        // Example: a press at 10000 ms with the previous one at 0 takes this branch, records
        // 10000, and closes the HUD or the action bar if one is up; a second press at 11500 ms is
        // only 1500 ms later, so the else branch leaves the screen at once.
        if (timestamp - backPressedTime > EXIT_TIMEOUT) {
            this.backPressedTime = timestamp;
            if (SVProgressHUD.isShowing(this)) {
                SVProgressHUD.dismiss();
            } else {
                // With the action bar open, back ends the selection session instead of leaving:
                // the bar hides, and the marks and ids are cleared.
                if (mPicLin01.getVisibility() == View.VISIBLE) {
                    mPicLin01.setVisibility(View.GONE);
                    mPicAll.setChecked(false);
                    mAdapter.setData(list, false, false);
                    idlists.clear();
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }
    }
}
