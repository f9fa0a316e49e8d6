/*
 * Robolectric tests that go from MainActivity's 爱课堂 tab into the course list, the expert ranking
 * grid, the expert strip and an expert profile. They check bound texts, badges, video paths and
 * row layout. Rows are found through ClassViews, whose depth-first order stands for row order.
 * Lists fill asynchronously, so each test polls with nav.waitFor before reading them, and
 * assertProfile waits the same way for the profile screen's fields.
 */
package com.solvaro.loveclass;

import static com.solvaro.loveclass.ClassViews.all;
import static com.solvaro.loveclass.ClassViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.EmotionalExpertActivity;
import com.solvaro.activity.MainActivity;
import com.solvaro.activity.loveclassActivity.AllClassActivity;
import com.solvaro.activity.loveclassActivity.ZJZliiaoActivity;
import com.solvaro.bean.NewsWebViewTransBean;
import com.solvaro.view.videoview.UniversalVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** All courses, the expert ranking and an expert's profile, reached from the 爱课堂 tab; on the start command's phone,
 * so that the ranking's five cells are all laid out. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@RunWith(RobolectricTestRunner.class)
public class CoursesAndExpertsTest {

    /**
     * JUnit makes a new test instance for each test method, so each test drives its own Nav.
     */
    private final Nav nav = new Nav();

    /**
     * Every test except the unknown-expert one starts here, because the course, ranking and strip
     * views only exist once the tab is selected.
     */
    private void openTab() {
        nav.start(MainActivity.class);
        nav.click(R.id.rb_loveclass);
    }

    @Test
    public void allCoursesNewestFirstEachWithItsPlayer() {
        openTab();
        nav.click(R.id.gengguo);
        assertTrue(nav.top() instanceof AllClassActivity);
        View list = nav.view(R.id.mRecyclerView_AllClass);
        // Rows bind asynchronously; the wait needs two titles, and the check takes only the first
        // two, so extra rows don't fail it.
        assertTrue(nav.waitFor(() -> texts(list, R.id.mAllClass_itembiaoti).size() >= 2));
        assertEquals(Arrays.asList("如何经营一段长久的感情", "初次约会的十个细节"),
                texts(list, R.id.mAllClass_itembiaoti).subList(0, 2));
        // The first row carries the newest course's date and the second row its view count with
        // the 人看过 suffix.
        assertEquals("2024-07-01", texts(list, R.id.mAllClass_itemtiem).get(0));
        assertEquals("1286人看过", texts(list, R.id.mAllClass_itemnum).get(1));
        // Every bound row's player is checked, so a path set only on the last bound row would
        // fail.
        for (View v : all(list, R.id.mAllClassVideo)) {
            assertTrue(shadowOf((UniversalVideoView) v).getVideoPath().endsWith("/class/course.mp4"));
        }
        // full screen on the first row acts on that row, not on the last bound one; Back restores it
        List<View> heads = all(list, R.id.mRelativeLayout_all);
        View area = all(list, R.id.mAllClassVideoLayout).get(0);
        // A row 720 wide must be 405 tall; integer division rounds down, so a width of 721 still
        // expects 405.
        assertEquals(area.getWidth() * 405 / 720, area.getLayoutParams().height); // each row 16:9, not only the last
        all(list, R.id.scale_button).get(0).performClick();
        nav.idle();
        // Only the tapped first row hides its header; the last row keeps its own, which shows that
        // full screen acts on the row whose button was tapped.
        assertEquals(View.GONE, heads.get(0).getVisibility());
        assertEquals(View.VISIBLE, heads.get(heads.size() - 1).getVisibility());
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the video area fills its parent.
        assertEquals(-1, area.getLayoutParams().height);
        // The first Back only leaves full screen: the list activity stays on top, and the header
        // and a positive height come back.
        nav.back();
        assertTrue(nav.top() instanceof AllClassActivity);
        assertEquals(View.VISIBLE, heads.get(0).getVisibility());
        assertTrue(area.getLayoutParams().height > 0);
    }

    @Test
    public void rankingShowsBadgesLabelsAndOpensTheExpert() {
        openTab();
        nav.click(R.id.geng_duo);
        assertTrue(nav.top() instanceof EmotionalExpertActivity);
        View grid = nav.view(R.id.gridView);
        // The wait needs exactly five names, so a sixth cell would time out the wait.
        assertTrue(nav.waitFor(() -> texts(grid, R.id.text).size() == 5));
        assertEquals(Arrays.asList("陈老师", "赵老师", "周老师", "林老师", "王老师"), texts(grid, R.id.text));
        // Consultation counts fall from cell to cell, which shows that the grid is ordered by
        // consultations.
        assertEquals(Arrays.asList("1200", "740", "512", "356", "98"), texts(grid, R.id.er_bai));
        assertEquals("人咨询", texts(grid, R.id.zi_xun).get(0));
        // The third cell has a medal background, and the empty labels in the next check show that
        // the top three use images while the fourth and fifth get text labels.
        assertTrue(all(grid, R.id.imageV).get(2).getBackground() != null);
        assertEquals(Arrays.asList("", "", "", "第四", "第五"), texts(grid, R.id.tex));
        // Tapping the second cell's image must open the second expert's profile, not another
        // cell's.
        all(grid, R.id.images).get(1).performClick();
        nav.idle();
        assertProfile("赵老师", "家庭治疗师", "如需帮助请拨打：400-000-0004");
    }

    @Test
    @Config(qualifiers = "w360dp-h320dp")
    public void aScrolledRankingShowsAndOpensItsOwnExperts() {
        openTab();
        nav.click(R.id.geng_duo);
        GridView grid = nav.view(R.id.gridView);
        // The wait uses the adapter count, because the laid-out children are fewer than five here.
        assertTrue(nav.waitFor(() -> grid.getCount() == 5));
        // Index 4 is the last expert; after scrolling, three cells remain laid out: the third,
        // fourth and fifth experts.
        grid.setSelection(4); // on the short screen the first rows' cells are reused for the last ones
        nav.idle();
        assertEquals(Arrays.asList("周老师", "林老师", "王老师"), texts(grid, R.id.text));
        assertEquals(Arrays.asList("", "第四", "第五"), texts(grid, R.id.tex));
        // The recycled cell must have its medal cleared, or it would still show the first expert's
        // badge.
        assertEquals(null, all(grid, R.id.imageV).get(2).getBackground()); // no medal left from 陈老师
        // Index 2 of the visible cells is the fifth expert, not the third cell in the whole list.
        all(grid, R.id.images).get(2).performClick();
        nav.idle();
        assertProfile("王老师", "情感导师", "如需帮助请拨打：400-000-0003");
    }

    @Test
    public void anAvatarInTheStripOpensThatExpertsProfile() {
        openTab();
        View strip = nav.view(R.id.mZhuanJiaLieBiaoRecycler);
        // Avatars bind asynchronously; at least three must exist before the third one is tapped.
        assertTrue(nav.waitFor(() -> all(strip, R.id.mZhuanjia_TouX).size() >= 3));
        all(strip, R.id.mZhuanjia_TouX).get(2).performClick();
        nav.idle();
        assertProfile("周老师", "恋爱教练", "如需帮助请拨打：400-000-0005");
        // The profile's body text starts with eight spaces of indentation, kept exactly as the app
        // shows it.
        assertEquals("        教你自信地表达自己。", ((TextView) nav.view(R.id.mTV_ZJNeiR)).getText().toString());
    }

    @Test
    public void anUnknownExpertLeavesTheProfileEmpty() {
        NewsWebViewTransBean bean = new NewsWebViewTransBean();
        bean.setId("99");
        // The screen is started directly with a bean whose id matches no expert.
        nav.start(new Intent(RuntimeEnvironment.getApplication(), ZJZliiaoActivity.class).putExtra("GONGLUE_LANMU", bean));
        // There is no text to wait for, so the test lets pending work run for a fixed stretch
        // instead.
        nav.settle(500);
        assertTrue(nav.top() instanceof ZJZliiaoActivity);
        // The screen stays open and the name stays empty, rather than closing or crashing.
        assertEquals("", ((TextView) nav.view(R.id.mTV_ZJName)).getText().toString());
    }

    /**
     * The name is filled asynchronously, so the helper first waits for it to match; only then are
     * the job and hotline read, since they load together with the name.
     */
    private void assertProfile(String name, String job, String tel) {
        assertTrue(nav.top() instanceof ZJZliiaoActivity);
        assertTrue(nav.waitFor(() -> name.equals(((TextView) nav.view(R.id.mTV_ZJName)).getText().toString())));
        assertEquals(job, ((TextView) nav.view(R.id.mTV_ZJzhiwei)).getText().toString());
        assertEquals(tel, ((TextView) nav.view(R.id.mTV_BZTell)).getText().toString());
    }
}
