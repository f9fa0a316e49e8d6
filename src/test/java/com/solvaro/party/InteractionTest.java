/*
 * Tests for a party's interaction page, opened with the extra "ID" the way the banner does. open()
 * waits until both lists have adapters, and text() reads a row by building its view from the
 * adapter. The tests cover the two goods layouts, the comment list, posting a comment as a user or
 * as a guest, and a party that no longer exists.
 */
package com.solvaro.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvaro.Nav;
import com.solvaro.activity.InteractionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The store is shared across tests, so comments posted here can appear at the top of the list in
 * later tests.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractionTest {

    private final Nav nav = new Nav();

    /** Opens the interaction page of party 4 as the 爱频道 banner does (extra "ID" = the banner's party id). */
    private void open() {
        // The party id is passed as the string "4".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InteractionActivity.class).putExtra("ID", "4");
        // When an activity is already on top, the page is started from it, so the back stack and
        // the login stay.
        if (nav.top() == null) {
            nav.start(intent);
        } else {
            nav.top().startActivity(intent);
            nav.idle();
        }
        // Waits for at least one comment and exactly two goods rows.
        assertTrue(nav.waitFor(() -> rows("lisv") > 0 && rows("lisview_P") == 2));
    }

    private int rows(String list) {
        ListView l = nav.view(list);
        // Returns 0 until the adapter has been set, so waitFor can poll it.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount();
    }

    private String text(String list, int row, String id) {
        // Builds the row from the adapter instead of reading on-screen children, so rows below the
        // fold can be read too.
        View v = ((ListView) nav.view(list)).getAdapter().getView(row, null, nav.view(list));
        return ((TextView) v.findViewById(nav.id(id))).getText().toString();
    }

    @Test
    public void showsTheGoodsInTwoLayoutsAndTheComments() {
        open();
        assertEquals(View.VISIBLE, nav.view("back").getVisibility());
        // Row 0 and row 1 use different layouts, which is why their text view ids differ.
        assertEquals("草莓慕斯蛋糕", text("lisview_P", 0, "guan_jian_ci"));
        assertEquals("128.00", text("lisview_P", 0, "shu_zi"));
        assertEquals("情侣烘焙课", text("lisview_P", 1, "guan_jian"));
        assertEquals("199.00", text("lisview_P", 1, "cha_kan"));
        // The oldest comment is last; comments posted by other tests are newer and push it down.
        int oldest = rows("lisv") - 1; // newest first; comments posted by other tests come before the seeded ones
        assertEquals("阿杰", text("lisv", oldest, "nickname_p"));
        assertEquals("蛋糕做得很成功，谢谢搭档！", text("lisv", oldest, "ping"));
        // The expected time uses the activity's own formatData with a trailing space, so the test
        // follows its format rather than repeating it.
        assertEquals(InteractionActivity.formatData("yyyy-MM-dd", 1779100000) + " ", text("lisv", oldest, "time_p"));
        assertEquals("晓晓", text("lisv", oldest - 1, "nickname_p"));
    }

    @Test
    public void postsACommentThatTheReopenedPageLists() {
        nav.login("13800000001", "123456");
        open();
        nav.click("btn_fs");
        // An empty box is refused on the spot with a toast.
        assertEquals("内容不能为空", Nav.toast());
        // The padding must be trimmed before storing, as the reopened list shows.
        nav.type("edit", "  我也报名了  ");
        nav.click("btn_fs");
        // A successful post closes the page.
        assertTrue(nav.waitFor(() -> !(nav.top() instanceof InteractionActivity)));
        assertEquals("评论成功...", Nav.toast());
        open();
        assertEquals("小雨", text("lisv", 0, "nickname_p"));
        assertEquals("我也报名了", text("lisv", 0, "ping"));
    }

    @Test
    public void aGuestCommentIsNotStored() {
        open();
        // The comment count is taken first because the store keeps rows from other tests.
        int before = Nav.server.store.table("party_comments").size();
        nav.type("edit", "游客评论");
        nav.click("btn_fs");
        // A guest gets the login toast, stays on the page, and no row is added.
        assertTrue(nav.waitFor(() -> "请先登录".equals(Nav.toast())));
        assertTrue(nav.top() instanceof InteractionActivity);
        assertEquals(before, Nav.server.store.table("party_comments").size());
    }

    @Test
    public void aPartyGoneSinceTheBannerShowedItSaysSo() {
        // Removes the party directly so the page's request finds nothing.
        Nav.server.store.delete("parties", Nav.server.store.find("parties", "id", 4));
        nav.start(new Intent(RuntimeEnvironment.getApplication(), InteractionActivity.class).putExtra("ID", "4"));
        assertTrue(nav.waitFor(() -> "活动不存在".equals(Nav.toast())));
    }
}
