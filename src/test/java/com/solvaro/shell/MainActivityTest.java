/*
 * Tests for the main screen: each tab selects its page and shows or hides the title bar, 我 needs a
 * login, a double back leaves the app, and the title bar opens the left filter menu.
 */
package com.solvaro.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.LoginActivity;
import com.solvaro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Nav nav = new Nav();

    /**
     * Clicks a tab and checks both the pager's page and whether the title bar is shown.
     */
    private void onTab(int tab, int page, boolean titleShown) {
        nav.click(tab);
        assertEquals(page, ((ViewPager) nav.view(R.id.vp_content_pager)).getCurrentItem());
        assertEquals(titleShown, nav.view(R.id.title).isShown());
    }

    @Test
    public void tabsShowTheirPagesAndMineWaitsForTheLogin() {
        nav.start(MainActivity.class);
        assertEquals("秀自己", ((RadioButton) nav.view(R.id.rb_xiuziji)).getText().toString());
        assertTrue(nav.view(R.id.title).isShown());
        onTab(R.id.rb_lovechannel, 1, false);
        onTab(R.id.rb_loveclass, 2, false);
        onTab(R.id.rb_xiuziji, 0, true);

        // A guest tapping 我 gets a toast and the login screen; going back leaves 秀自己 checked.
        nav.click(R.id.rb_my);
        assertTrue(ShadowToast.showedToast("请先登陆后"));
        assertTrue(nav.top() instanceof LoginActivity);
        nav.back();
        assertTrue(((RadioButton) nav.view(R.id.rb_xiuziji)).isChecked());

        nav.login("13800000002", "123456");
        // After logging in, 我 opens page 3.
        onTab(R.id.rb_my, 3, false);
    }

    @Test
    public void aSecondBackWithinTwoSecondsLeaves() {
        Activity main = nav.start(MainActivity.class);
        nav.back();
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        // Waits past the two-second window, so the next back counts as a first press again and
        // only shows the toast.
        nav.settle(2100);
        nav.back();
        assertFalse(main.isFinishing());
        // A back within the window finishes the main activity.
        nav.back();
        assertTrue(main.isFinishing() || main.isDestroyed());
    }

    @Test
    public void theTitleBarOpensTheFilterMenu() {
        nav.start(MainActivity.class);
        View menu = nav.view(R.id.fl_frame_left);
        assertFalse(menu.isShown());
        // The same button toggles the menu open and closed.
        nav.click(R.id.ib_openLeft);
        assertTrue(menu.isShown());
        nav.click(R.id.ib_openLeft);
        assertFalse(menu.isShown());
        // Tapping the search title also opens the menu.
        nav.click(R.id.et_search_title);
        assertTrue(menu.isShown());
    }
}
