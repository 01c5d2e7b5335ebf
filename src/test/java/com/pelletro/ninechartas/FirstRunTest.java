/*
 * Walks a first launch. FirstActivity shows the agreement dialog, which needs its box ticked
 * before 同意 goes on; after that UMConfigure is initialised, TTSplashActivity is started and closes
 * itself for lack of an ad, and MainActivity is started next. The test then checks the nine-entry
 * grid and the ten seeded Folder_Data rows, and that a second launch goes straight to the splash.
 * TestSupport.shot saves a picture of each window along the way.
 */
package com.pelletro.ninechartas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.ninechartas.AD.FirstActivity;
import com.pelletro.ninechartas.AD.TouTiao.TTSplashActivity;
import com.pelletro.ninechartas.Enity.Folder_Data;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Job 1, and the README's start command: the launcher as a new user meets it, with a PNG of each
 * screen in target/.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void agreementSeedsFoldersAndOpensMainScreen() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestSupport.shot(dialog.getWindow(), "1-agreement");

        // 同意 without the tick warns and stays
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请先同意隐私政策！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // a tap on the text outside the links ticks the box
        CheckBox check = dialog.findViewById(R.id.start_dialog01_check01);
        // A tap on the message text, away from its links, ticks the checkbox.
        dialog.findViewById(R.id.msg).performClick();
        assertTrue(check.isChecked());

        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        // Initialisation happens only once the box is ticked and the agreement accepted.
        assertTrue(UMConfigure.isInit);
        Intent splash = shadowOf(first).getNextStartedActivity();
        assertEquals(TTSplashActivity.class.getName(), splash.getComponent().getClassName());
        // the stand-in ad SDK has no ad: the splash page closes and the app goes on
        TTSplashActivity ad = Robolectric.buildActivity(TTSplashActivity.class, splash).setup().get();
        assertTrue(ad.isFinishing());
        TestSupport.shot(ad.getWindow(), "2-splash");
        // The main-screen Intent is the second one FirstActivity starts, after the splash.
        Intent main = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        RecyclerView grid = mainActivity.findViewById(R.id.nine_custom);
        assertEquals(9, grid.getAdapter().getItemCount());
        TestSupport.shot(mainActivity.getWindow(), "3-main");

        // settle lets the folder seeding finish before the database is read.
        TestSupport.settle();
        List<Folder_Data> folders = NineChartASApplication.getInstance().queryAll(Folder_Data.class);
        // Rows come back in insertion order, so index 8 carries id 9 and index 9 is the final 其它
        // folder.
        assertEquals(10, folders.size());
        assertEquals("九宫格切图", folders.get(0).getFolder_title());
        assertEquals(Long.valueOf(9), folders.get(8).getId());
        assertEquals("其它", folders.get(9).getFolder_title());

        // a second launch skips the dialog
        FirstActivity again = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertEquals(TTSplashActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
