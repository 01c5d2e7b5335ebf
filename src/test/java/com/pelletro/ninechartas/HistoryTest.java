/*
 * Builds history data straight into the database and the files directory, then drives
 * HistoryEnitys, HistoryPic, OldNineSlicer, HistoryOtherPic and ImagePagerActivity from the
 * Intents each screen starts. seedFolders writes Folder_Data rows the way the first run does,
 * record builds Tiles_Data rows for a folder, and inFolder clears the DAO session so rows the
 * screens changed are read fresh. laidOut idles the main looper so RecyclerView cells exist before
 * cell looks them up.
 */
package com.pelletro.ninechartas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelletro.ninechartas.Enity.Custom_Enums;
import com.pelletro.ninechartas.Enity.Folder_Data;
import com.pelletro.ninechartas.Enity.Tiles_Data;
import com.pelletro.ninechartas.Page.HistoryEnitys;
import com.pelletro.ninechartas.Page.HistoryOtherPic;
import com.pelletro.ninechartas.Page.HistoryPic;
import com.pelletro.ninechartas.Page.TreasureChest.OldNineSlicer;
import com.pelletro.ninechartas.greenDao.Tiles_DataDao;
import com.pelletro.utilslibrary.ImagePagerActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 13: the history folders, a slicer record re-sliced in OldNineSlicer, and the select bar. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NineChartASApplication db = NineChartASApplication.getInstance();

    @Before
    public void freshFileProvider() throws Exception {
        TestSupport.freshFileProvider();
    }

    @Test
    public void foldersRecordsReSliceSelectAllAndDelete() throws Exception {
        // All ten folders. Then one slicer record in folder 1 with a 400×200 source, a preview and
        // two tile files, and ten records in folder 2.
        seedFolders(10);
        File dir = app.getFilesDir();
        Tiles_Data sliced = record(1L, TestSupport.image(new File(dir, "nineimg/src.png"), 400, 200),
                TestSupport.image(new File(dir, "nineimgs_/pre.png"), 40, 40));
        List<String> oldTiles = Arrays.asList(TestSupport.image(new File(dir, "nineimgs/t1.png"), 20, 20).getPath(),
                TestSupport.image(new File(dir, "nineimgs/t2.png"), 20, 20).getPath());
        sliced.setTiles_path(oldTiles);
        db.insertData(sliced);
        // Files are numbered 0 to 9 in insertion order, which the final check on the surviving 0.
        // file relies on.
        for (int i = 0; i < 10; i++) {
            db.insertData(record(2L, TestSupport.image(new File(dir, "compressimg/" + i + ".png"), 30, 30),
                    TestSupport.image(new File(dir, "compressimg_/" + i + ".jpg"), 20, 20)));
        }

        // the folders grid leaves out 取色器 and 其它
        HistoryEnitys folders = Robolectric.buildActivity(HistoryEnitys.class).setup().get();
        RecyclerView grid = laidOut(folders, R.id.his_custom);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) cell(grid, i).findViewById(com.pelletro.mylibrary.R.id.item_recyle01_title))
                    .getText().toString());
        }
        // Eight titles out of ten folders: the grid leaves out 取色器 and 其它.
        assertEquals(Arrays.asList("九宫格切图", "图片压缩", "图片转格式", "生成二维码", "二维码解码", "加水印",
                "人脸打码", "长图拼图"), titles);
        // Cell 0 opens HistoryPic; cell 1 opens HistoryOtherPic with that folder's id, 2, in the
        // "id" extra.
        cell(grid, 0).performClick();
        Intent toPic = shadowOf(folders).getNextStartedActivity();
        assertEquals(HistoryPic.class.getName(), toPic.getComponent().getClassName());
        cell(grid, 1).performClick();
        Intent toOther = shadowOf(folders).getNextStartedActivity();
        assertEquals(HistoryOtherPic.class.getName(), toOther.getComponent().getClassName());
        assertEquals(2L, toOther.getLongExtra("id", 0));

        // folder 1: the record opens OldNineSlicer; 三图 re-slices, 分享 and 保存到应用 replace its tiles
        HistoryPic pics = Robolectric.buildActivity(HistoryPic.class, toPic).setup().get();
        cell(laidOut(pics, R.id.pic_custom), 0).performClick();
        Intent toOld = shadowOf(pics).getNextStartedActivity();
        OldNineSlicer old = Robolectric.buildActivity(OldNineSlicer.class, toOld).setup().get();
        // Cell 1 of OldNineSlicer's layout grid asks for three pictures and starts a crop request;
        // the crop activity's own result is then fed back as RESULT_OK.
        cell(laidOut(old, R.id.oldnineslicer_custom), 1).performClick();
        ShadowActivity.IntentForResult req = shadowOf(old).getNextStartedActivityForResult();
        Activity crop = Robolectric.buildActivity(UCropActivity.class, req.intent).setup().get();
        shadowOf(old).receiveResult(req.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // Discards the crop request so the next started activity looked up is the share chooser.
        shadowOf(old).clearNextStartedActivities(); // the crop request
        // A three-picture layout shows image3 and hides image4.
        TestSupport.idleUntil(() -> old.findViewById(R.id.oldiv_image3).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, old.findViewById(R.id.oldiv_image4).getVisibility());
        old.findViewById(R.id.oldnineslicer_share).performClick();
        Intent[] chooser = new Intent[1];
        TestSupport.idleUntil(() -> (chooser[0] = shadowOf(old).getNextStartedActivity()) != null);
        assertEquals(3, streams(chooser[0]).size());
        old.findViewById(com.youyi.yyviewsdklibrary.R.id.yy_title_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Item 0 of the title menu saves into the app: afterwards the same record, by id, holds
        // three tile paths and the old tile files are deleted.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        TestSupport.idleUntil(old::isFinishing);
        List<Tiles_Data> ones = inFolder(1L);
        assertEquals(1, ones.size());
        assertEquals(sliced.getId(), ones.get(0).getId());
        assertEquals(3, ones.get(0).getTiles_path().size());
        assertFalse(new File(oldTiles.get(0)).exists());

        // long press shows the select bar; 全选 + 删除 + 确定 deletes the record and its files
        pics = Robolectric.buildActivity(HistoryPic.class, toPic).setup().get();
        RecyclerView picGrid = laidOut(pics, R.id.pic_custom);
        showSelectBar(picGrid);
        assertEquals(View.VISIBLE, pics.findViewById(R.id.pic_lin01).getVisibility());
        pics.findViewById(R.id.pic_all).performClick();
        // 全选 selects every cell; confirming the delete removes the row together with its tile
        // files and its source file.
        confirmDelete(pics.findViewById(R.id.pic_delete));
        assertTrue(inFolder(1L).isEmpty());
        assertEquals(0, picGrid.getAdapter().getItemCount());
        for (String f : ones.get(0).getTiles_path()) {
            assertFalse(f, new File(f).exists());
        }
        assertFalse(new File(sliced.getPath()).exists());

        // another folder: a tap views its pictures
        HistoryOtherPic other = Robolectric.buildActivity(HistoryOtherPic.class, toOther).setup().get();
        RecyclerView otherGrid = laidOut(other, R.id.otherpic_custom);
        assertEquals(10, otherGrid.getAdapter().getItemCount());
        // Cell 1 opens the pager at position 1 over all ten pictures.
        cell(otherGrid, 1).performClick();
        Intent toPager = shadowOf(other).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), toPager.getComponent().getClassName());
        assertEquals(1, toPager.getIntExtra("position", -1));
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, toPager).setup().get();
        // The pager is the first child of the content view.
        ViewPager pages = (ViewPager) ((ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(10, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());

        // select bar: nothing chosen warns; all ten is too many to share; nine are shared, saved, deleted
        showSelectBar(otherGrid);
        other.findViewById(R.id.otherpic_share).performClick();
        // Share with nothing selected only shows the toast text asserted here.
        assertEquals("请选择要删除的图片", ShadowToast.getTextOfLatestToast());
        other.findViewById(R.id.otherpic_all).performClick();
        other.findViewById(R.id.otherpic_share).performClick();
        // Ten pictures exceed the nine-picture share limit, so no chooser starts.
        assertEquals("最多只能分享9张图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(other).getNextStartedActivity());
        // Idles so the checkboxes are bound before cell 0 is read.
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox first = cell(otherGrid, 0).findViewById(R.id.item_chuimgs01_box);
        assertTrue(first.isChecked());
        // Unticking the first picture leaves nine: share sends nine streams, save adds nine
        // gallery rows, and delete leaves only the record whose data01 begins with 0.
        first.performClick();
        other.findViewById(R.id.otherpic_share).performClick();
        assertEquals(9, streams(shadowOf(other).getNextStartedActivity()).size());
        int before = shadowOf(app.getContentResolver()).getInsertStatements().size();
        other.findViewById(R.id.otherpic_save).performClick();
        assertEquals(9, shadowOf(app.getContentResolver()).getInsertStatements().size() - before);
        confirmDelete(other.findViewById(R.id.otherpic_delete));
        List<Tiles_Data> left = inFolder(2L);
        assertEquals(1, left.size());
        assertTrue(new File(left.get(0).getData01()).getName().startsWith("0."));
        assertEquals(1, otherGrid.getAdapter().getItemCount());
        // data01 files of deleted records are removed as well.
        assertFalse(new File(dir, "compressimg_/5.jpg").exists());
    }

    @Test
    public void foldersGridWhileTheSeedingIsUnfinished() {
        seedFolders(5);
        HistoryEnitys folders = Robolectric.buildActivity(HistoryEnitys.class).setup().get();
        assertEquals(5, laidOut(folders, R.id.his_custom).getAdapter().getItemCount());
    }

    /** The first count of the ten folders, as FirstActivity seeds them after the agreement. */
    private void seedFolders(int count) {
        // Needs count at most ten: the first nine titles come from Custom_Enums.Treasure, and the
        // tenth is 其它.
        Custom_Enums.Treasure[] treasures = Custom_Enums.Treasure.values();
        for (int i = 0; i < count; i++) {
            Folder_Data folder = new Folder_Data();
            folder.setFolder_title(i < 9 ? treasures[i].getT1() : "其它");
            folder.setTime("2024-01-01 00:00:00");
            db.insertData(folder);
        }
    }

    private static Tiles_Data record(long folder, File path, File data01) {
        Tiles_Data data = new Tiles_Data();
        data.setFolder_id(folder);
        data.setPath(path.getPath());
        data.setData01(data01.getPath());
        data.setTime("2024-01-01 00:00:00");
        return data;
    }

    private List<Tiles_Data> inFolder(long folder) {
        // Clearing the session drops cached entities, so the query returns what the screens wrote
        // rather than stale objects.
        db.getDaoSession().clear();
        return db.querybyid(Tiles_Data.class, Tiles_DataDao.Properties.Folder_id.eq(folder));
    }

    private static RecyclerView laidOut(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(id);
    }

    private static View cell(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null for a cell that is not laid out, so
        // laidOut must come first.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void showSelectBar(RecyclerView grid) {
        cell(grid, 0).performLongClick();
        // Advances the looper 200 ms after the long press so the posted select-bar work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void confirmDelete(View deleteButton) throws InterruptedException {
        deleteButton.performClick();
        // The delete button opens an AlertDialog, and clicking its positive button confirms the
        // delete.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Reset so the next confirmDelete waits for a new 删除成功! toast rather than matching this
        // one.
        ShadowToast.reset();
    }

    private static ArrayList<Uri> streams(Intent chooser) {
        // The chooser's EXTRA_INTENT is the send intent, whose EXTRA_STREAM holds one Uri per
        // shared picture.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }
}
