/*
 * Drives the forgot-password flow end to end: it seeds a user row, goes from the 我 tab to the
 * reset screen, and checks the toast for an unregistered phone. It then checks the code screen
 * with its 60-second resend countdown, tries a wrong code and then the right one, and finally logs
 * out and back in to show that only the new password works. Nav drives the UI, and
 * Nav.server.store is read and written directly, both to seed the user and to read the code the
 * server sent.
 */
package com.solvaro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.LoginActivity;
import com.solvaro.activity.MainActivity;
import com.solvaro.activity.PasswordAuthenticationActivity;
import com.solvaro.activity.PasswordResetActivity;
import com.solvaro.utils.md5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    private final Nav nav = new Nav();

    @Test
    public void userResetsPasswordAndLogsInWithTheNewOne() {
        Map<String, Object> row = new HashMap<>();
        row.put("username", "13900000051");
        row.put("password", md5.encryption("123456"));
        row.put("nickname", "忘了密码");
        // The map that insert returns is kept, and the password is later read from it, so the
        // check relies on the store updating this same row.
        Map<String, Object> user = Nav.server.store.insert("users", row);

        nav.start(MainActivity.class);
        nav.click(R.id.rb_my);
        nav.click("wan_ji_mi_ma");
        assertTrue(nav.top() instanceof PasswordResetActivity);
        // A phone with no user row is tried first, so the server's 未注册 toast is seen before the
        // registered phone is typed into the same field.
        nav.type("et_phone_num", "13900000059");
        nav.type("et_phone_pas", "newpass8");
        nav.click("btn_next_step");
        assertTrue(nav.waitFor(() -> "该手机号未注册".equals(Nav.toast())));

        nav.type("et_phone_num", "13900000051");
        nav.click("btn_next_step");
        assertTrue(nav.waitFor(() -> nav.top() instanceof PasswordAuthenticationActivity));
        assertEquals("搜恋已发送验证码密码至13900000051请注意查收", ((TextView) nav.view("account")).getText().toString());
        Button resend = nav.view("btn_get_code");
        assertEquals("60秒后重新发送", resend.getText().toString());
        // Advances the main looper's clock past the 60 second countdown, so the button shows its
        // resend label again without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("点击重新发送", resend.getText().toString());

        String code = String.valueOf(Nav.server.store.find("codes", "tel", "13900000051").get("code"));
        // The code field on this screen is also et_phone_num. The wrong code is 000000, or 111111
        // when 000000 happens to be the real one, so it always differs from the sent code.
        nav.type("et_phone_num", code.equals("000000") ? "111111" : "000000");
        nav.click("btn_next_step");
        assertTrue(nav.waitFor(() -> "验证码错误".equals(Nav.toast()))); // the server checks the code
        nav.type("et_phone_num", code);
        nav.click("btn_next_step");
        assertTrue(nav.waitFor(() -> nav.top() instanceof MainActivity));
        assertEquals(md5.encryption("newpass8"), user.get("password"));
        // After the reset, the configuration preferences must not keep any password entry.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("configuration", 0).contains("password"));

        // logged out through the settings, the old password fails and the new one logs in
        nav.click(R.id.rb_xiuziji);
        nav.click(R.id.rb_my);
        nav.click("my_item_setting");
        nav.click("rl_setting");
        // 确定 confirms the logout dialog that rl_setting opens, which leaves LoginActivity on top.
        nav.clickText("确定");
        assertTrue(nav.top() instanceof LoginActivity);
        nav.type("et_name", "13900000051");
        nav.type("et_password", "123456");
        nav.click("btn_login");
        assertTrue(nav.waitFor(() -> "用户名或密码错误".equals(Nav.toast())));
        nav.type("et_password", "newpass8");
        nav.click("btn_login");
        assertTrue(nav.waitFor(() -> nav.top() instanceof MainActivity));
    }
}
