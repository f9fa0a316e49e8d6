/*
 * Opens post 12 from the feed by clicking its content text and checks the detail screen against
 * the posts and post_comments rows. It then posts a comment and reopens the post to see the
 * comment added at the end. A second test deletes the post from the store while its screen is
 * open, so the server refuses the comment. Comment counts come from the store, so the test holds
 * for any comments the seed gives post 12.
 */
package com.solvaro.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.ChatCommentActivity;
import com.solvaro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** 吐槽详情: a post, its photos and comments; commenting on it. */
@RunWith(RobolectricTestRunner.class)
public class ChatCommentActivityTest {

    private final Nav nav = new Nav();

    /**
     * Counts the post_comments rows whose sqid is 12, the post that both tests open.
     */
    private static int comments() {
        return Nav.server.store.where("post_comments", "sqid", 12).size();
    }

    /**
     * True only once the detail screen is on top and its list has n rows, both in the adapter and
     * as laid-out children, so waitFor covers both loading and layout.
     */
    private boolean showsComments(int n) {
        if (!(nav.top() instanceof ChatCommentActivity)) {
            return false;
        }
        ListView list = nav.view("lv_pinglun_content");
        return list.getAdapter() != null && list.getAdapter().getCount() == n && list.getChildCount() == n;
    }

    @Test
    public void readsAPostWithItsCommentsAndAddsOne() {
        Map<String, Object> post = Nav.server.store.find("posts", "id", 12);
        nav.login("13800000003", "123456");
        nav.click(R.id.rb_lovechannel);
        // clickText is retried until the post's content is shown in the feed and the click lands.
        assertTrue(nav.waitFor(() -> nav.clickText(String.valueOf(post.get("content")))));
        int before = comments();
        assertTrue(nav.waitFor(() -> showsComments(before)));
        assertEquals(post.get("title"), ((TextView) nav.view("TextV")).getText().toString());
        assertEquals("小雨", ((TextView) nav.view("Textg")).getText().toString());
        assertEquals(((List<?>) post.get("imgs")).size(), ((GridView) nav.view("gridview")).getCount());

        nav.click("btn_fs");
        assertEquals("内容不能为空", Nav.toast());
        // The comment text goes in btn_lt; sending it empty has just been refused by the app
        // itself.
        nav.type("btn_lt", "我也想去看晚霞");
        nav.click("btn_fs");
        // A sent comment closes the detail screen and returns to MainActivity.
        assertTrue(nav.waitFor(() -> nav.top() instanceof MainActivity));
        assertEquals("评论成功。。", Nav.toast());
        List<Map<String, Object>> all = Nav.server.store.table("post_comments");
        // The newest comment is taken as the table's last row, which relies on the store appending
        // new rows.
        Map<String, Object> c = all.get(all.size() - 1);
        assertEquals("12", String.valueOf(c.get("sqid")));
        assertEquals("我也想去看晚霞", c.get("content"));
        assertEquals("3", String.valueOf(c.get("uid")));

        assertTrue(nav.clickText(String.valueOf(post.get("content"))));
        assertTrue(nav.waitFor(() -> showsComments(before + 1)));
        ListView list = nav.view("lv_pinglun_content");
        // The existing comments fill indexes 0 to before - 1, so the new one is the child at index
        // before.
        TextView last = list.getChildAt(before).findViewById(R.id.content);
        assertEquals("我也想去看晚霞", last.getText().toString());
    }

    @Test
    public void aCommentOnAPostDeletedMeanwhileIsRefused() {
        Map<String, Object> post = Nav.server.store.find("posts", "id", 12);
        nav.login("13800000003", "123456");
        nav.click(R.id.rb_lovechannel);
        assertTrue(nav.waitFor(() -> nav.clickText(String.valueOf(post.get("content")))));
        Nav.server.store.delete("posts", post); // its author deletes it while it is read
        nav.type("btn_lt", "还在吗");
        nav.click("btn_fs");
        assertTrue(nav.waitFor(() -> "吐槽不存在".equals(Nav.toast())));
        // When refused, the screen stays open instead of returning to MainActivity.
        assertTrue(nav.top() instanceof ChatCommentActivity);
    }
}
