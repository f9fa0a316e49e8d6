/*
 * Publishes a post as user 2. It checks the toast for empty fields, picks two photos, removes one
 * from the grid, and sends the post. It then checks the newest posts row and the feed after a
 * refresh. The photo picker never runs: its reply is delivered straight to the kept
 * PublishActivity through its Robolectric shadow, built from beans that photo makes by copying a
 * PNG resource of StubServer into a temporary file.
 */
package com.solvaro.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.LocalPhotoActivity;
import com.solvaro.activity.MainActivity;
import com.solvaro.activity.PublishActivity;
import com.solvaro.bean.LocalPhotoBean;
import com.solvaro.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 我的吐槽: a post with title, content and the photos left in the grid. */
@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {

    private final Nav nav = new Nav();

    /** A picture on the device, as the photo picker hands it back. */
    private static LocalPhotoBean photo(String name) throws Exception {
        // Each call makes its own temporary directory, so the named file is always new.
        File f = new File(Files.createTempDirectory("dcim").toFile(), name);
        try (InputStream in = StubServer.class.getResourceAsStream("files/posts/2.png")) {
            Files.write(f.toPath(), in.readAllBytes());
        }
        LocalPhotoBean b = new LocalPhotoBean();
        b.setImagepath(f.getPath());
        b.setImageName(name);
        b.setSelect(true);
        return b;
    }

    @Test
    public void publishesTheTextAndThePhotosLeftInTheGrid() throws Exception {
        nav.login("13800000002", "123456");
        nav.click(R.id.rb_lovechannel);
        nav.click("lay_tc");
        // The activity is kept so the picker's reply can be delivered to it; lay_tc on this screen
        // sends the post and first refuses empty fields.
        PublishActivity publish = (PublishActivity) nav.top();
        nav.click("lay_tc");
        assertEquals("标题或者内容不能为空", Nav.toast());

        nav.type("et_title", "周末爬山");
        nav.type("et_coent", "山顶的风很大，风景很好。");
        GridView grid = nav.view("gridview");
        grid.performItemClick(null, grid.getCount() - 1, 0); // the add tile opens the photo picker
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(LocalPhotoActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<LocalPhotoBean> picked = new ArrayList<>();
        picked.add(photo("a.png"));
        picked.add(photo("b.png"));
        // Delivers the picker's reply to the kept activity with request code 11 and the two beans
        // under photolist.
        shadowOf(publish).receiveResult(pick.intent, 11, new Intent().putExtra("photolist", picked));
        nav.settle(300);
        // The grid shows three tiles: the two photos plus the add tile, which stays last.
        assertEquals(3, grid.getCount());
        grid.getChildAt(0).findViewById(R.id.image).performClick(); // the small cross removes a.png
        nav.idle();
        // Only b.png is left, so the post must carry one image.
        assertEquals(2, grid.getCount());

        nav.click("lay_tc");
        assertTrue(nav.waitFor(() -> nav.top() instanceof MainActivity));
        assertEquals("发布成功", Nav.toast());
        List<Map<String, Object>> newest = LovechannePagerTest.newestFirst();
        Map<String, Object> post = newest.get(0);
        assertEquals("周末爬山", post.get("title"));
        assertEquals("2", String.valueOf(post.get("uid")));
        List<?> imgs = (List<?>) post.get("imgs");
        assertEquals(1, imgs.size());
        // The stored image name ends in _b.png, so the kept photo is recognised by that suffix.
        assertTrue(String.valueOf(imgs.get(0)).endsWith("_b.png"));

        nav.drag("main_pull_refresh_view", 20000);
        nav.drag("main_pull_refresh_view", 400); // pull down: the new post comes first
        assertTrue(nav.waitFor(() -> LovechannePagerTest.row(nav, "周末爬山") != null));
        // After the refresh, the new post must be the first laid-out row.
        assertEquals(0, ((android.widget.ListView) nav.view("lv_dongtai_content"))
                .indexOfChild(LovechannePagerTest.row(nav, "周末爬山")));
    }
}
