package com.solvaro.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.solvaro.Nav;
import com.solvaro.activity.LocalPhotoActivity;
import com.solvaro.bean.LocalPhotoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LocalPhotoTest {

    private final Nav nav = new Nav();

    @Before
    public void fivePicturesOnThePhone() {
        String[] paths = new String[5];
        for (int i = 0; i < 5; i++) {
            paths[i] = "/sdcard/DCIM/Camera/IMG_" + (i + 1) + ".jpg";
        }
        Nav.mediaStore(paths);
    }

    /** Opens the picker (in the app, PublishActivity's add tile opens it for a result). */
    private Activity open() {
        Activity picker = nav.start(LocalPhotoActivity.class);
        GridView grid = nav.view("gridview");
        assertTrue(nav.waitFor(() -> grid.getAdapter().getCount() == 5));
        return picker;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void picksUpToFourPhotos() {
        Activity picker = open();
        nav.click("wancheng");
        assertEquals("你还没有选择照片", Nav.toast());
        for (int i = 0; i < 5; i++) {
            nav.clickItem("gridview", i);
        }
        assertEquals("最多选取4张照片", Nav.toast());
        assertEquals("已选择4张照片", ((TextView) nav.view("title")).getText().toString());
        nav.clickItem("gridview", 3);
        nav.clickItem("gridview", 4);
        nav.click("wancheng");
        assertTrue(picker.isFinishing());
        assertEquals(LocalPhotoActivity.RESULT_CODE, shadowOf(picker).getResultCode());
        ArrayList<LocalPhotoBean> picked = (ArrayList<LocalPhotoBean>) shadowOf(picker).getResultIntent()
                .getSerializableExtra("photolist");
        assertEquals(4, picked.size());
        assertEquals("/sdcard/DCIM/Camera/IMG_5.jpg", picked.get(3).getImagepath());
    }

    @Test
    public void cancelsWithoutAResult() {
        Activity picker = open();
        nav.clickItem("gridview", 0);
        nav.click("right_title");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }
}
