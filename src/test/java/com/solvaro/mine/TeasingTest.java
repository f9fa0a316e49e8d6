/*
 * Robolectric tests for the "my posts" screens under 我, run against the in-memory server that Nav
 * exposes. The post and comment helpers write rows straight into Nav.server.store. The tests then
 * log in through Mine.openMine, click through the post list, a post's detail page and its delete
 * dialog, and check views, toasts and the store's rows afterwards. Each test builds its own Nav,
 * but rows inserted into the static store stay visible to later reads in the same run.
 */
package com.solvaro.mine;

import static com.solvaro.mine.Mine.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.myactivity.MyTeasingActivity;
import com.solvaro.activity.myactivity.MyTeasingXQActivity;
import com.solvaro.bean.NewsWebViewTransBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** 我 → 撩妹必备: my posts, a post of mine with its comments, deleting it. */
@RunWith(RobolectricTestRunner.class)
public class TeasingTest {

    /**
     * Drives activities, clicks and waits for this test instance only.
     */
    private final Nav nav = new Nav();

    /**
     * Inserts into "posts" and returns the stored map, whose "id" the other helpers read. The
     * content is the title plus "的正文", so post(uid, "今天加班", …) stores "今天加班的正文", and the tests tap
     * the row by exactly that text.
     */
    private static Map<String, Object> post(Object uid, String title, long time, String... imgs) {
        return Nav.server.store.insert("posts",
                Map.of("uid", uid, "title", title, "content", title + "的正文", "time", time, "imgs", List.of(imgs)));
    }

    /**
     * Links the comment to its post through "sqid", which holds the post's id; the delete test
     * checks that column for leftovers.
     */
    private static void comment(Map<String, Object> post, Object uid, String content, long time) {
        Nav.server.store.insert("post_comments", Map.of("sqid", post.get("id"), "uid", uid, "content", content, "time", time));
    }

    /** A user of their own with a post without comments and a newer one with two; my posts opened. */
    private Map<String, Object> openMyPosts() {
        // A fresh user per test, so the list holds only the two posts made here.
        Map<String, Object> me = Mine.user("nickname", "阿诚");
        post(me.get("id"), "周末去爬山", 1700000000L, "avatars/3.png");
        // Its time is later than the first post's, and the list puts newest first, so this post
        // becomes child 0 in the list test.
        Map<String, Object> newer = post(me.get("id"), "今天加班", 1700136000L);
        comment(newer, 3, "辛苦啦", 1700136100L);
        comment(newer, 5, "早点休息", 1700136200L);
        Mine.openMine(nav, (String) me.get("username"));
        nav.click(R.id.ll_teasing);
        return newer;
    }

    private static String rowText(View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    @Test
    public void myPostsShowPhotosCountAndFirstReply() {
        openMyPosts();
        RecyclerView list = nav.view(R.id.List_MyTeasing);
        assertTrue(nav.waitFor(() -> list.getChildCount() == 2));
        View newer = list.getChildAt(0);
        View older = list.getChildAt(1);
        // Joining the fields with "|" makes one failure show every field. "2 条" counts the two
        // comments, and the nickname and text shown are those of the first comment, which was
        // written by user 3.
        assertEquals("今天加班|2023-11-16|吐槽   2 条|晓晓|辛苦啦", rowText(newer, R.id.biaoti) + "|"
                + rowText(newer, R.id.TV_time) + "|" + rowText(newer, R.id.mTeasNum) + "|"
                + rowText(newer, R.id.mTeasNickName) + "|" + rowText(newer, R.id.mTeasPL));
        assertEquals("周末去爬山", rowText(older, R.id.biaoti));
        // The older post has no comments, so its reply block is hidden, not left empty.
        assertEquals(View.GONE, older.findViewById(R.id.mTeasing).getVisibility());
        // One image path gives one grid cell.
        assertEquals(1, ((GridView) older.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void aRecycledRowShowsItsPostsReply() {
        Map<String, Object> me = Mine.user("nickname", "阿满");
        // Times rise with i, so post 7 sits at the top and post 0 at the bottom.
        for (int i = 0; i < 8; i++) { // the four older posts have a reply, the four newer none
            Map<String, Object> p = post(me.get("id"), "第" + i + "条", 1700000000L + i);
            if (i < 4) {
                comment(p, 3, "回复" + i, 1700000100L);
            }
        }
        Mine.openMine(nav, (String) me.get("username"));
        nav.click(R.id.ll_teasing);
        RecyclerView list = nav.view(R.id.List_MyTeasing);
        assertTrue(nav.waitFor(() -> list.getChildCount() > 0));
        // A large negative drag scrolls to the end. Views that were bound to reply-less newer
        // posts get reused for older posts, and each must show its reply block again.
        nav.drag("List_MyTeasing", -20000); // to the end: older posts, each with a reply
        assertEquals("第0条", rowText(list.getChildAt(list.getChildCount() - 1), R.id.biaoti));
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.mTeasing).getVisibility());
        }
    }

    @Test
    public void noPostsAskForOne() {
        Mine.openMine(nav, (String) Mine.user("nickname", "小新").get("username"));
        nav.click(R.id.ll_teasing);
        // With no posts there are no rows to wait for, only this toast.
        assertTrue(nav.waitFor(() -> "快去吐槽吧！".equals(Nav.toast())));
    }

    @Test
    public void aPostOfMineShowsItsComments() {
        openMyPosts();
        // clickText is retried until the list has loaded and the text can be clicked.
        assertTrue(nav.waitFor(() -> nav.clickText("今天加班的正文")));
        assertTrue(nav.top() instanceof MyTeasingXQActivity);
        ListView comments = nav.view(R.id.mlisTeas_PL);
        // Both the comment adapter and the title arrive asynchronously; waiting on only one of
        // them could read the other too early.
        assertTrue(nav.waitFor(() -> comments.getAdapter() != null && "今天加班".equals(text(nav, "biaoti"))));
        // The count in the header and the number of comment rows must both equal the two comments
        // inserted.
        assertEquals("2|2", text(nav, "mTeasNum") + "|" + comments.getAdapter().getCount());
    }

    @Test
    public void deletingAPostOfMineRemovesIt() {
        Map<String, Object> newer = openMyPosts();
        assertTrue(nav.waitFor(() -> nav.clickText("今天加班的正文")));
        // Opens the delete confirmation; clicking "确定" sends the request.
        nav.click("titleRight1");
        assertTrue(nav.clickText("确定"));
        assertTrue(nav.waitFor(() -> "删除成功".equals(Nav.toast())));
        assertFalse(Nav.server.store.table("posts").contains(newer));
        // The post's comments must be removed along with it.
        assertTrue(Nav.server.store.where("post_comments", "sqid", newer.get("id")).isEmpty());
        // After deleting, the detail page closes and the reloaded list keeps only the older post.
        assertTrue(nav.top() instanceof MyTeasingActivity);
        RecyclerView list = nav.view(R.id.List_MyTeasing);
        assertTrue(nav.waitFor(() -> list.getChildCount() == 1));
    }

    @Test
    public void onlyItsAuthorDeletesAPost() {
        // Owned by user 3, not by the user who logs in below.
        Map<String, Object> other = post(3, "别人的吐槽", 1700000000L);
        Mine.openMine(nav, (String) Mine.user("nickname", "小吴").get("username"));
        // Opens the detail page the way the list does: a bean holding the post id as a string,
        // passed under "GONGLUE_LANMU".
        NewsWebViewTransBean bean = new NewsWebViewTransBean();
        bean.setId(String.valueOf(other.get("id")));
        Bundle extras = new Bundle();
        extras.putSerializable("GONGLUE_LANMU", bean);
        nav.start(new Intent(RuntimeEnvironment.getApplication(), MyTeasingXQActivity.class).putExtras(extras));
        nav.click("titleRight1");
        assertTrue(nav.clickText("确定"));
        // The server refuses the delete, the page shows its network-failure toast, and the row
        // remains in the store.
        assertTrue(nav.waitFor(() -> "删除失败，请检查网络".equals(Nav.toast())));
        assertNotNull(Nav.server.store.find("posts", "id", other.get("id")));
    }
}
