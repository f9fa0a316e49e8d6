/*
 * Tests the love channel tab: the post feed and its pages, the party banner and entry, and the
 * login gates on publishing and chatting. The static helpers are also used by the other channel
 * tests. rows reads the feed adapter's count, row finds a laid-out row by its title, and
 * newestFirst sorts the store's posts in the order the feed should show them. A page holds ten
 * posts: pulling up at the end adds the next page, and pulling down at the top reloads the first.
 */
package com.solvaro.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.ActivityParty;
import com.solvaro.activity.InteractionActivity;
import com.solvaro.activity.LoginActivity;
import com.solvaro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** The love channel tab: the post feed with its pages, the party banner and entries, the login gates. */
@RunWith(RobolectricTestRunner.class)
public class LovechannePagerTest {

    private final Nav nav = new Nav();

    /**
     * Returns the adapter count, or 0 before any adapter exists; it can be larger than the number
     * of laid-out children.
     */
    static int rows(Nav nav) {
        ListView feed = nav.view("lv_dongtai_content");
        return feed.getAdapter() == null ? 0 : feed.getAdapter().getCount();
    }

    /** The shown row whose title is that title, or null. */
    static View row(Nav nav, Object title) {
        ListView feed = nav.view("lv_dongtai_content");
        // Only laid-out children are searched, so a row that is off screen or not yet laid out
        // gives null.
        for (int i = 0; i < feed.getChildCount(); i++) {
            View r = feed.getChildAt(i);
            if (String.valueOf(title).equals(((TextView) r.findViewById(R.id.TextV)).getText().toString())) {
                return r;
            }
        }
        return null;
    }

    static List<Map<String, Object>> newestFirst() {
        List<Map<String, Object>> posts = new ArrayList<>(Nav.server.store.table("posts"));
        // reversed() flips the whole combined comparator, so the order is newest time first and,
        // for equal times, the higher id first; for example, ids 5 and 7 with the same time come
        // out as 7, then 5.
        posts.sort(Comparator.comparingLong((Map<String, Object> p) -> Long.parseLong(String.valueOf(p.get("time"))))
                .thenComparingLong(p -> Long.parseLong(String.valueOf(p.get("id")))).reversed());
        return posts;
    }

    @Test
    public void listsPostsNewestFirstAddsPagesAndOpensTheBannersParty() {
        nav.start(MainActivity.class);
        nav.click(R.id.rb_lovechannel);
        List<Map<String, Object>> posts = newestFirst();
        // A page holds at most ten posts; if the store has fewer, the page is all of them.
        int page = Math.min(10, posts.size());
        assertTrue(nav.waitFor(() -> rows(nav) == page && row(nav, posts.get(0).get("title")) != null));
        Map<String, Object> first = posts.get(0);
        View r = row(nav, first.get("title"));
        // The newest post must be the first laid-out child.
        assertEquals(0, ((ListView) nav.view("lv_dongtai_content")).indexOfChild(r));
        assertEquals(first.get("content"), ((TextView) r.findViewById(R.id.content)).getText().toString());
        assertEquals(Nav.server.store.find("users", "id", first.get("uid")).get("nickname"),
                ((TextView) r.findViewById(R.id.nikename)).getText().toString());
        assertEquals(((List<?>) first.get("imgs")).size(), ((GridView) r.findViewById(R.id.gridview)).getCount());

        assertTrue(nav.waitFor(() -> nav.view("iv_default").getVisibility() == View.VISIBLE));
        nav.click("iv_default");
        assertTrue(nav.top() instanceof InteractionActivity);
        assertEquals("4", nav.top().getIntent().getStringExtra("ID")); // the seed's featured party, 烘焙甜蜜约会
        nav.back();
        // The party entry is checked through the intent the application records as started, not
        // through the top activity.
        nav.view("flay_party").performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult().intent;
        assertEquals(ActivityParty.class.getName(), open.getComponent().getClassName());

        nav.drag("main_pull_refresh_view", -20000); // to the end of the list
        nav.drag("main_pull_refresh_view", -400); // pull up: the next page goes under the shown rows
        assertTrue(nav.waitFor(() -> rows(nav) == Math.min(20, posts.size())));
        ListView feed = nav.view("lv_dongtai_content");
        // Checks every loaded row's adapter item against the expected order, so the added second
        // page is covered too.
        for (int i = 0; i < rows(nav); i++) {
            assertEquals(posts.get(i).get("title"), ((com.solvaro.domain.Data) feed.getAdapter().getItem(i)).getTitle());
        }
        nav.drag("main_pull_refresh_view", 20000); // back to the top
        nav.drag("main_pull_refresh_view", 400); // pull down: the first page again
        // Refreshing replaces the rows with the first page instead of adding it again.
        assertTrue(nav.waitFor(() -> rows(nav) == page));
    }

    @Test
    public void aGuestIsSentToLoginToPublishOrChat() {
        nav.start(MainActivity.class);
        nav.click(R.id.rb_lovechannel);
        nav.click("lay_tc");
        // Publishing as a guest goes straight to login with a toast, while chatting from a row
        // only shows a toast and stays on MainActivity.
        assertTrue(nav.top() instanceof LoginActivity);
        assertEquals("请先登陆后", Nav.toast());
        nav.back();
        assertTrue(nav.waitFor(() -> row(nav, "拍到的晚霞") != null)); // 小雨's post comes first
        nav.click("btn_lt", 0);
        assertTrue(nav.top() instanceof MainActivity);
        assertEquals("请先登录", Nav.toast());
        nav.click("flay_chat");
        assertTrue(nav.top() instanceof LoginActivity);
        nav.type("et_name", "13800000001");
        nav.type("et_password", "123456");
        nav.click("btn_login");
        assertTrue(nav.waitFor(() -> nav.top() instanceof MainActivity));
        nav.click("btn_lt", 0); // the rows are the ones bound before the login
        assertTrue(nav.top() instanceof MainActivity);
        // The row bound while logged out now passes the login check, and because the first post is
        // the logged-in user's own, chatting is refused.
        assertEquals("不能和自己对话", Nav.toast());
    }
}
