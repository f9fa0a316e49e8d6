/*
 * Drives the my-videos screen end to end through Nav against the server data in Nav.server.store.
 * Each test logs in as uid 1 and walks from the Mine tab into MyVideoActivity through
 * openMyVideos, then checks what is shown against rows it counts or seeds in the store. The first
 * tab's RecyclerView is checked for its rows, for full-screen toggling and for the detail page an
 * avatar opens. The second tab's ListView is read through column, which waits until the adapter
 * class of the chosen sub-tab is installed. A test that points a static GlobalConstants URL
 * elsewhere puts it back in a finally block, because later tests read the same field.
 */
package com.solvaro.video;

import static com.solvaro.video.ShowYourselfTest.row;
import static com.solvaro.video.ShowYourselfTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvaro.Nav;
import com.solvaro.activity.myactivity.MVideoXqActivity;
import com.solvaro.activity.myactivity.MyVideoActivity;
import com.solvaro.adapter.MinePLAdapter;
import com.solvaro.adapter.MineSharAdapter;
import com.solvaro.fragment.MineHHAdapter;
import com.solvaro.httpurl.GlobalConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 我 → 我的视频: my videos with their players and details, and what others did with them. */
@RunWith(RobolectricTestRunner.class)
public class MyVideoTest {

    /**
     * JUnit 4 builds a new instance for each test method, so each test gets its own Nav.
     */
    private final Nav nav = new Nav();

    /** Logs in as 小雨 (uid 1) and opens 我的视频 from the Mine page. */
    private void openMyVideos() {
        nav.login("13800000001", "123456");
        nav.click("rb_xiuziji"); // 我 stays checked after the login, so it is tapped anew
        nav.click("rb_my");
        nav.click("ll_video");
        // Fails here if any tap in the chain landed elsewhere, so later view lookups never search
        // the wrong screen.
        assertTrue(nav.top() instanceof MyVideoActivity);
    }

    /** The texts of that view id in every row of the list, once its adapter is of that class. */
    private List<String> column(Class<? extends ListAdapter> adapter, String id) {
        // Every sub-tab shows its rows in this same list view, so the adapter's class, not just
        // its presence, tells which tab has loaded.
        ListView list = nav.view("mListView");
        assertTrue(nav.waitFor(() -> adapter.isInstance(list.getAdapter())));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built by getView with no recycled view, so one row's text can't carry
            // into the next; trim lets the comparison ignore surrounding whitespace.
            texts.add(text(list.getAdapter().getView(i, null, list), id, nav).trim());
        }
        return texts;
    }

    @Test
    public void listsMyVideosAndAnAvatarOpensThatVideosDetail() {
        Nav.server.store.find("users", "id", 1).put("gender", ""); // 小雨 gave no gender
        // The comment is stamped with the current Unix time in seconds, so it is newer than the
        // seeded ones and the detail page is expected to list it first.
        Nav.server.store.insert("video_comments", Map.of("video_id", 7, "uid", 5, "content", "红烧肉看着真香",
                "time", System.currentTimeMillis() / 1000));
        openMyVideos();
        RecyclerView list = nav.view("mRecyclerView");
        assertTrue(nav.waitFor(() -> list.getAdapter() != null));
        // The expected size is the number of videos uid 1 owns in the store, so seeding another
        // video for that user changes this expectation with it.
        assertEquals(Nav.server.store.where("videos", "uid", 1).size(), list.getAdapter().getItemCount());
        View newest = row(list, 0);
        assertEquals("小雨", text(newest, "Tv_mName", nav));
        assertEquals("今天做了红烧肉", text(newest, "SP_jieshao", nav).trim());
        assertEquals("晒生活", text(newest, "TV_mBiaoqian", nav));
        assertEquals("1", text(newest, "mHuaNum", nav));
        // full screen on the first row acts on that row, not on the last bound one; Back restores it
        View older = row(list, 1);
        newest.findViewById(nav.id("scale_button")).performClick();
        nav.idle();
        assertEquals(View.GONE, newest.findViewById(nav.id("biaotiziliao")).getVisibility());
        assertEquals(View.VISIBLE, older.findViewById(nav.id("biaotiziliao")).getVisibility());
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT: in full screen the player's frame takes the
        // whole height.
        assertEquals(-1, newest.findViewById(nav.id("video_layout")).getLayoutParams().height);
        // Back leaves full screen without leaving the activity, as the next assertion checks.
        nav.back();
        assertTrue(nav.top() instanceof MyVideoActivity);
        assertEquals(View.VISIBLE, newest.findViewById(nav.id("biaotiziliao")).getVisibility());

        newest.findViewById(nav.id("Img_mTouX")).performClick();
        nav.idle();
        assertTrue(nav.top() instanceof MVideoXqActivity);
        // name_n_2 is filled only when the detail data has arrived, so a non-empty name marks the
        // page as loaded before any other field is read.
        assertTrue(nav.waitFor(() -> nav.<TextView>view("name_n_2").length() > 0));
        assertEquals("今天做了红烧肉", nav.<TextView>view("SP_jieshao").getText().toString());
        ListView comments = nav.view("lisview_PL");
        assertTrue(nav.waitFor(() -> comments.getAdapter() != null));
        // Counted after the seeding above, so the comment added in this test is included in the
        // expected number.
        int count = Nav.server.store.where("video_comments", "video_id", 7).size();
        assertEquals(String.valueOf(count), nav.<TextView>view("mXQ_PLNum").getText().toString());
        assertEquals("红烧肉看着真香", text(comments.getAdapter().getView(0, null, comments), "pinglun", nav));
    }

    @Test
    public void aPullDownReloadsMyVideosAndStopsTheSpinner() throws Exception {
        openMyVideos();
        assertTrue(nav.waitFor(() -> nav.<RecyclerView>view("mRecyclerView").getAdapter() != null));
        SwipeRefreshLayout refresh = nav.view("mRefresh");
        refresh.setRefreshing(true); // a pull down: the spinner shows and its listener is called
        // setRefreshing(true) only shows the spinner, so the registered listener is read from
        // SwipeRefreshLayout's private mListener field and onRefresh is called by hand, as a real
        // pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Passes only once the reload has finished and the activity has turned the spinner off
        // again.
        assertTrue(nav.waitFor(() -> !refresh.isRefreshing()));
    }

    @Test
    public void aFailedCommentsRequestClosesTheLoadingDialog() {
        openMyVideos();
        // Kept so the finally block can restore the static URL for the tests that follow.
        String comments = GlobalConstants.MY_PL_URL;
        GlobalConstants.MY_PL_URL = "http://127.0.0.1:1/"; // nothing answers there
        try {
            // Opening the second tab sends the comments request to the unreachable address.
            nav.click("mVideoXQ");
            // The most recent dialog, taken right after the tap, is the loading dialog that
            // request opened.
            Dialog loading = ShadowDialog.getLatestDialog();
            // The failed connection must still dismiss the dialog; if it is left showing, this
            // wait fails.
            assertTrue(nav.waitFor(() -> !loading.isShowing()));
        } finally {
            GlobalConstants.MY_PL_URL = comments;
        }
    }

    @Test
    public void theSecondTabListsTheCommentsFlowersAndSharesOnMyVideos() {
        // A comment on video 1 and a share of it give the comments and shares sub-tabs each a
        // known entry.
        Nav.server.store.insert("video_comments", Map.of("video_id", 1, "uid", 3, "content", "海边真美", "time", 1717390000));
        Nav.server.store.insert("shares", Map.of("uid", 5, "v_id", 1, "url", "", "type", "1", "time", 1717390000));
        openMyVideos();
        nav.click("mVideoXQ");
        assertTrue(column(MinePLAdapter.class, "pinglun").contains("海边真美"));
        assertEquals(View.GONE, nav.view("frameLayout1").getVisibility());

        nav.click("mHH");
        // the seeded flowers on 小雨's two videos, newest first: 阿杰 on 今天做了红烧肉
        List<String> givers = column(MineHHAdapter.class, "nickname_pl");
        // The order follows the seeded flowers, newest first, so adding a flower to either of uid
        // 1's videos changes this list.
        assertEquals(List.of("阿杰", "子豪", "大伟", "阿杰"), givers);
        assertEquals("今天做了红烧肉", column(MineHHAdapter.class, "pinglun").get(0));

        nav.click("mShar");
        assertTrue(column(MineSharAdapter.class, "nickname_pl").contains("琳琳"));
        // Back from the second tab leaves the activity entirely instead of returning to the first
        // tab.
        nav.back();
        assertFalse(nav.top() instanceof MyVideoActivity);
    }
}
