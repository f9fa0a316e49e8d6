/*
 * Robolectric tests that go from the 爱课堂 tab into the guide categories, one category's article
 * shelf and one article, and into the two-column service grid and one service's detail. Each
 * detail screen is checked by its title and by the HTML string its WebView received through
 * loadDataWithBaseURL, as recorded by the Robolectric shadow.
 */
package com.solvaro.loveclass;

import static com.solvaro.loveclass.ClassViews.all;
import static com.solvaro.loveclass.ClassViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.MainActivity;
import com.solvaro.activity.loveclassActivity.GongLueActivity;
import com.solvaro.activity.loveclassActivity.GongLueFLXQActivity;
import com.solvaro.activity.loveclassActivity.GongLueXQActivity;
import com.solvaro.activity.loveclassActivity.XMFWActivity;
import com.solvaro.activity.loveclassActivity.XMFW_XQActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Love攻略 (categories, a category's articles, an article) and 项目服务 (services, a service), from the 爱课堂 tab. */
@RunWith(RobolectricTestRunner.class)
public class GuidesAndServicesTest {

    /**
     * JUnit makes a new instance for each test method, so each test has a fresh Nav.
     */
    private final Nav nav = new Nav();

    @Test
    public void aCategoryShowsOnlyItsArticlesAndAnArticleItsHtml() {
        nav.start(MainActivity.class);
        nav.click(R.id.rb_loveclass);
        nav.click(R.id.mGongLue);
        assertTrue(nav.top() instanceof GongLueActivity);
        View list = nav.view(R.id.lisview_GL);
        // Exactly three categories must bind; the list fills asynchronously.
        assertTrue(nav.waitFor(() -> texts(list, R.id.TV_biaoti_GL).size() == 3));
        assertEquals(Arrays.asList("恋爱技巧", "婚姻经营", "失恋疗伤"), texts(list, R.id.TV_biaoti_GL));
        // The second category's read button opens that category's screen, whose title must be the
        // category's name.
        all(list, R.id.but_yuedu).get(1).performClick();
        nav.idle();
        assertTrue(nav.top() instanceof GongLueFLXQActivity);
        assertEquals("婚姻经营", ((TextView) nav.view(R.id.titleMiddle)).getText().toString());
        View shelf = nav.view(R.id.bookShelf);
        // After two covers appear, the test lets pending work run and counts again, so articles
        // from other categories that bind late would still fail the check.
        assertTrue(nav.waitFor(() -> all(shelf, R.id.Img_GLFM).size() == 2));
        nav.settle(300);
        assertEquals(2, all(shelf, R.id.Img_GLFM).size());
        // Tapping the second cover opens that article; its title is set asynchronously, so the
        // next check waits for it.
        all(shelf, R.id.Img_GLFM).get(1).performClick();
        nav.idle();
        assertTrue(nav.top() instanceof GongLueXQActivity);
        assertTrue(nav.waitFor(() -> "家务分工的智慧".equals(((TextView) nav.view(R.id.titleMiddle)).getText().toString())));
        WebView web = nav.view(R.id.webView);
        // The shadow keeps the last data string passed to loadDataWithBaseURL, so this checks the
        // exact HTML body handed to the view.
        assertEquals("<p>把分工说清楚，比默默付出更好。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void servicesInTwoColumnsAndAServicesDetail() {
        nav.start(MainActivity.class);
        nav.click(R.id.rb_loveclass);
        nav.click(R.id.mFuWu);
        assertTrue(nav.top() instanceof XMFWActivity);
        RecyclerView grid = nav.view(R.id.recyclerView_h);
        // The grid is filled when four detail buttons exist.
        assertTrue(nav.waitFor(() -> all(grid, R.id.fuwu_chakanXQ).size() == 4));
        // The layout manager must use two spans, which gives two services per row.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The second service's detail button must open a screen titled with that service and
        // showing its HTML.
        all(grid, R.id.fuwu_chakanXQ).get(1).performClick();
        nav.idle();
        assertTrue(nav.top() instanceof XMFW_XQActivity);
        assertEquals("形象改造", ((TextView) nav.view(R.id.title_biaoti)).getText().toString());
        WebView web = nav.view(R.id.mWebView);
        assertEquals("<p>发型、穿搭、拍照，全方位提升形象。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
