/*
 * Logs in as a seeded user and walks the settings screen: the account dialog that shows the phone,
 * the about page and back, then the logout confirmation. After logout, LoginActivity is on top,
 * and reopening the app's 我 tab makes a guest log in first.
 */
package com.solvaro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.LoginActivity;
import com.solvaro.activity.MainActivity;
import com.solvaro.activity.myactivity.AboutSearchForLove;
import com.solvaro.activity.myactivity.MySettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private final Nav nav = new Nav();

    @Test
    public void settingsShowTheAccountAndTheAboutPageAndLogOut() {
        nav.login("13800000004", "123456");
        nav.click(R.id.rb_xiuziji);
        nav.click(R.id.rb_my);
        nav.click("my_item_setting");
        assertTrue(nav.top() instanceof MySettingActivity);

        nav.click("item_personnal_trading");
        assertEquals("13800000004", ((TextView) nav.view("uid")).getText().toString());
        // The account entry opens a dialog rather than an activity, so it is dismissed before the
        // next click.
        ShadowDialog.getLatestDialog().dismiss();

        nav.click("item_personnal_password");
        assertTrue(nav.top() instanceof AboutSearchForLove);
        nav.back();
        assertTrue(nav.top() instanceof MySettingActivity);

        nav.click("rl_setting");
        assertEquals("确定退出吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(nav.clickText("确定"));
        assertTrue(nav.top() instanceof LoginActivity);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("configuration", 0);
        // After logout, the configuration preferences hold "1" under the key "1".
        assertEquals("1", prefs.getString("1", ""));

        // Closing the login screen and starting MainActivity again shows that the 我 tab still
        // refuses a logged-out user with a toast.
        nav.click("guan_bi");
        nav.start(MainActivity.class);
        nav.click(R.id.rb_my);
        assertEquals("请先登陆后", Nav.toast());
        assertTrue(nav.top() instanceof LoginActivity);
    }
}
