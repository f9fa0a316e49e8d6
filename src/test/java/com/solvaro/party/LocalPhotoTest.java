/*
 * Tests for the photo picker opened from the publish screen, with five fake camera pictures in the
 * media store. open() logs in, taps the publish grid's last cell and waits for the picker's five
 * cells, then returns the publish grid. The tests check the selection limit, which paths come back
 * in the result, and what the publish grid holds after finishing or cancelling.
 */
package com.solvaro.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.LocalPhotoActivity;
import com.solvaro.activity.PublishActivity;
import com.solvaro.bean.LocalPhotoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LocalPhotoTest {

    private final Nav nav = new Nav();

    /**
     * Runs before each test and fills the media store with IMG_1.jpg through IMG_5.jpg.
     */
    @Before
    public void fivePicturesOnThePhone() {
        String[] paths = new String[5];
        for (int i = 0; i < 5; i++) {
            paths[i] = "/sdcard/DCIM/Camera/IMG_" + (i + 1) + ".jpg";
        }
        Nav.mediaStore(paths);
    }

    /** 爱频道 → lay_tc → PublishActivity; its add tile (the grid's last cell) opens the picker for a result. */
    private GridView open() {
        nav.login("13800000002", "123456");
        nav.click(R.id.rb_lovechannel);
        nav.click("lay_tc");
        GridView publish = nav.view("gridview");
        // The last cell of the publish grid is the add tile.
        nav.clickItem("gridview", publish.getCount() - 1);
        assertTrue(nav.top() instanceof LocalPhotoActivity);
        GridView grid = nav.view("gridview");
        // The picker loads the pictures asynchronously.
        assertTrue(nav.waitFor(() -> grid.getAdapter().getCount() == 5));
        // Returned so the tests can count the publish grid after the picker closes.
        return publish;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void picksUpToFourPhotosForThePost() {
        GridView publish = open();
        nav.click("wancheng");
        // Finishing with nothing picked is refused with a toast.
        assertEquals("你还没有选择照片", Nav.toast());
        // The fifth click goes over the limit, so only the first four are selected.
        for (int i = 0; i < 5; i++) {
            nav.clickItem("gridview", i);
        }
        assertEquals("最多选取4张照片", Nav.toast());
        assertEquals("已选择4张照片", ((TextView) nav.view("title")).getText().toString());
        // Clicking cell 3 deselects IMG_4 and clicking cell 4 selects IMG_5, leaving IMG_1, IMG_2,
        // IMG_3 and IMG_5, so index 3 of the result is IMG_5.
        nav.clickItem("gridview", 3);
        nav.clickItem("gridview", 4);
        // Kept before finishing, because the result intent is read from the picker's shadow.
        Activity picker = nav.top();
        nav.click("wancheng");
        assertTrue(nav.top() instanceof PublishActivity);
        ArrayList<LocalPhotoBean> picked = (ArrayList<LocalPhotoBean>) shadowOf(picker).getResultIntent()
                .getSerializableExtra("photolist");
        assertEquals("/sdcard/DCIM/Camera/IMG_5.jpg", picked.get(3).getImagepath());
        assertEquals(5, publish.getCount()); // the four photos, then the add tile
    }

    @Test
    public void cancelsWithoutAResult() {
        GridView publish = open();
        nav.clickItem("gridview", 0);
        // Cancelling returns no photos, even though one was selected.
        nav.click("right_title");
        assertTrue(nav.top() instanceof PublishActivity);
        assertEquals(1, publish.getCount()); // the add tile alone
    }
}
