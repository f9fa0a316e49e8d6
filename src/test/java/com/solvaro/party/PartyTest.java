/*
 * Tests for the party list, a party's detail page and the thematic page. openParties waits until
 * each of the three grids holds two parties. page() returns the HTML last loaded into the detail
 * WebView, and the thematic test fetches that page's URL from the running server.
 */
package com.solvaro.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.ActivityParty;
import com.solvaro.activity.ActivityPartyInfo;
import com.solvaro.activity.MainActivity;
import com.solvaro.activity.myactivity.ThematicActivity;
import com.solvaro.httpurl.GlobalConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PartyTest {

    private final Nav nav = new Nav();

    private void openParties() {
        nav.start(MainActivity.class);
        nav.click(R.id.rb_lovechannel);
        nav.click("flay_party");
        assertTrue(nav.top() instanceof ActivityParty);
        // Grids report 0 until their adapter is set, so the wait holds until all three have
        // loaded.
        assertTrue(nav.waitFor(() -> count("gridView0") == 2 && count("gridView1") == 2 && count("gridView2") == 2));
    }

    private int count(String grid) {
        GridView g = nav.view(grid);
        return g.getAdapter() == null ? 0 : g.getAdapter().getCount();
    }

    private String page() {
        // The detail page is loaded as data with a base URL, not by URL, so its HTML is read from
        // the shadow.
        return shadowOf((WebView) nav.view(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void browsesTheThreeSectionsWithTheirPictures() {
        openParties();
        assertEquals("七夕单身交友派对", ((TextView) nav.view("jing_xing_shi")).getText().toString());
        assertEquals("浪漫游艇派对", ((TextView) nav.view("jing_cai")).getText().toString());
        assertEquals("春季相亲大会", ((TextView) nav.view("li_shi_huo_dong")).getText().toString());
        GridView past = nav.view("gridView2");
        // Images load after the text, so the wait covers the second past party's picture.
        assertTrue(nav.waitFor(() -> ((ImageView) past.getChildAt(1).findViewById(R.id.images)).getDrawable() != null));
    }

    @Test
    public void readsTheTappedParty() {
        openParties();
        nav.clickItem("gridView1", 1);
        assertTrue(nav.top() instanceof ActivityPartyInfo);
        assertTrue(nav.waitFor(() -> shadowOf((WebView) nav.view(R.id.webview)).getLastLoadDataWithBaseURL() != null));
        assertTrue(page(), page().contains("烘焙甜蜜约会"));
        WebView web = nav.view(R.id.webview);
        String link = GlobalConstants.HOST + "/mobile.php?s=Course/partys";
        // Calls the page's WebViewClient as a tapped link would; the link must load in the same
        // WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link); // a link in the page
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        // Goes back to the list to check that a second tap loads a different party.
        nav.back();
        nav.clickItem("gridView2", 1);
        assertTrue(nav.waitFor(() -> shadowOf((WebView) nav.view(R.id.webview)).getLastLoadDataWithBaseURL() != null));
        assertTrue(page(), page().contains("成都美食之夜"));
    }

    @Test
    public void opensTheThematicPageFromTheServer() throws Exception {
        nav.start(MainActivity.class);
        nav.click(R.id.rb_loveclass);
        nav.click("zhuan_ti_huo");
        assertTrue(nav.top() instanceof ThematicActivity);
        String url = shadowOf((WebView) nav.view(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(GlobalConstants.HOST + "/"));
        // Fetches the loaded URL from the server so the check covers the served HTML itself.
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("女神计划") && html.contains("七夕单身交友派对"));
        }
    }
}
