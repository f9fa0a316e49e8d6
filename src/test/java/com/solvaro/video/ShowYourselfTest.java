/*
 * Exercises the category pager on MainActivity's show tab, and supplies the grid, row and text
 * helpers that the other video tests import. grid waits until the categories have loaded, moves
 * the pager to the requested page and picks that page's RecyclerView by its left edge. row lays
 * the grid out tall enough that the requested position has a bound view. The tests check
 * newest-first order and pull-down reload, that recycled rows keep the cover and video layouts
 * apart, and that a late event answer still reaches the cover. They also check the drop-down's
 * label and the path from an uploader's avatar to a profile and a chat.
 */
package com.solvaro.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.ChatUIActivity;
import com.solvaro.activity.HuoDongActivity;
import com.solvaro.activity.MainActivity;
import com.solvaro.activity.XiuZiJiActivity.SeeOthersActivity;
import com.solvaro.base.impi.menudatail.TabPager;
import com.solvaro.bean.FriendInfoBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.server.StubServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The 秀自己 tab: a page per category with its videos in two columns, pull-down, the drop-down, an uploader's avatar. */
@RunWith(RobolectricTestRunner.class)
public class ShowYourselfTest {

    private final Nav nav = new Nav();

    /** The grid of the category page shown; row 0 is the event's cover, row i the i-th video. */
    public static RecyclerView grid(Nav nav, int page) {
        ViewPager pager = nav.view("viewpager");
        // A one-element array lets the lambda hand the found view out, since a lambda can only
        // capture effectively final locals.
        RecyclerView[] grid = new RecyclerView[1];
        // Every step runs inside the polled condition, so the search is retried until the
        // categories have come, the page has scrolled into place and its adapter is set.
        nav.waitFor(() -> {
            if (pager.getAdapter() == null || pager.getAdapter().getCount() <= page) {
                return false; // the categories have not come yet
            }
            if (pager.getCurrentItem() != page) {
                // false turns off the scroll animation; the scroll offset is still checked below
                // before the page is trusted.
                pager.setCurrentItem(page, false);
            }
            if (pager.getScrollX() != page * pager.getWidth()) {
                return false; // the pager has not scrolled to that page yet
            }
            // The pager also keeps neighbouring pages as children; the one whose left edge equals
            // the scroll offset is on screen, e.g. with a 720 px wide pager, page 2 is the child
            // at left 1440.
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView r = pager.getChildAt(i).findViewById(nav.id("recyclerView"));
                if (pager.getChildAt(i).getLeft() == pager.getScrollX() && r.getAdapter() != null) {
                    grid[0] = r;
                }
            }
            return grid[0] != null;
        });
        return grid[0];
    }

    public static View row(RecyclerView grid, int position) {
        // Measuring and laying out at exactly 720 by 20000 px makes the RecyclerView bind enough
        // rows that the requested position has a view holder; findViewHolderForAdapterPosition
        // returns null for positions that are not laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 20000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, String id, Nav nav) {
        // A ClassCastException follows if the id names a view that is not a TextView.
        return ((TextView) row.findViewById(nav.id(id))).getText().toString();
    }

    @Test
    public void showsACategorysVideosNewestFirstAndReloadsOnPullDown() {
        Nav.server.store.find("users", "id", 3).put("gender", ""); // 晓晓 gave no gender
        nav.start(MainActivity.class);
        ViewPager pager = nav.view("viewpager");
        assertTrue(nav.waitFor(() -> pager.getAdapter() != null));
        // the first entry (the parent) gets no page
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("女神", pager.getAdapter().getPageTitle(0));
        assertEquals("录心情", pager.getAdapter().getPageTitle(5));

        RecyclerView grid = grid(nav, 0);
        int seeded = Nav.server.store.where("videos", "catid", 2).size();
        // One more than the seeded videos in catid 2, for the cover row at position 0.
        assertEquals(seeded + 1, grid.getAdapter().getItemCount());
        View first = row(grid, 1);
        assertEquals("晓晓", text(first, "textView1", nav));
        assertEquals("第一次拍视频，有点紧张", text(first, "qianming", nav));
        assertEquals("0", text(first, "textView2", nav));
        assertEquals("3", text(row(grid, 2), "textView2", nav));

        // Stamped with the current time, this video is newer than every seeded one, so after the
        // reload it must take row 1.
        Nav.server.store.insert("videos", Map.of("uid", 4, "catid", 2, "brief", "刚刚上传的", "img", "videos/cover1.png",
                "url", "videos/sample.mp4", "addtime", System.currentTimeMillis() / 1000, "count", 0));
        SwipeRefreshLayout swipe = nav.view("swipeRefreshLayout");
        // As in a real pull, the spinner is switched on and the private listener is called through
        // reflection, since setRefreshing alone does not call it.
        swipe.setRefreshing(true);
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // Turns a reflection failure into a test failure that keeps the cause, instead of a
            // checked exception.
            throw new AssertionError(e);
        }
        // Advances the main looper two seconds of virtual time, so delayed main-thread work from
        // the refresh gets run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The grid is looked up again on each check, so the test follows whichever RecyclerView
        // the page holds after the reload.
        assertTrue(nav.waitFor(() -> grid(nav, 0).getAdapter().getItemCount() == seeded + 2));
        assertEquals("刚刚上传的", text(row(grid(nav, 0), 1), "qianming", nav));
    }

    @Test
    public void aScrolledGridKeepsTheCoverAndEachVideosInfoApart() {
        // Twenty more videos in catid 2 make the grid long enough that scrolling recycles row
        // views between the cover and the videos.
        for (int i = 0; i < 20; i++) {
            Nav.server.store.insert("videos", Map.of("uid", 4, "catid", 2, "brief", "视频" + i, "img", "videos/cover1.png",
                    "url", "videos/sample.mp4", "addtime", 1700000000 + i, "count", 0));
        }
        nav.start(MainActivity.class);
        RecyclerView grid = grid(nav, 0);
        nav.drag("recyclerView", -3000);
        nav.drag("recyclerView", 3000); // down and back up: a video's row is taken for the cover
        // Position 0 is the cover again after scrolling back to the top.
        View cover = grid.findViewHolderForAdapterPosition(0).itemView;
        // A down and an up at the same spot, 50 ms apart, are dispatched to the grid itself, so
        // the tap goes through the grid's own touch handling to whichever row view now holds
        // position 0.
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cover.getX() + 20, cover.getY() + 20, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, cover.getX() + 20, cover.getY() + 20, 0));
        nav.idle();
        // The cover must still open the event screen even when its view was recycled from a video
        // row.
        assertTrue(nav.top() instanceof HuoDongActivity);
        nav.back();
        for (int step = 0; step < 10; step++) {
            nav.drag("recyclerView", -300); // down the grid: the cover's row is taken for videos
            for (int i = 0; i < grid.getChildCount(); i++) {
                View r = grid.getChildAt(i);
                // Position 0 is the cover; each other visible row must show its info block and
                // must not keep the cover's 500 px image height.
                if (grid.getChildAdapterPosition(r) > 0) {
                    assertEquals(View.VISIBLE, r.findViewById(nav.id("LinearLayout")).getVisibility());
                    assertNotEquals(500, r.findViewById(nav.id("masonry_item_img_fm")).getLayoutParams().height);
                }
            }
        }
    }

    @Test
    public void theCoverShowsTheEventThatComesAfterTheVideos() throws Exception {
        // mobile_path is a static field of TabPager that would otherwise keep its value across
        // tests; reflection with setAccessible reaches it whatever its access.
        Field path = TabPager.class.getDeclaredField("mobile_path");
        path.setAccessible(true);
        path.set(null, null); // no event from an earlier start
        // The real URL is kept for two uses: the holding server fetches the actual answer from it,
        // and the finally block puts it back.
        String shows = GlobalConstants.H_SHOWS_URL;
        CountDownLatch videosShown = new CountDownLatch(1);
        HttpServer late = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); // the event's answer, held back
        // The handler opens the real shows URL at once but waits up to ten seconds on the latch
        // before it reads and forwards the body, so the event answer arrives only after the videos
        // are on screen.
        late.createContext("/", ex -> {
            try (InputStream in = new URL(shows).openStream()) {
                videosShown.await(10, TimeUnit.SECONDS);
                byte[] body = in.readAllBytes();
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            } catch (InterruptedException e) {
                // An HttpHandler may only throw IOException, so an interrupt during the wait is
                // wrapped in one.
                throw new IOException(e);
            }
            ex.close();
        });
        // A cached pool runs each exchange on its own thread, so the held request does not block
        // other requests to this server.
        late.setExecutor(Executors.newCachedThreadPool());
        late.start();
        GlobalConstants.H_SHOWS_URL = "http://127.0.0.1:" + late.getAddress().getPort() + "/";
        try {
            nav.start(MainActivity.class);
            // Once the cover row is shown, the videos have arrived; only then is the event's
            // answer let through.
            assertTrue(nav.waitFor(() -> row(grid(nav, 0), 0).isShown()));
            videosShown.countDown();
            // The served event image is decoded from the server's resources so that one pixel near
            // its corner can be compared with the same pixel of the shown bitmap.
            Bitmap event = BitmapFactory.decodeStream(StubServer.class.getResourceAsStream("files/events/1.png"));
            assertTrue(nav.waitFor(() -> {
                ImageView cover = row(grid(nav, 0), 0).findViewById(R.id.masonry_item_img_fm);
                return cover.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(2, 2) == event.getPixel(2, 2);
            }));
        } finally {
            GlobalConstants.H_SHOWS_URL = shows;
            // stop(0) closes the server at once, without waiting for open exchanges to finish.
            late.stop(0);
        }
    }

    @Test
    public void theDropDownRelabelsItsButton() {
        nav.start(MainActivity.class);
        nav.click("ib_xialatiao");
        assertTrue(nav.view("tv_bailing").isShown());
        // Each pick from the drop-down replaces the label of the button's text view, checked for
        // two picks in a row.
        assertTrue(nav.clickText("萌妹子"));
        assertEquals("萌妹子", ((TextView) nav.view("text")).getText().toString());
        nav.click("ib_xialatiao");
        assertTrue(nav.clickText("女汉子"));
        assertEquals("女汉子", ((TextView) nav.view("text")).getText().toString());
    }

    @Test
    public void anAvatarOpensItsUploadersProfileAndAChatWithThem() {
        nav.login("13800000001", "123456");
        nav.click("rb_xiuziji"); // 我 stays checked after the login, so it is tapped anew
        // Taps the avatar on row 1, the newest video of category page 1.
        row(grid(nav, 1), 1).findViewById(nav.id("imgDoge")).performClick();
        nav.idle();
        assertTrue(nav.top() instanceof SeeOthersActivity);
        // 大叔's newest video is 阿杰's (uid 2): a man, avatars/2.png
        ImageView avatar = nav.view("mSeeTouX");
        Bitmap two = BitmapFactory.decodeStream(StubServer.class.getResourceAsStream("files/avatars/2.png"));
        // center() samples the middle of the shown bitmap whatever its size, and that pixel is
        // matched against pixel (48, 48) of the served file.
        assertTrue(nav.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && center(((BitmapDrawable) avatar.getDrawable()).getBitmap()) == two.getPixel(48, 48)));
        assertEquals("阿杰", text(nav, "mTV_seeNickName"));
        assertEquals("认真工作，认真生活", text(nav, "mTV_seeQianMing"));
        // Robolectric's drawable shadow records the resource the background was created from, so
        // the gender icon is checked by resource id.
        assertEquals(R.drawable.haoboy, shadowOf(nav.view("m_MYsex").getBackground()).getCreatedFromResId());

        nav.click("ll_seeChat");
        assertTrue(nav.top() instanceof ChatUIActivity);
        assertEquals("阿杰", text(nav, "titleMiddle"));
        FriendInfoBean peer = (FriendInfoBean) nav.top().getIntent().getSerializableExtra("friend_info");
        // The ids of the logged-in user (1) and the uploader (2) are joined so they are checked in
        // one comparison.
        assertEquals("1/2", peer.id + "/" + peer.to_id);
        // The avatar string is the failure message, so a wrong URL shows up in the report.
        assertTrue(peer.avatar, peer.avatar.endsWith("avatars/2.png"));
    }

    private static int center(Bitmap shown) {
        // Integer division picks the middle pixel, e.g. (48, 48) for a 96 by 96 bitmap.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private static String text(Nav nav, String id) {
        return ((TextView) nav.view(id)).getText().toString();
    }
}
