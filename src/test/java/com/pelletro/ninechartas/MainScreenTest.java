/*
 * Checks the main screen and its side drawer under Robolectric. The first test covers the tool
 * grid, the title-bar buttons that open the drawer and the history page, the reward icon's splash
 * screen that resets a stored counter, and the double back press needed to exit. The second test
 * taps each of the drawer's five rows in turn and checks the dialog, clipboard, toast or Intent
 * that each one produces.
 */
package com.pelletro.ninechartas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelletro.ninechartas.AD.TouTiao.TTSplashActivity;
import com.pelletro.ninechartas.Page.HistoryEnitys;
import com.pelletro.ninechartas.Page.Set_Page.Set_main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 and 3: the main screen and its drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity open() throws Exception {
        // An explicit Intent for MainActivity, with settle letting posted work finish before the
        // views are inspected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        TestSupport.settle();
        return main;
    }

    private Intent next(MainActivity main) {
        // Removes the Intent from the queue, so the next call returns the one started after it.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void mainScreenGridTitleBarRewardAndBack() throws Exception {
        MainActivity main = open();
        RecyclerView grid = main.findViewById(R.id.nine_custom);
        // Nine tools, with the title of the first tile read from its laid-out view.
        assertEquals(9, grid.getAdapter().getItemCount());
        TextView first = grid.getChildAt(0).findViewById(com.pelletro.mylibrary.R.id.item_recyle01_title);
        assertEquals("九宫格切图", first.getText().toString());

        // The title bar's back button opens the drawer instead of leaving the screen.
        main.findViewById(R.id.yy_title_back).performClick();
        TestSupport.settle();
        TestSupport.shot(main.getWindow(), "main-drawer"); // drawing runs the drawer's slide
        TestSupport.settle();
        DrawerLayout drawer = main.findViewById(R.id.text_drawer_layout);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        main.findViewById(R.id.yy_title_menu).performClick();
        // The title bar's menu button opens the history page.
        assertEquals(HistoryEnitys.class.getName(), next(main).getComponent().getClassName());

        // the reward icon shows an ad (stand-in: none) and resets the counter
        NineChartASApplication.getInstance().setIntegerData("vip009", 7);
        main.findViewById(R.id.reward).performClick();
        Intent ad = next(main);
        assertEquals(TTSplashActivity.class.getName(), ad.getComponent().getClassName());
        // Running the splash screen's setup is what shows the thanks toast and clears the counter.
        Robolectric.buildActivity(TTSplashActivity.class, ad).setup();
        assertEquals("感谢支持！", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(0), NineChartASApplication.getInstance().getIntegerData("vip009"));

        main.onBackPressed();
        // The first back press only warns and keeps the screen open.
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // No time passes between the two presses, so the second press counts as the repeat and
        // finishes the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerRowsOpenTheirPages() throws Exception {
        MainActivity main = open();
        RecyclerView rows = main.findViewById(R.id.set_items);
        // Five rows, tapped below by position: feedback, update check, privacy policy, service
        // terms and settings.
        assertEquals(5, rows.getAdapter().getItemCount());

        // 问题反馈: a confirm dialog, then the mail app, with the address on the clipboard
        rows.getChildAt(0).performClick();
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(sure.isShowing());
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted after the confirm button, which includes the clipboard copy, the
        // toast and the mail Intent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("邮箱地址复制成功！", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support@mail.example", cm.getPrimaryClip().getItemAt(0).getText().toString());
        Intent mail = next(main);
        // The mail Intent uses SENDTO with a mailto address that matches the copied text.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());

        // 检测更新: the store's page of this app
        rows.getChildAt(1).performClick();
        // The update row opens the store's details page for this package.
        assertEquals("market://details?id=com.pelletro.ninechartas", next(main).getDataString());

        // 隐私政策 and 服务协议
        rows.getChildAt(2).performClick();
        Intent web = next(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("《隐私政策》", web.getStringExtra("title"));
        // Only the end of the URL is checked, so its host can change without breaking the test.
        assertTrue(web.getStringExtra("url").endsWith("/private.html"));
        rows.getChildAt(3).performClick();
        web = next(main);
        assertEquals("《服务协议》", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/server.html"));

        // 设置: Set_main, whose title bar back closes it
        rows.getChildAt(4).performClick();
        Intent set = next(main);
        assertEquals(Set_main.class.getName(), set.getComponent().getClassName());
        // Builds Set_main from the captured Intent so that its own title bar can be tested.
        Set_main setMain = Robolectric.buildActivity(Set_main.class, set).setup().get();
        setMain.findViewById(R.id.yy_title_back).performClick();
        assertTrue(setMain.isFinishing());
    }
}
