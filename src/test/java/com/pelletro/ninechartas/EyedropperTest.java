/*
 * Reaches the Eyedropper from the main screen's tool grid with a generated 200×120 picture, then
 * drives its ColorPickerView with synthetic touches and reads the title-bar PopupMenu. choose()
 * clicks a menu item and returns what that click put on the clipboard, so each test checks both
 * the menu titles and the copied text for the selected colour.
 */
package com.pelletro.ninechartas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pelletro.ninechartas.Page.TreasureChest.Eyedropper;
import com.skydoves.colorpickerview.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

/** Job 10: 取色器 from the main screen's grid; touch the picture, then copy from the menu. */
@RunWith(RobolectricTestRunner.class)
public class EyedropperTest {

    /**
     * WatermarkFaceTest taps the grid entry and answers the picker, and the Eyedropper is built
     * from the Intent the main screen then started. The assertions below expect red a quarter of
     * the way across this picture and blue at its centre.
     */
    private static Eyedropper open() throws Exception {
        File png = TestSupport.image(new File(RuntimeEnvironment.getApplication().getCacheDir(), "e.png"), 200, 120);
        MainActivity main = WatermarkFaceTest.tapTool("取色器");
        WatermarkFaceTest.answerPicker(main, png);
        Eyedropper eye = Robolectric.buildActivity(Eyedropper.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.shot(eye.getWindow(), "10-eyedropper");
        return eye;
    }

    /** Opens the title bar menu and returns it. */
    private static Menu menu(Eyedropper eye) {
        eye.findViewById(com.youyi.yyviewsdklibrary.R.id.yy_title_menu).performClick();
        return ShadowPopupMenu.getLatestPopupMenu().getMenu();
    }

    /**
     * The item is picked by menu position. menu() must have opened the popup first, because the
     * lookup reads only the latest popup.
     */
    private static String choose(Eyedropper eye, int item) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
        ClipboardManager cm = (ClipboardManager) eye.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static void touch(ColorPickerView view, float x, float y) throws Exception {
        // A down and an up at the same point, 10 ms apart, make one tap; settle then lets the
        // view's listeners run.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.settle();
    }

    @Test
    public void touchSetsColourAndMenuCopiesIt() throws Exception {
        Eyedropper eye = open();
        ColorPickerView picker = eye.findViewById(R.id.eyedro_colorview);
        // A point a quarter across and halfway down falls in the area the assertions expect to be
        // red.
        touch(picker, picker.getWidth() / 4f, picker.getHeight() / 2f);

        assertEquals(Color.RED, ((ColorDrawable) eye.findViewById(R.id.eyedro_lin01).getBackground()).getColor());
        assertEquals("#FFFF0000", ((TextView) picker.getFlagView().findViewById(R.id.flag_color_code)).getText().toString());
        Menu menu = menu(eye);
        assertEquals("#FF0000", menu.getItem(0).getTitle().toString());
        // The menu titles give the same colour in different notations: item 0 as #RRGGBB, 2 as
        // rgb, 3 as argb and 4 as 0x hex. Item 5 copies four of the forms, each followed by a
        // newline.
        assertEquals("0xffff0000", menu.getItem(4).getTitle().toString());
        assertEquals("rgb(255,0,0)", choose(eye, 2));
        // Reopened because the previous item click dismissed the popup.
        menu(eye);
        assertEquals("#FF0000\n#FFFF0000\nrgb(255,0,0)\nargb(255,255,0,0)\n", choose(eye, 5));
    }

    @Test
    public void rechooseDropsTheColour() throws Exception {
        Eyedropper eye = open();
        // ColorPickerView selects the picture's centre (blue here) once it is laid out
        assertEquals("argb(255,0,0,255)", menu(eye).getItem(3).getTitle().toString());

        // Picking a new picture drops the chosen colour, so the menu afterwards shows and copies
        // the placeholder text 未选择颜色.
        eye.findViewById(R.id.eyedro_rechoose).performClick();
        WatermarkFaceTest.answerPicker(eye, TestSupport.image(new File(eye.getCacheDir(), "e2.png"), 80, 80));
        // the placeholder passes ColorUtils2 unchanged and is what gets copied
        menu(eye);
        assertEquals("未选择颜色", choose(eye, 3));
    }
}
