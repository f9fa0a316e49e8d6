package com.solvaro.mine;

import static com.solvaro.mine.Mine.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.myactivity.QianBaoMXActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 我 → 我的钱包, and 钱包明细 started by its own intent. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private final Nav nav = new Nav();

    @Test
    public void walletShowsMoneyAndPoints() {
        Mine.openMine(nav, "13800000001");
        nav.click(R.id.my_item_qianbao);
        assertTrue(nav.waitFor(() -> "￥35.5".equals(text(nav, "tv_qb"))));
        assertEquals("120分|我的钱包", text(nav, "tv_jf") + "|" + text(nav, "titleMiddle"));

        nav.start(QianBaoMXActivity.class);
        assertTrue(nav.waitFor(() -> "￥35.5".equals(text(nav, "tv_qb"))));
        assertEquals("120分", text(nav, "tv_jf"));
    }

    @Test
    public void aWrongKeyReadsNothing() {
        Mine.openMine(nav, "13800000003");
        RuntimeEnvironment.getApplication().getSharedPreferences("configuration", 0).edit().putString("key", "x").commit();
        nav.click(R.id.my_item_qianbao);
        assertTrue(nav.waitFor(() -> "暂无积分".equals(text(nav, "tv_jf"))));
        assertEquals("￥0", text(nav, "tv_qb"));
    }
}
