/*
 * Robolectric tests of signing in from the 我 tab, run through Nav against a server whose store the
 * QQ test reads. When a guest taps rb_my, the login screen opens. Passwords outside 6–20
 * characters or a wrong password keep LoginActivity on top; the right one returns to MainActivity
 * and writes uid, username, "1" and a derived key into the "configuration" preferences. QQ sign-in
 * is checked against the user row the server stored for its token, and the agreement link must
 * load the server's own page.
 */
package com.solvaro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.LoginActivity;
import com.solvaro.activity.MainActivity;
import com.solvaro.activity.myactivity.MyUserAgreement;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.md5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Nav nav = new Nav();
    /**
     * The preferences file the login state is asserted against after each sign-in.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("configuration", 0);

    @Test
    public void guestLogsInWithPhoneAndPassword() {
        nav.start(MainActivity.class);
        nav.click(R.id.rb_my);
        assertEquals("请先登陆后", Nav.toast());
        assertTrue(nav.top() instanceof LoginActivity);

        nav.type("et_name", "13800000003");
        nav.type("et_password", "12345");
        nav.click("btn_login");
        nav.settle(300);
        assertEquals("请输入6-20位密码", Nav.toast());
        // "12345" has 5 characters and this one has 21, both outside 6–20, so each press gives the
        // same toast and no login.
        nav.type("et_password", "123456789012345678901");
        nav.click("btn_login");
        nav.settle(300);
        assertEquals("请输入6-20位密码", Nav.toast());
        assertTrue(nav.top() instanceof LoginActivity);

        nav.type("et_password", "654321");
        nav.click("btn_login");
        // The wrong-password answer arrives later, so the test polls with waitFor instead of a
        // fixed settle.
        assertTrue(nav.waitFor(() -> "用户名或密码错误".equals(Nav.toast())));
        assertTrue(nav.top() instanceof LoginActivity);

        nav.type("et_password", "123456");
        nav.click("btn_login");
        assertTrue(nav.waitFor(() -> nav.top() instanceof MainActivity));
        assertEquals("3", prefs.getString("uid", ""));
        assertEquals("13800000003", prefs.getString("username", ""));
        assertEquals("2", prefs.getString("1", ""));
        // The expected key is md5(md5(phone) + md5(password) + KEY), here md5(md5("13800000003") +
        // md5("123456") + GlobalConstants.KEY).
        assertEquals(md5.encryption(md5.encryption("13800000003") + md5.encryption("123456") + GlobalConstants.KEY),
                prefs.getString("key", ""));

        nav.click(R.id.rb_xiuziji); // 我 is still the checked tab; a tap on it would change nothing
        nav.click(R.id.rb_my);
        assertTrue(nav.view(R.id.my_item_setting).isShown());
    }

    @Test
    public void guestSignsInWithQq() {
        nav.start(MainActivity.class);
        nav.click(R.id.rb_my);
        nav.click("qq");
        // Waits until both MainActivity is on top and "1" reads "2", so the checks below see the
        // finished sign-in.
        assertTrue(nav.waitFor(() -> nav.top() instanceof MainActivity && "2".equals(prefs.getString("1", ""))));
        // The access token the QQ sign-in hands back; the server store is searched by it for the
        // user row that sign-in created.
        String token = "standin-token-qq";
        Map<String, Object> user = Nav.server.store.find("users", "token", token);
        assertEquals(String.valueOf(user.get("id")), prefs.getString("uid", ""));
        assertEquals("2", user.get("type"));
        assertEquals("QQ用户", user.get("nickname"));
        assertEquals("0", user.get("gender"));
        // Same key formula as a phone login, with the token in place of the phone and "123456789"
        // as the password.
        assertEquals(md5.encryption(md5.encryption(token) + md5.encryption("123456789") + GlobalConstants.KEY),
                prefs.getString("key", ""));
    }

    @Test
    public void agreementPageComesFromTheServer() throws Exception {
        nav.start(MainActivity.class);
        nav.click(R.id.rb_my);
        nav.click("rememberPwd");
        assertTrue(nav.top() instanceof MyUserAgreement);
        assertEquals("用户协议", ((TextView) nav.view("titleMiddle")).getText().toString());
        String url = shadowOf((WebView) nav.view("webview")).getLastLoadedUrl();
        assertEquals(GlobalConstants.HOST + "/mobile.php?s=/Index/xieyi", url);
        // Fetches the loaded URL directly, so the test proves the server really serves a page
        // titled 用户协议.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>用户协议</title>"));
        }
    }
}
