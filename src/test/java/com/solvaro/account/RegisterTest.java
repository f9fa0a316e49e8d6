/*
 * Covers registration as a guest: the phone check, requesting an SMS code, the password and code
 * screen, and the NicknameActivity profile form with its two validation toasts. It also covers the
 * refusals that only the server makes, all seen as a 注册失败 toast after the profile is sent. Codes
 * are read from the store's codes table by phone, and the new users row is checked field by field
 * before logging in with it. toNickname and fillProfileAndSend split the flow, so the refusal
 * tests can reach the final submit with a taken phone or with a code requested for another phone.
 */
package com.solvaro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.LoginActivity;
import com.solvaro.activity.MainActivity;
import com.solvaro.activity.NicknameActivity;
import com.solvaro.activity.RegisterActivity;
import com.solvaro.utils.md5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private final Nav nav = new Nav();

    /** From the start as a guest: 我, 注册, a code for phone, then tel (the same phone or another) and the code. */
    private void toNickname(String phone, String tel) {
        nav.start(MainActivity.class);
        nav.click(R.id.rb_my);
        nav.click("btn_register");
        assertTrue(nav.top() instanceof RegisterActivity);
        nav.type("et_tel", phone);
        nav.click("btn_get_code");
        assertTrue(nav.waitFor(() -> "短信发送成功".equals(Nav.toast())));
        // The code is looked up by the phone it was sent to, not by tel, so a different tel pairs
        // a valid code with the wrong number.
        String code = String.valueOf(Nav.server.store.find("codes", "tel", phone).get("code"));
        nav.type("et_tel", tel);
        nav.type("et_password", "abc12345");
        nav.type("et_code", code);
        nav.click("btn_next_step");
        assertTrue(nav.top() instanceof NicknameActivity);
    }

    /**
     * Fills every profile field the app checks itself, so the submit reaches the server.
     * et_personal_height holds the birth year here, and yue and ri hold the month and day.
     */
    private void fillProfileAndSend() {
        nav.type("forget_et4", "新来的");
        nav.type("et_personal_height", "1995");
        nav.type("yue", "6");
        nav.type("ri", "15");
        nav.click("rb_sex_nv");
        nav.click("rb_marry_on");
        nav.click("btn_next_step");
    }

    @Test
    public void guestRegistersAndLogsIn() throws Exception {
        nav.start(MainActivity.class);
        nav.click(R.id.rb_my);
        nav.click("btn_register");
        // A seven-digit number fails the app's own phone check before any request is made, so the
        // toast is read at once without waiting.
        nav.type("et_tel", "1380000");
        nav.click("btn_get_code");
        assertEquals("请输入正确的手机号", Nav.toast());
        nav.type("et_tel", "17700000021");
        nav.click("btn_get_code");
        assertTrue(nav.waitFor(() -> "短信发送成功".equals(Nav.toast())));
        String code = String.valueOf(Nav.server.store.find("codes", "tel", "17700000021").get("code"));
        nav.type("et_password", "abc12345");
        // 000000 is used as the wrong code, or 111111 when 000000 is the real one.
        nav.type("et_code", code.equals("000000") ? "111111" : "000000");
        nav.click("btn_next_step");
        fillProfileAndSend(); // the server, not the app, checks the code
        assertTrue(nav.waitFor(() -> "注册失败".equals(Nav.toast())));
        // Back returns from the profile form to the code screen, whose phone and password are
        // still filled in, so only the code is typed again.
        nav.back();
        nav.type("et_code", code);
        nav.click("btn_next_step");
        assertTrue(nav.top() instanceof NicknameActivity);

        // Submitting the empty form shows the checks run in order: nickname and birthday first,
        // then gender and marital status.
        nav.click("btn_next_step");
        assertEquals("昵称或者生日不能为空", Nav.toast());
        nav.type("forget_et4", "新来的");
        nav.type("et_personal_height", "1995");
        nav.type("yue", "6");
        nav.type("ri", "15");
        nav.click("btn_next_step");
        assertEquals("性别或者婚姻状态不能为空", Nav.toast());
        nav.click("rb_sex_nv");
        nav.click("rb_marry_on");
        nav.click("btn_next_step");
        assertTrue(nav.waitFor(() -> nav.top() instanceof LoginActivity));
        assertEquals("注册成功", Nav.toast());

        Map<String, Object> user = Nav.server.store.find("users", "username", "17700000021");
        assertEquals(md5.encryption("abc12345"), user.get("password"));
        assertEquals("新来的", user.get("nickname"));
        // rb_sex_nv is stored as gender "1" and rb_marry_on as marry "1", both as strings.
        assertEquals("1", user.get("gender"));
        assertEquals("1", user.get("marry"));
        // The birthday is stored as a string of epoch seconds, for midnight of 1995-06-15 in the
        // JVM's default time zone, which is the millisecond time divided by 1000.
        long birthday = new SimpleDateFormat("yyyy-MM-dd").parse("1995-06-15").getTime() / 1000;
        assertEquals(String.valueOf(birthday), user.get("birthday"));

        nav.type("et_name", "17700000021");
        nav.type("et_password", "abc12345");
        nav.click("btn_login");
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("configuration", 0);
        assertTrue(nav.waitFor(() -> nav.top() instanceof MainActivity));
        // After the login, the uid preference holds the new user's id as a string.
        assertEquals(String.valueOf(user.get("id")), prefs.getString("uid", ""));
    }

    @Test
    public void serverRefusesATakenPhone() {
        toNickname("13800000002", "13800000002");
        fillProfileAndSend();
        assertTrue(nav.waitFor(() -> "注册失败".equals(Nav.toast())));
        // The phone already belongs to a seeded user; exactly one row still has it, so the refused
        // request added no duplicate.
        assertEquals(1, Nav.server.store.where("users", "username", "13800000002").size());
    }

    @Test
    public void serverRefusesACodeSentToAnotherPhone() {
        // The code is requested for 13900000022, but the registration is sent for 13900000023, and
        // no row must exist for that number.
        toNickname("13900000022", "13900000023");
        fillProfileAndSend();
        assertTrue(nav.waitFor(() -> "注册失败".equals(Nav.toast())));
        assertEquals(null, Nav.server.store.find("users", "username", "13900000023"));
    }
}
