/*
 * Tests for the event page reached from the 秀自己 grid. The helper waits until TabPager's static
 * "id" field is set, then clicks the cover row's ll_huoD to open HuoDongActivity. The tests then
 * check the title, background and the two WebViews, and submit verification codes through
 * submit(), which returns each resulting toast.
 */
package com.solvaro.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.HuoDongActivity;
import com.solvaro.activity.MainActivity;
import com.solvaro.base.impi.menudatail.TabPager;
import com.solvaro.video.ShowYourselfTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The helpers reuse one Nav per test, so a login done before opening the page stays in effect.
 */
@RunWith(RobolectricTestRunner.class)
public class HuoDongTest {

    private final Nav nav = new Nav();

    /** 秀自己's grid (VideoApi) under the event's cover row (H_SHOWS_URL): its ll_huoD opens HuoDongActivity. */
    private void openEventFromTheCoverRow() throws Exception {
        // Starts MainActivity only if nothing is running yet, so the activity stack from an
        // earlier login is kept.
        if (nav.top() == null) {
            nav.start(MainActivity.class);
        }
        nav.click(R.id.rb_xiuziji);
        RecyclerView grid = ShowYourselfTest.grid(nav, 0);
        // TabPager keeps the event id in a static field that is set once the event has loaded; it
        // is read by reflection with a null receiver.
        Field id = TabPager.class.getDeclaredField("id");
        id.setAccessible(true);
        assertTrue(nav.waitFor(() -> get(id) != null)); // the event has come
        // Row 0 of the grid is the event cover row, which holds ll_huoD.
        ShowYourselfTest.row(grid, 0).findViewById(R.id.ll_huoD).performClick();
        // Lets the click's activity start run before the check.
        nav.idle();
        assertTrue(nav.top() instanceof HuoDongActivity);
    }

    /**
     * Wraps the checked IllegalAccessException so the read can be used inside a waitFor lambda.
     */
    private static Object get(Field f) {
        try {
            return f.get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private String submit(String code) {
        nav.type("ET_YanZNum", code);
        // Clearing the toasts first stops a toast from an earlier submit from satisfying the wait.
        ShadowToast.reset();
        nav.click("H_But_YanZ");
        assertTrue(nav.waitFor(() -> Nav.toast() != null));
        return Nav.toast();
    }

    @Test
    public void showsTheEventAndItsPages() throws Exception {
        // Set before the page opens; the page must still load on a device without Bluetooth.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false); // a phone without Bluetooth
        openEventFromTheCoverRow();
        assertEquals("520告白季", ((TextView) nav.view("titleMiddle")).getText().toString());
        // The colour is compared as ARGB, including the full alpha byte.
        assertEquals(0xFFFCE4EC, ((ColorDrawable) nav.view("lay_bgcolor").getBackground()).getColor());
        String head = shadowOf((WebView) nav.view("H_web_head")).getLastLoadDataWithBaseURL().data;
        String body = shadowOf((WebView) nav.view("H_web_body")).getLastLoadDataWithBaseURL().data;
        assertTrue(head, head.contains("到场签到领取验证码"));
        assertTrue(body, body.contains("活动规则"));
    }

    @Test
    public void entersOnceWithAnUnusedCodeOfThatEvent() throws Exception {
        nav.login("13800000002", "123456");
        openEventFromTheCoverRow();
        // Codes only count for their own event: a code from another event is rejected, one from
        // this event is accepted, and the entry is stored for user 2, the one logged in above.
        assertEquals("验证码错误", submit("101001")); // a code of another event
        assertEquals("验证成功，欢迎参加520告白季", submit("520001"));
        Map<String, Object> entry = Nav.server.store.find("event_entries", "uid", 2);
        assertNotNull(entry);
        // mobile_sign must be stored as a 32-character string.
        assertEquals(32, String.valueOf(entry.get("mobile_sign")).length());
        // A second unused code is refused once the user has entered this event.
        assertEquals("您已参与过该活动", submit("520002"));
    }
}
