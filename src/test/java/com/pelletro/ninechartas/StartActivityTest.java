/*
 * Checks the first and the second launch of StartActivity. On the first launch, each of the
 * agreement dialog's two links must start WebViewActivity, and 同意 must be refused until the box is
 * ticked. Agreeing must then close the dialog, seed ten folders, set the first-run flag and open
 * MainActivity after background work. The second launch finds that flag, shows no dialog and still
 * reaches MainActivity only after settling.
 */
package com.pelletro.ninechartas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelletro.ninechartas.Enity.Folder_Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 1, StartActivity: the other start screen, the agreement without the splash ad. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void agreementLinksThenTickAndAgreeSeedsFoldersAndOpensMain() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // each 《》 link opens its page
        TextView msg = dialog.findViewById(R.id.msg);
        Spanned text = (Spanned) msg.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The loop pairs links[i] with pages[i], so the spans must come back in text order: the
        // service agreement first, then the privacy policy.
        assertEquals(2, links.length);
        String[][] pages = {{"《服务协议》", "/server.html"}, {"《隐私政策》", "/private.html"}};
        Intent web = null;
        for (int i = 0; i < 2; i++) {
            assertEquals(pages[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(msg);
            web = shadowOf(start).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(pages[i][0], web.getStringExtra("title"));
            assertTrue(web.getStringExtra("url").endsWith(pages[i][1]));
        }
        // web now holds the last link's intent, the privacy page, and the page must load exactly
        // the url it was given.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        WebView view = page.findViewById(R.id.webView);
        assertEquals(web.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());

        // 同意 without the tick warns and the dialog stays
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请勾选同意按钮才可继续！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The screen must neither finish nor move on while the agreement is not accepted.
        assertFalse(start.isFinishing());

        dialog.findViewById(R.id.start_dialog01_check01).performClick();
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing()); // no second tap can seed the folders again
        // Seeding and the move to MainActivity happen after the click returns: settle lets the
        // background executor and the delayed main-thread work run before anything is checked.
        TestSupport.settle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
        // The second launch below relies on this flag, stored in the DataUtil_1 preferences, to
        // skip the dialog.
        assertTrue(start.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("data", false));
        List<Folder_Data> folders = NineChartASApplication.getInstance().queryAll(Folder_Data.class);
        assertEquals(10, folders.size());
        assertEquals("九宫格切图", folders.get(0).getFolder_title());
        assertEquals("长图拼图", folders.get(8).getFolder_title());
        assertEquals("其它", folders.get(9).getFolder_title());
        assertEquals(Long.valueOf(10), folders.get(9).getId());

        // a second launch skips the dialog
        int shown = ShadowDialog.getShownDialogs().size();
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Even without the dialog, MainActivity is not started during setup; it starts only after
        // settle.
        assertNull(shadowOf(again).getNextStartedActivity());
        TestSupport.settle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // An unchanged count means the second launch showed no dialog at all.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
