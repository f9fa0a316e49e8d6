/*
 * Robolectric tests of the friend request, friend list and blacklist screens under the 我 tab. They
 * run against Nav's stub server: rows are put straight into its store before logging in, and the
 * store is read afterwards to check what the app wrote. New users come from Mine.user, so the seed
 * users' rows stay unchanged; the blacklist test reads a seed user as it is.
 */
package com.solvaro.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.ChatUIActivity;
import com.solvaro.bean.FriendInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** 我 → 好友: friend requests, my friends, my blacklist. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    /**
     * JUnit makes a new instance for each test method, so each test drives its own Nav.
     */
    private final Nav nav = new Nav();

    /**
     * Inserts a pending request with state "0". The ids are plain Objects, so both literal ints
     * and a stored user's id can be passed.
     */
    private static void request(Object from, Object to) {
        Nav.server.store.insert("friend_requests", Map.of("from_id", from, "to_id", to, "state", "0"));
    }

    /**
     * ListView children are only the laid-out rows, so the row index must be on screen; an index
     * past them gives null from getChildAt and then a NullPointerException.
     */
    private static String rowText(ListView list, int row, int id) {
        return String.valueOf(((TextView) list.getChildAt(row).findViewById(id)).getText());
    }

    @Test
    public void answersShowOnTheTappedRequest() {
        Map<String, Object> me = Mine.user("nickname", "阿豪");
        // Two pending requests, from seed users 3 and 5; the first row is expected to show user
        // 3's nickname.
        request(3, me.get("id"));
        request(5, me.get("id"));
        Mine.openMine(nav, (String) me.get("username"));
        nav.click(R.id.ll_friend);
        nav.click(R.id.Rl_FriendR);
        ListView list = nav.view(R.id.list_mFriendR);
        assertTrue(nav.waitFor(() -> list.getChildCount() == 2));
        assertEquals("晓晓", rowText(list, 0, R.id.TV_MF_nickname));

        // Accepting the first row must change only that row: its status text updates and its
        // accept button hides, while the second row keeps its own.
        list.getChildAt(0).findViewById(R.id.mF_tongyi).performClick();
        assertTrue(nav.waitFor(() -> "已经同意添加好友".equals(rowText(list, 0, R.id.tv_lookstate))));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.mF_tongyi).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.mF_tongyi).getVisibility());
        // Rejecting the second row sets its own status text.
        list.getChildAt(1).findViewById(R.id.mF_jujue).performClick();
        assertTrue(nav.waitFor(() -> "已经拒绝添加".equals(rowText(list, 1, R.id.tv_lookstate))));
        // The filter joins from_id and to_id into one key, so exactly one friends row must link
        // user 3 to me.
        assertEquals(1, Nav.server.store.table("friends").stream()
                .filter(f -> ("3|" + me.get("id")).equals(f.get("from_id") + "|" + f.get("to_id"))).count());

        // With both requests answered, opening the requests screen again must show the no-requests
        // toast.
        nav.click(R.id.Rl_FriendR);
        nav.click(R.id.Rl_FriendR);
        assertTrue(nav.waitFor(() -> "暂无好友请求".equals(Nav.toast())));
    }

    @Test
    public void aFriendOpensTheChat() {
        Map<String, Object> me = Mine.user("nickname", "阿远");
        // A friendship row from me to seed user 5 makes that user appear in my friend list.
        Nav.server.store.insert("friends", Map.of("from_id", me.get("id"), "to_id", 5));
        Mine.openMine(nav, (String) me.get("username"));
        nav.click(R.id.ll_friend);
        nav.click(R.id.Rl_Friend);
        // clickText is retried until the friend's name has loaded and can be clicked.
        assertTrue(nav.waitFor(() -> nav.clickText("琳琳")));
        assertTrue(nav.top() instanceof ChatUIActivity);
        FriendInfoBean info = (FriendInfoBean) nav.top().getIntent().getSerializableExtra("friend_info");
        assertNotNull(info);
        // The chat receives a FriendInfoBean whose to_id is the friend and whose id is me.
        assertEquals("5|" + me.get("id"), info.to_id + "|" + info.id);
    }

    @Test
    public void blacklistShowsWhomIBlocked() {
        // A seed user whose blacklist holds exactly one entry.
        Mine.openMine(nav, "13800000002");
        nav.click(R.id.ll_friend);
        nav.click(R.id.Rl_Heimingdan);
        ListView list = nav.view(R.id.list_mHeimingdan);
        assertTrue(nav.waitFor(() -> list.getChildCount() == 1));
        assertEquals("大伟", rowText(list, 0, R.id.TV_MF_nickname));
    }
}
