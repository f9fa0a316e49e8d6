/*
 * Tests for the wallet and for the screens that show only a title bar. Each screen is reached
 * either from 我 or by starting its activity directly, and the checks read the shown text through
 * Mine.text.
 */
package com.solvaro.mine;

import static com.solvaro.mine.Mine.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.myactivity.MyGouWuCheActivity;
import com.solvaro.activity.myactivity.MyVIPTeQuanActivity;
import com.solvaro.activity.myactivity.MyYuehuiActivity;
import com.solvaro.activity.myactivity.QianBaoMXActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** 我 → 我的钱包, and 钱包明细 started by its own intent, as are the screens that 我 does not open yet. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private final Nav nav = new Nav();

    @Test
    public void walletShowsMoneyAndPoints() {
        // The user with this phone number has the balance and points asserted below.
        Mine.openMine(nav, "13800000001");
        nav.click(R.id.my_item_qianbao);
        assertTrue(nav.waitFor(() -> "￥35.5".equals(text(nav, "tv_qb"))));
        assertEquals("120分|我的钱包", text(nav, "tv_jf") + "|" + text(nav, "titleMiddle"));

        // The details screen is started by its own intent and must show the same account values.
        nav.start(QianBaoMXActivity.class);
        assertTrue(nav.waitFor(() -> "￥35.5".equals(text(nav, "tv_qb"))));
        assertEquals("120分", text(nav, "tv_jf"));
    }

    @Test
    public void theTitleOnlyScreensOpenAndTheirBackButtonClosesThem() {
        // Each screen is started, its titleLeft button is clicked, and the screen must no longer
        // be on top.
        for (Class<? extends Activity> c : List.of(MyGouWuCheActivity.class, MyVIPTeQuanActivity.class, MyYuehuiActivity.class)) {
            assertTrue(c.isInstance(nav.start(c)));
            nav.click("titleLeft");
            assertFalse(c.isInstance(nav.top()));
        }
    }

    @Test
    public void aWrongKeyReadsNothing() {
        Mine.openMine(nav, "13800000003");
        // Replacing the stored "key" in the "configuration" preferences makes the wallet request
        // fail. The screen then shows "暂无积分" and "￥0" instead of values.
        RuntimeEnvironment.getApplication().getSharedPreferences("configuration", 0).edit().putString("key", "x").commit();
        nav.click(R.id.my_item_qianbao);
        assertTrue(nav.waitFor(() -> "暂无积分".equals(text(nav, "tv_jf"))));
        assertEquals("￥0", text(nav, "tv_qb"));
    }
}
