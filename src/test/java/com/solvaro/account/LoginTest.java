package com.solvaro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.LoginActivity;
import com.solvaro.activity.MainActivity;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.md5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Nav nav = new Nav();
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
        nav.type("et_password", "123456789012345678901");
        nav.click("btn_login");
        nav.settle(300);
        assertEquals("请输入6-20位密码", Nav.toast());
        assertTrue(nav.top() instanceof LoginActivity);

        nav.type("et_password", "654321");
        nav.click("btn_login");
        assertTrue(nav.waitFor(() -> "用户名或密码错误".equals(Nav.toast())));
        assertTrue(nav.top() instanceof LoginActivity);

        nav.type("et_password", "123456");
        nav.click("btn_login");
        assertTrue(nav.waitFor(() -> nav.top() instanceof MainActivity));
        assertEquals("3", prefs.getString("uid", ""));
        assertEquals("13800000003", prefs.getString("username", ""));
        assertEquals("2", prefs.getString("1", ""));
        assertEquals(md5.encryption(md5.encryption("13800000003") + md5.encryption("123456") + GlobalConstants.KEY),
                prefs.getString("key", ""));

        nav.click(R.id.rb_xiuziji); // 我 is still the checked tab; a tap on it would change nothing
        nav.click(R.id.rb_my);
        assertTrue(nav.view(R.id.my_item_setting).isShown());
    }
}
