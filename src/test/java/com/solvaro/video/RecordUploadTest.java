/*
 * Covers recording and uploading a video from the camera button. A guest is turned away to the
 * login screen with a toast. A logged-in user records through CameraActivity, confirms, and fills
 * in VideoUploadActivity, which must refuse a missing brief and then a missing name or tag with a
 * toast and no dialog left open. With a cover handed back through onActivityResult, the upload
 * returns to MainActivity, and the stored row and uploaded files are compared byte for byte with
 * what was written.
 */
package com.solvaro.video;

import static com.solvaro.video.ShowYourselfTest.grid;
import static com.solvaro.video.ShowYourselfTest.row;
import static com.solvaro.video.ShowYourselfTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.solvaro.Nav;
import com.solvaro.activity.LoginActivity;
import com.solvaro.activity.MainActivity;
import com.solvaro.activity.XiuZiJiActivity.CameraActivity;
import com.solvaro.activity.XiuZiJiActivity.VideoUploadActivity;
import com.solvaro.bean.LocalPhotoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The camera button: CameraActivity records, VideoUploadActivity sends the video with its cover, brief and category. */
@RunWith(RobolectricTestRunner.class)
public class RecordUploadTest {

    private final Nav nav = new Nav();

    @Test
    public void aGuestIsSentToLogIn() {
        nav.start(MainActivity.class);
        nav.click("ib_shipintitle");
        assertEquals("请先登陆后", Nav.toast());
        assertTrue(nav.top() instanceof LoginActivity);
    }

    @Test
    public void recordsAndUploadsIntoTheChosenCategory() throws Exception {
        nav.login("13800000004", "123456");
        // Granted up front so CameraActivity has camera and microphone access when recording
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        nav.click("ib_shipintitle");
        CameraActivity camera = (CameraActivity) nav.top();
        nav.click("img_paizhao");
        byte[] video = "a recorded video".getBytes();
        // The file is written between the two taps of img_paizhao, so its bytes are in place
        // before img_queding hands the video on.
        Files.write(camera.getVideoFile().toPath(), video); // the camera writes where the recorder was told
        nav.click("img_paizhao");
        nav.click("img_queding");
        assertTrue(nav.top() instanceof VideoUploadActivity);
        GridView names = nav.view("mRadioGroupName");
        GridView tags = nav.view("mRadioGroupTag");
        assertTrue(nav.waitFor(() -> names.getAdapter() != null && tags.getAdapter() != null));
        assertEquals(3, names.getAdapter().getCount());
        assertEquals(3, tags.getAdapter().getCount());

        nav.click("Btn_wancheng");
        assertEquals("介绍不能为空", Nav.toast());
        // After each refused submit no dialog may be left showing; see blocked().
        assertFalse(blocked());
        nav.type("ET_jieshao", "我的第一个视频");
        nav.click("Btn_wancheng");
        assertEquals("给视频冠名或者加个标签", Nav.toast());
        assertFalse(blocked());

        // the cover as the picker (LocalPhotoActivity) hands it back
        File cover = new File(nav.top().getCacheDir(), "cover.jpg");
        Files.write(cover.toPath(), new byte[] {1, 2, 3});
        LocalPhotoBean photo = new LocalPhotoBean();
        photo.setImagepath(cover.getPath());
        ArrayList<LocalPhotoBean> photos = new ArrayList<>(List.of(photo));
        // Delivers the cover straight through onActivityResult with a one-item photolist, as the
        // picker's result carries it.
        shadowOf(nav.top()).callOnActivityResult(10, 11, new Intent().putExtra("photolist", photos));
        assertTrue(nav.clickText("晒生活")); // a tag first, then a name instead
        assertTrue(nav.clickText("#小鲜肉#"));
        nav.click("Btn_wancheng");
        assertTrue(nav.waitFor(() -> nav.top() instanceof MainActivity));
        assertEquals("上传成功", Nav.toast());

        Map<String, Object> row = Nav.server.store.find("videos", "brief", "我的第一个视频");
        assertEquals("4", String.valueOf(row.get("uid")));
        // Because the name was tapped after the tag, catid must match that name's category, not
        // the tag's.
        assertEquals("4", String.valueOf(row.get("catid")));
        // url and img are paths relative to the server's uploads directory, and each file must
        // hold exactly the bytes written above.
        assertArrayEquals(video, Files.readAllBytes(new File(Nav.server.uploads, (String) row.get("url")).toPath()));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(Nav.server.uploads, (String) row.get("img")).toPath()));
        // Row 1 is the newest video on that category page, since row 0 of every grid is the event
        // cover.
        View first = row(grid(nav, 2), 1); // 小鲜肉
        assertEquals("我的第一个视频", text(first, "qianming", nav));
        assertEquals("大伟", text(first, "textView1", nav));
    }

    /**
     * True while the latest dialog is still showing; false when no dialog has been shown at all.
     */
    private static boolean blocked() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }
}
