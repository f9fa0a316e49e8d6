/*
 * Opens a video's detail page from a category grid through open() and checks what
 * Video_XQ_Activity shows and sends. The tests cover its details and view count, the player's path
 * and resumed position, and the comments, including posting one with and without a login. They
 * also cover the share row and the report row that land in the server's store. open reuses
 * whatever activity is on top, starts MainActivity only when nothing is there, and waits until the
 * uploader's name is filled so that later reads see loaded data.
 */
package com.solvaro.video;

import static com.solvaro.video.ShowYourselfTest.grid;
import static com.solvaro.video.ShowYourselfTest.row;
import static com.solvaro.video.ShowYourselfTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.solvaro.Nav;
import com.solvaro.activity.MainActivity;
import com.solvaro.activity.XiuZiJiActivity.Video_XQ_Activity;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.UmengShareUtils;
import com.solvaro.view.videoview.UniversalVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

/** A video's page (Video_XQ_Activity): details and player, comments, commenting, sharing, reporting. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    private final Nav nav = new Nav();

    /** Taps the cover of the newest video on that category page and waits for its details. */
    private void open(int page) {
        // Lets a test call open again after it has returned to MainActivity, without starting a
        // second copy.
        if (nav.top() == null) {
            nav.start(MainActivity.class);
        }
        // Row 1 is the newest video, as row 0 of each grid is the event cover.
        row(grid(nav, page), 1).findViewById(nav.id("masonry_item_img_fm")).performClick();
        nav.idle();
        assertTrue(nav.top() instanceof Video_XQ_Activity);
        assertTrue(nav.waitFor(() -> nav.<android.widget.TextView>view("name_n_2").length() > 0));
    }

    private String shown(String id) {
        return nav.<android.widget.TextView>view(id).getText().toString();
    }

    private ListView comments() {
        ListView list = nav.view("lisview_PL");
        // Returns the list after waiting for its adapter, so callers can build rows from it at
        // once.
        nav.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void aCoverOpensTheVideoCountsTheViewAndListsItsComments() {
        Map<String, Object> video = Nav.server.store.find("videos", "id", 7);
        // The count comes back as whatever type the store holds, so it goes through String to a
        // long.
        long views = Long.parseLong(String.valueOf(video.get("count")));
        Nav.server.store.insert("video_comments", Map.of("video_id", 7, "uid", 2, "content", "看着就好吃",
                "time", System.currentTimeMillis() / 1000));
        open(3); // 晒生活: 小雨's 今天做了红烧肉
        assertEquals("小雨", shown("name_n_2"));
        assertEquals("1", shown("song"));
        // The expected date comes from the activity's own formatter, so the check does not depend
        // on the machine's time zone.
        assertEquals(Video_XQ_Activity.formatData("yyyy-MM-dd", 1717350000), shown("shijian"));
        // Opening the page counts one view, so the text shows the stored count plus one.
        assertEquals((views + 1) + "人看过", shown("TextView01"));
        assertEquals("今天做了红烧肉", shown("SP_jieshao").trim());
        assertEquals("晒生活", shown("TV_biaoqian"));
        UniversalVideoView player = nav.view("videoView");
        assertTrue(nav.waitFor(() -> shadowOf(player).getVideoPath() != null));
        // The player gets the video's relative url with PHOTO_URL in front.
        assertEquals(GlobalConstants.PHOTO_URL + "videos/sample.mp4", shadowOf(player).getVideoPath());
        ListView list = comments();
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("看着就好吃", text(first, "pinglun", nav));
        assertEquals("阿杰", text(first, "nickname_pl", nav));
    }

    @Test
    public void theVideoGoesOnWhereItWasWhenTheScreenIsRecreated() {
        open(3);
        UniversalVideoView player = nav.view("videoView");
        assertTrue(nav.waitFor(() -> shadowOf(player).getVideoPath() != null));
        player.start();
        player.seekTo(7000); // seven seconds in
        nav.top().recreate(); // the phone is turned
        nav.idle();
        // Looked up again because recreate builds a new activity with new views.
        UniversalVideoView again = nav.view("videoView");
        assertTrue(nav.waitFor(() -> shadowOf(again).getVideoPath() != null));
        // The new player must resume at the 7000 ms position seeked to before recreate.
        assertEquals(7000, again.getCurrentPosition());
    }

    @Test
    public void commentingNeedsALoginAndTextThenTheCommentIsListed() {
        open(4); // 才艺秀: 子豪's 弹一首吉他给你听
        nav.click("pin");
        assertEquals(View.VISIBLE, nav.view("linearLayout1").getVisibility());
        nav.type("edit", "弹得真好");
        nav.click("btn_fs");
        // Without a login the send is refused with this toast.
        assertEquals("请先登陆", Nav.toast());
        nav.back();

        nav.login("13800000002", "123456");
        open(4);
        nav.click("pin");
        nav.click("btn_fs");
        assertEquals("内容不能为空", Nav.toast());
        // An empty send also hides the input bar again, so pin must be tapped once more before
        // typing.
        assertEquals(View.GONE, nav.view("linearLayout1").getVisibility());
        nav.click("pin");
        nav.type("edit", "弹得真好");
        nav.click("btn_fs");
        // A successful comment closes the detail page, which is why open(4) is called again to see
        // the list.
        assertTrue(nav.waitFor(() -> nav.top() instanceof MainActivity));
        assertEquals("评论成功...", Nav.toast());

        open(4);
        ListView list = comments();
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("弹得真好", text(first, "pinglun", nav));
        assertEquals("阿杰", text(first, "nickname_pl", nav));
    }

    @Test
    public void sharingRecordsTheShareAndHandsOnTheVideosLink() throws Exception {
        nav.login("13800000003", "123456");
        open(3);
        nav.click("fengxiang");
        // The share link is SHARE_VIDEO followed by the video's id, 7 for the video opened from
        // page 3.
        String link = GlobalConstants.SHARE_VIDEO + "7";
        // v_id is matched as the string "7" and uid through String.valueOf, so the row matches
        // whichever number type the store keeps.
        assertTrue(nav.waitFor(() -> Nav.server.store.where("shares", "v_id", "7").stream()
                .anyMatch(s -> "3".equals(String.valueOf(s.get("uid"))) && link.equals(s.get("url")))));
        // The share helper holds the link in its static url field, which is read through
        // reflection.
        Field url = UmengShareUtils.class.getDeclaredField("url");
        url.setAccessible(true);
        assertEquals(link, url.get(null));
    }

    @Test
    public void reportingStoresTheReport() {
        open(5); // 录心情: 晓晓's 雨天，一个人听歌
        nav.click("ju_bao");
        assertTrue(nav.clickText("举报"));
        // Polls until the success toast appears, and only then checks the store for the report.
        assertTrue(nav.waitFor(() -> "举报成功...".equals(Nav.toast())));
        assertTrue(Nav.server.store.where("reports", "to_id", "9").stream()
                .anyMatch(r -> "视频举报".equals(r.get("content"))));
    }

}
