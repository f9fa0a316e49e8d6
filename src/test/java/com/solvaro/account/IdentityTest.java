/*
 * Robolectric tests that drive two role-choosing screens through Nav. Each test starts an
 * activity, moves its Gallery's selection, and lets queued work run. It then checks the labels or
 * panel visibility, and which activity a role tap brings to the top.
 */
package com.solvaro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.solvaro.Nav;
import com.solvaro.activity.ActivityIdentityConfirmation;
import com.solvaro.activity.GalleryActivity;
import com.solvaro.activity.LoginActivity;
import com.solvaro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdentityTest {

    private final Nav nav = new Nav();

    /**
     * Looks the view up by its id name through Nav; a view that is not a TextView fails the cast.
     */
    private String text(String id) {
        return ((TextView) nav.view(id)).getText().toString();
    }

    @Test
    public void identityPictureRelabelsTheRolesAndARoleOpensTheApp() {
        nav.start(ActivityIdentityConfirmation.class);
        assertEquals("女生", text("te"));
        ((Gallery) nav.view("gallery")).setSelection(2);
        // The labels are checked only after nav.settle(100), which gives the selection change time
        // to relabel both roles.
        nav.settle(100);
        assertEquals("妻子", text("te"));
        assertEquals("丈夫", text("texts"));
        nav.click("texts");
        assertTrue(nav.top() instanceof MainActivity);
    }

    @Test
    public void guidePanelsFollowTheCarouselAndARoleOpensLogin() {
        nav.start(GalleryActivity.class);
        assertEquals(View.VISIBLE, nav.view("yihun").getVisibility());
        ((Gallery) nav.view("gallery")).setSelection(30002);
        // The panels are read after the same settle, so the visibility flip caused by the new
        // selection has taken place.
        nav.settle(100);
        assertEquals(View.VISIBLE, nav.view("qinglv").getVisibility());
        assertEquals(View.INVISIBLE, nav.view("yihun").getVisibility());
        assertEquals(View.INVISIBLE, nav.view("danshen").getVisibility());
        nav.click("ib_girlfriend");
        assertEquals("你是女朋友!", Nav.toast());
        assertTrue(nav.top() instanceof LoginActivity);
    }
}
