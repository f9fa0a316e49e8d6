package com.solvaro.mine;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvaro.Nav;
import com.solvaro.R;

import java.util.LinkedHashMap;
import java.util.Map;

/** What the mine tests share: users of their own (the seed users stay as they are), the 我 tab, dialog input. */
final class Mine {

    private static int next;

    private Mine() {
    }

    /** A new user in the server's store, password "123456", with these field/value pairs. */
    static Map<String, Object> user(String... fields) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("username", String.format("1397700%04d", ++next));
        row.put("password", "e10adc3949ba59abbe56e057f20f883e");
        row.put("gender", "0");
        for (int i = 0; i < fields.length; i += 2) {
            row.put(fields[i], fields[i + 1]);
        }
        return Nav.server.store.insert("users", row);
    }

    /** Logs in and opens 我, waiting until the profile has loaded (the edit button shows). */
    static void openMine(Nav nav, String phone) {
        nav.login(phone, "123456");
        nav.click(R.id.rb_xiuziji); // 我 stays checked from the guest's tap; select it anew
        nav.click(R.id.rb_my);
        assertTrue(nav.waitFor(() -> nav.view(R.id.mImg_mineZiLiao).getVisibility() == View.VISIBLE));
    }

    static String text(Nav nav, String idName) {
        return String.valueOf(((TextView) nav.view(idName)).getText());
    }

    /** Types into the input of the dialog on top and confirms it. */
    static void enter(Nav nav, String text) {
        edit(nav.roots().get(0)).setText(text);
        nav.clickText("确定");
    }

    private static EditText edit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }
}
