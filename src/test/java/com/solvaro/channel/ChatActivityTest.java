/*
 * Tests the chat room's sections and the one-to-one chat that they and the post feed open. Seed
 * data sets the expectations: location rows put users 1 and 2 near each other, and the friends and
 * visits tables fill the friend and visitor lists. Expected counts are computed from the store
 * rather than fixed. chatWith is shared by every entry point, and LovechannePagerTest.row is
 * reused to find feed rows by title.
 */
package com.solvaro.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.ChatActivity;
import com.solvaro.activity.ChatUIActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The chat room (聊天室) and the one-to-one chat it and the feed open. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private final Nav nav = new Nav();

    /**
     * Counts the rows the adapter holds, or 0 before any adapter is set, so waitFor can poll it
     * while the list loads.
     */
    private int count(String list) {
        ListView l = nav.view(list);
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Compares ids as strings, so an Integer and a String from the store match; for example, 1 and
     * "1" are equal.
     */
    private static boolean is(Object id, int uid) {
        return String.valueOf(uid).equals(String.valueOf(id));
    }

    /**
     * Stores a location row for uid at longitude 116.0. Users placed at latitudes 39.0 and 39.01
     * are 0.01 degree apart, about 1112 m at 111.2 km per degree.
     */
    private static void locate(int uid, String latitude) {
        Map<String, Object> l = new HashMap<>();
        l.put("uid", String.valueOf(uid));
        l.put("longitude", "116.0");
        l.put("latitude", latitude);
        Nav.server.store.insert("locations", l);
    }

    /** In ChatUIActivity: the title is the peer's nickname and a sent message shows in the conversation. */
    private void chatWith(String nickname) {
        assertTrue(nav.top() instanceof ChatUIActivity);
        assertEquals(nickname, ((TextView) nav.view("titleMiddle")).getText().toString());
        nav.type("et_sendmessage", "你好呀");
        nav.click("btn_send");
        ListView talk = nav.view("listview");
        assertEquals(1, talk.getAdapter().getCount());
        // The adapter count changes at once, but the row view is laid out only after the looper
        // runs, so it settles before the child is read.
        nav.settle(100);
        assertEquals("你好呀", ((TextView) talk.getChildAt(0).findViewById(R.id.tv_chatcontent)).getText().toString());
    }

    @Test
    public void listsNearbyUsersFriendsAndVisitorsEachOpeningAChat() {
        locate(1, "39.0");
        locate(2, "39.01");
        nav.login("13800000001", "123456");
        nav.click(R.id.rb_lovechannel);
        nav.click("flay_chat");
        assertTrue(nav.top() instanceof ChatActivity);
        // Every user except the logged-in one is expected in the nearby list, both in the adapter
        // and as laid-out children.
        int others = Nav.server.store.table("users").size() - 1;
        assertTrue(nav.waitFor(() -> count("list_SBKK") == others && ((ListView) nav.view("list_SBKK")).getChildCount() == others));
        View nearest = ((ListView) nav.view("list_SBKK")).getChildAt(0);
        assertEquals("阿杰", text(nearest, R.id.TV_SBKK_nickname));
        // 1112 m is the distance between the two latitudes that locate stored for users 1 and 2.
        assertEquals("1112米之内", text(nearest, R.id.TV_SBKK_juli));
        assertEquals("北京市-北京市", text(nearest, R.id.TV_SBKK_dizhi));
        assertTrue(nav.clickText("阿杰"));
        chatWith("阿杰");
        nav.back();

        // Counts every friends row with user 1 on either side.
        long friends = Nav.server.store.table("friends").stream()
                .filter(f -> is(f.get("from_id"), 1) || is(f.get("to_id"), 1)).count();
        nav.click("ll_fu_3");
        assertTrue(nav.waitFor(() -> count("list_mfried") == friends));
        nav.click("ll_fu_5");
        assertTrue(nav.waitFor(() -> count("list_SKGW") == 2)); // 阿杰 twice and 琳琳: each visitor once
        assertEquals(friends, count("list_mfried"));
        View visitor = ((ListView) nav.view("list_SKGW")).getChildAt(0);
        assertEquals("阿杰", text(visitor, R.id.TV_MF_nickname));
        nav.click("ll_fu_4"); // 彼此送花: 小雨 and 阿杰 sent each other flowers, 晓晓 sent none back
        assertTrue(nav.waitFor(() -> ((ListView) nav.view("list_BCSH")).getChildCount() == 1));
        assertEquals("阿杰", text(((ListView) nav.view("list_BCSH")).getChildAt(0), R.id.TV_MF_nickname));
        nav.click("ll_fu_2");
        assertEquals("群聊功能暂未开通，敬请期待！", Nav.toast());
        nav.click("ll_fu_7");
        // Clicking ll_fu_7 leaves the nearby list GONE, and clicking ll_fu_3 again leaves the
        // friends list GONE.
        assertEquals(View.GONE, nav.view("list_SBKK").getVisibility());
        nav.click("ll_fu_3");
        assertEquals(View.GONE, nav.view("list_mfried").getVisibility());
    }

    @Test
    public void chatsWithAPostsAuthorButNotWithOneself() {
        nav.login("13800000001", "123456");
        nav.click(R.id.rb_lovechannel);
        assertTrue(nav.waitFor(() -> LovechannePagerTest.row(nav, "新歌推荐") != null));
        LovechannePagerTest.row(nav, "拍到的晚霞").findViewById(R.id.btn_lt).performClick(); // 小雨's own post
        assertEquals("不能和自己对话", Nav.toast());
        LovechannePagerTest.row(nav, "新歌推荐").findViewById(R.id.btn_lt).performClick(); // 子豪's post
        // The chat opens from the feed row's btn_lt; idle lets the started activity come to the
        // top before chatWith checks it.
        nav.idle();
        chatWith("子豪");
    }

    @Test
    public void sectionsWithNobodySaySo() {
        // Removes every friend and visit row for user 6, so both sections are empty and the app
        // shows its toasts for empty sections.
        Nav.server.store.table("friends").removeIf(f -> is(f.get("from_id"), 6) || is(f.get("to_id"), 6));
        Nav.server.store.table("visits").removeIf(v -> is(v.get("to_id"), 6));
        nav.login("13800000006", "123456");
        nav.click(R.id.rb_lovechannel);
        nav.click("flay_chat");
        nav.click("ll_fu_3");
        assertTrue(nav.waitFor(() -> "暂无好友".equals(Nav.toast())));
        nav.click("ll_fu_5");
        assertTrue(nav.waitFor(() -> "无人观光".equals(Nav.toast())));
    }
}
