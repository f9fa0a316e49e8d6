/*
 * An end-to-end check of the filter menu's search. Each video() call inserts a video and one
 * flower for a user; grid() reads the rows of the 秀自己 category page by binding each adapter item
 * into a new holder. The test sets height, zodiac, star sign, address and nation in the left menu,
 * starts the search, and expects only the matching user's videos to replace the category rows.
 */
package com.solvaro.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FilterSearchTest {

    private final Nav nav = new Nav();
    /** A video of uid's with one flower (given by 阿杰). */
    private void video(long uid) {
        Object id = Nav.server.store.insert("videos",
                Map.of("uid", uid, "catid", 1, "brief", "视频" + uid, "img", "avatars/" + (uid % 6 + 1) + ".png")).get("id");
        Nav.server.store.insert("video_flowers", Map.of("video_id", id, "uid", 2, "time", 1717000000));
    }

    /** "nickname/brief/flowers" of the rows of the 秀自己 grid (its shown category page; row 0 is the event cover), or null. */
    @SuppressWarnings("unchecked")
    private List<String> grid() {
        RecyclerView grid = nav.view(R.id.recyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = grid == null ? null : grid.getAdapter();
        if (rows == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        // Starts at 1 to skip the event cover row.
        for (int i = 1; i < rows.getItemCount(); i++) {
            // Binds each item into a fresh holder instead of reading on-screen children, so
            // off-screen rows are read as well.
            RecyclerView.ViewHolder row = rows.createViewHolder(grid, 0);
            rows.bindViewHolder(row, i);
            names.add(((TextView) row.itemView.findViewById(R.id.textView1)).getText() + "/"
                    + ((TextView) row.itemView.findViewById(R.id.qianming)).getText() + "/"
                    + ((TextView) row.itemView.findViewById(R.id.textView2)).getText());
        }
        // Rows read "nickname/brief/flowers", for example "…/视频1/1" for user 1's video.
        return names;
    }

    /** Drags the bar (once its list has come) and checks the label it shows. */
    private void drag(String bar, int to, String label, String shown) {
        SeekBar b = nav.view(bar);
        assertTrue(bar, nav.waitFor(() -> {
            // Setting 0 first makes sure a change fires even when the bar already sits at the
            // target value; the loop retries until the bar's list has loaded and the label
            // updates.
            b.setProgress(0);
            b.setProgress(to);
            return shown.equals(((TextView) nav.view(label)).getText().toString());
        }));
    }

    @Test
    public void theFoundUsersVideosReplaceTheCategoryRows() {
        video(1); // 小雨: 女, 163cm, 1995-03-13 (双鱼座, 猪), 广东省广州市天河区
        video(3); // 晓晓: 女, 158cm, 浙江省
        video(5); // 琳琳: 女, 166cm, 1993 (鸡), 上海市
        // A copy of user 1 with a new id and a different nation matches every filter except
        // nation, so its absence proves the nation filter is applied.
        Map<String, Object> twin = new HashMap<>(Nav.server.store.find("users", "id", 1));
        twin.remove("id");
        twin.put("nickname", "小雪");
        twin.put("nation", "2"); // 小雨 but 回族
        // The store returns the new row with a Long id.
        video((Long) Nav.server.store.insert("users", twin).get("id"));
        nav.start(MainActivity.class);
        assertTrue(nav.waitFor(() -> grid() != null)); // the category's rows

        nav.click(R.id.ib_openLeft);
        nav.click("rdbtncar");
        // Progress 3 must show as 160cm.
        drag("sb_height", 3, "hText", "160cm");
        drag("sb_ShuXiang", 100, "sText", "猪");
        drag("sb_Xingzuo", 100, "xText", "双鱼座");
        nav.click("et_Address");
        // The address is chosen in three steps: province, city, district.
        nav.clickText("广东省");
        nav.clickText("广州市");
        nav.clickText("天河区");
        assertEquals("广东省广州市天河区", ((TextView) nav.view("et_Address")).getText().toString());
        nav.click("et_nation"); // the dictionary (ME_MEZILIAO_NATION_URL) in an action sheet
        // The nation list comes from the server, so the option is tapped once it appears.
        assertTrue(nav.waitFor(() -> nav.clickText("汉族")));
        assertEquals("汉族", ((TextView) nav.view("et_nation")).getText().toString());

        // Starts the search and closes the menu.
        nav.click("et_personal_name");
        assertFalse(nav.view(R.id.fl_frame_left).isShown());
        assertTrue(nav.waitFor(() -> grid().contains("小雨/视频1/1")));
        // Every row must belong to user 1: the other users' videos and the twin's video fail at
        // least one filter.
        assertTrue(grid().toString(), grid().stream().allMatch(row -> row.startsWith("小雨/")));
    }
}
