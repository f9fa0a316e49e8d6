/*
 * Robolectric tests of MainActivity's 爱课堂 tab: the featured course's title, view count and player,
 * the expert strip, the tips list, switching the featured player to full screen and back with
 * Back, a coming-soon toast, and the call intent from the matchmaker page. openTab waits until the
 * three parts filled asynchronously are bound, so the tests read settled views.
 */
package com.solvaro.loveclass;

import static com.solvaro.loveclass.ClassViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.MainActivity;
import com.solvaro.activity.loveclassActivity.ISHNActivity;
import com.solvaro.view.videoview.UniversalVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The 爱课堂 tab: the featured course and its player, the experts strip, the matchmaker tips and the plain entries. */
@RunWith(RobolectricTestRunner.class)
public class LoveClassHomeTest {

    /**
     * JUnit makes a new instance for each test method, so no Nav state carries over between tests.
     */
    private final Nav nav = new Nav();

    private void openTab() {
        nav.start(MainActivity.class);
        nav.click(R.id.rb_loveclass);
        // All three parts must be ready in the same poll: exactly three tips, at least four
        // experts and a non-empty view count.
        assertTrue(nav.waitFor(() -> texts(nav.view(R.id.lisview_hongniang), R.id.name_h).size() == 3
                && texts(nav.view(R.id.mZhuanJiaLieBiaoRecycler), R.id.mZhuanjia_Name).size() >= 4
                && ((TextView) nav.view(R.id.mDianji)).length() > 0));
    }

    @Test
    public void showsTheNewestCourseTheExpertsByConsultationsAndTheTips() {
        openTab();
        assertEquals("如何经营一段长久的感情", ((TextView) nav.view(R.id.textView3)).getText().toString());
        // The home screen puts a space before 人看过, unlike the course list rows, so the format is
        // checked exactly.
        assertEquals("2035 人看过", ((TextView) nav.view(R.id.mDianji)).getText().toString());
        // Only the first four experts are compared, because the strip may hold more.
        assertEquals(Arrays.asList("陈老师", "赵老师", "周老师", "林老师"),
                texts(nav.view(R.id.mZhuanJiaLieBiaoRecycler), R.id.mZhuanjia_Name).subList(0, 4));
        assertEquals(Arrays.asList("小雨", "晓晓", "琳琳"), texts(nav.view(R.id.lisview_hongniang), R.id.name_h));
        assertEquals("吵架时先处理情绪，再处理问题。", texts(nav.view(R.id.lisview_hongniang), R.id.neirong_h).get(1));
    }

    @Test
    public void theScaleButtonPlaysTheCourseFullScreenAndBack() {
        openTab();
        UniversalVideoView video = nav.view(R.id.mVideoView);
        // The video path is set after loading, so the test waits for it before checking the course
        // file.
        assertTrue(nav.waitFor(() -> shadowOf(video).getVideoPath() != null));
        assertTrue(shadowOf(video).getVideoPath().endsWith("/class/course.mp4"));
        // The button is looked up inside the featured player's media controller, so the click
        // reaches that controller's scale button.
        View scale = nav.view(R.id.mMedia_controller).findViewById(R.id.scale_button);
        scale.performClick();
        nav.idle();
        // In full screen the button area, the experts and tips sections, the tips list and the tab
        // bar must all be hidden.
        for (int id : new int[]{R.id.anniuquyu, R.id.zhuanjiaquyu, R.id.hongniangquyu, R.id.lisview_hongniang,
                R.id.rg_content_group}) {
            assertEquals(View.GONE, nav.view(id).getVisibility());
        }
        // -1 is MATCH_PARENT, so the player area fills the screen.
        assertEquals(-1, nav.view(R.id.mVideo_layout).getLayoutParams().height);
        // Back only leaves full screen; the next Back is the main screen's own
        nav.back();
        // The first Back must not show the exit prompt; it only restores the tab bar, the buttons
        // and a positive player height.
        assertFalse(ShadowToast.showedToast("再按一次退出程序"));
        assertEquals(View.VISIBLE, nav.view(R.id.rg_content_group).getVisibility());
        assertEquals(View.VISIBLE, nav.view(R.id.anniuquyu).getVisibility());
        assertTrue(nav.view(R.id.mVideo_layout).getLayoutParams().height > 0);
        nav.back();
        // Only the second Back reaches the main screen's own handling, which shows the
        // press-again-to-exit toast.
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
    }

    @Test
    public void consultationIsComingSoon() {
        openTab();
        nav.click(R.id.mZiXun);
        // The consultation entry only shows a toast, and MainActivity stays on top.
        assertEquals("敬请期待", Nav.toast());
        assertTrue(nav.top() instanceof MainActivity);
    }

    @Test
    public void becomeAMatchmakerCallsTheHotline() {
        openTab();
        nav.click(R.id.ishongniang);
        assertTrue(nav.top() instanceof ISHNActivity);
        nav.view(R.id.textView2).performClick();
        // The intent comes from the application shadow's queue of started activities; it must be
        // ACTION_CALL with a tel: URI for the hotline.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }
}
