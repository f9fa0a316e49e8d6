/*
 * Robolectric tests of the 我 page and the profile editor, MyMineZiLiaoActivity. Most tests make
 * their own user with Mine.user, edit through the UI, save, then read both the returned user map
 * (which the tests take to reflect the store's row) and the reloaded pages. The birthday test
 * saves from its picker at once. The avatar test redirects the editor's static path field by
 * reflection to Robolectric's external storage and feeds camera and crop results by hand. The
 * empty-profile test starts the editor directly with blank beans.
 */
package com.solvaro.mine;

import static com.solvaro.mine.Mine.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.NumberPicker;
import android.widget.ImageView;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.myactivity.MyMineZiLiaoActivity;
import com.solvaro.base.impi.MinePager;
import com.solvaro.domain.me.MePhotoBean;
import com.solvaro.domain.me.MeZiLiaoBean;
import com.solvaro.server.StubServer;
import com.solvaro.utils.Utils;
import com.solvaro.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.util.Map;

/** 我: the profile page and the profile editor (fields, birthday, avatar, address). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own Nav.
     */
    private final Nav nav = new Nav();

    @Test
    public void minePageShowsMyProfile() {
        Mine.openMine(nav, "13800000001");
        assertEquals("小雨", text(nav, "mTV_nickname"));
        assertEquals("爱笑的女孩运气不会太差", text(nav, "mTV_QianMing"));
        // The gender icon is identified by the resource id its drawable was created from.
        assertEquals(R.drawable.haogirl, shadowOf(nav.view(R.id.m_MYsex).getBackground()).getCreatedFromResId());
    }

    @Test
    public void editedFieldsAreSavedAndShown() {
        Map<String, Object> u = Mine.user("nickname", "阿城", "signature", "你好", "height", "175");
        Mine.openMine(nav, (String) u.get("username"));
        nav.click(R.id.mImg_mineZiLiao);
        nav.click(R.id.my_item_nickname);
        // Mine.enter types into the top dialog's first EditText and taps 确定.
        Mine.enter(nav, "城城");
        nav.click(R.id.my_item_Gender);
        nav.clickText("女");
        nav.click(R.id.my_item_mylabel);
        Mine.enter(nav, "慢慢来");
        nav.click(R.id.my_item_Myheight);
        nav.clickText("170cm");
        nav.click(R.id.my_item_children);
        nav.clickText("有小孩");
        nav.click(R.id.my_item_cars);
        nav.clickText("有");
        // Each entry holds the field key (the item id is my_item_ plus it), the shown TextView's
        // id name, the option to pick and the code expected in the store.
        String[][] dicts = {{"nation", "mNation", "回族", "2"}, {"belief", "mBelief", "佛教", "2"},
                {"edu", "mEdu", "硕士", "5"}, {"job", "mJob", "教师", "3"}, {"income", "mIncome", "20000元以上", "6"},
                {"house", "mHouse", "租房", "2"}, {"marry", "mMarry", "已婚", "3"}};
        for (String[] d : dicts) {
            nav.click("my_item_" + d[0]);
            // Options load asynchronously, so the click is retried; the option text names the
            // failing field.
            assertTrue(d[2], nav.waitFor(() -> nav.clickText(d[2])));
        }
        nav.click("titleRight");
        assertTrue(nav.waitFor(() -> "修改成功".equals(Nav.toast())));
        // Chosen texts are stored as codes: 女 becomes "1", 170cm becomes "170", 有小孩 becomes "2"
        // and 有 becomes "3".
        assertEquals("城城|1|慢慢来|170|2|3", u.get("nickname") + "|" + u.get("gender") + "|" + u.get("signature") + "|"
                + u.get("height") + "|" + u.get("children") + "|" + u.get("cars"));
        for (String[] d : dicts) {
            assertEquals(d[0], d[3], u.get(d[0]));
        }

        nav.click("titleLeft"); // the save reloaded the page: no tab change needed
        // The page reloads asynchronously, so the nickname check waits before the other fields are
        // read.
        assertTrue(nav.waitFor(() -> "城城".equals(text(nav, "mTV_nickname"))));
        assertEquals("慢慢来", text(nav, "mTV_QianMing"));
        nav.click(R.id.mImg_mineZiLiao);
        // The codes read back into texts: cars code "3" shows as 有车, not as the option's 有.
        assertEquals("女|170cm|有小孩|有车", text(nav, "mGender") + "|" + text(nav, "mMyheight") + "|"
                + text(nav, "mChildren") + "|" + text(nav, "mCars"));
        for (String[] d : dicts) {
            assertEquals(d[2], text(nav, d[1]));
        }
    }

    @Test
    public void birthdayIsSavedAtOnceAndGivesAgeAndSigns() {
        Map<String, Object> u = Mine.user("nickname", "小满", "birthday", "");
        Mine.openMine(nav, (String) u.get("username"));
        nav.click(R.id.mImg_mineZiLiao);
        // An empty birthday is shown as 请编辑！.
        assertEquals("请编辑！", text(nav, "mBirthday"));
        nav.click(R.id.my_item_birthday);
        ((WheelView) nav.view("year")).setCurrentItem(2000 - 1950);
        ((WheelView) nav.view("month")).setCurrentItem(1);
        // A leap-year February has 29 days, and a maximum of 28 means the day picker counts from
        // zero, as do the month and day items chosen next.
        assertEquals(28, ((NumberPicker) ((WheelView) nav.view("day")).getChildAt(0)).getMaxValue()); // 29 February 2000
        ((WheelView) nav.view("month")).setCurrentItem(5);
        ((WheelView) nav.view("day")).setCurrentItem(14);
        // The set button saves the birthday at once, with no titleRight save.
        nav.click("set");
        assertTrue(nav.waitFor(() -> "修改成功".equals(Nav.toast())));
        // The expected stored value is whatever Utils.getTime makes of the same chosen date.
        String seconds = Utils.getTime("2000年6月15日");
        assertEquals(seconds, u.get("birthday"));

        // The page's static bean must have the new birthday before going back, or the reopened
        // editor would show the old one.
        assertTrue(nav.waitFor(() -> seconds.equals(MinePager.meZiLiaoBean.birthday)));
        nav.click("titleLeft");
        nav.click(R.id.mImg_mineZiLiao);
        // The age is computed against today, so the expected text changes with the day the test
        // runs.
        String age = String.valueOf(Period.between(LocalDate.of(2000, 6, 15), LocalDate.now()).getYears());
        // The editor shows the date with zero-padded month and day, the age, the star sign and the
        // zodiac animal.
        assertEquals("2000年06月15日|" + age + "|双子座|龙", text(nav, "mBirthday") + "|" + text(nav, "mAge") + "|"
                + text(nav, "mConstellation") + "|" + text(nav, "mZodia"));
    }

    @Test
    public void cameraPictureBecomesTheAvatar() throws Exception {
        Map<String, Object> u = Mine.user("nickname", "阿光", "avatar", "avatars/2.png");
        // the phone's /sdcard, where the editor keeps the cropped picture, is its external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The editor's static path field is read and saved first, so it can be put back after the
        // upload.
        Field sdcard = MyMineZiLiaoActivity.class.getDeclaredField("path");
        sdcard.setAccessible(true);
        Object given = sdcard.get(null);
        // The field is pointed at a folder under Robolectric's external storage, so the test can
        // read the cropped file there.
        sdcard.set(null, Environment.getExternalStorageDirectory() + "/myHead/");
        Mine.openMine(nav, (String) u.get("username"));
        nav.click(R.id.mImg_mineZiLiao);
        Activity editor = nav.top();
        nav.click(R.id.my_item_TouXSetting);
        // Earlier started activities are cleared, so the next intent taken is the camera's.
        shadowOf(editor).clearNextStartedActivities();
        Nav.mediaStore();
        nav.clickText("拍照");
        Intent camera = shadowOf(editor).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // the camera app writes the picture where it was asked to
        try (InputStream in = StubServer.class.getResourceAsStream("files/avatars/3.png")) {
            // A bundled test picture is written to head.jpg at the storage root, standing for the
            // camera's output.
            Files.write(new File(Environment.getExternalStorageDirectory(), "head.jpg").toPath(), in.readAllBytes());
        }
        // Request code 2 is the camera result; the editor answers by starting a crop intent.
        shadowOf(editor).callOnActivityResult(2, Activity.RESULT_OK, null);
        assertEquals("com.android.camera.action.CROP", shadowOf(editor).getNextStartedActivity().getAction());
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Request code 3 delivers the crop, with the bitmap in the data extra, and the avatar view
        // must show that same bitmap.
        shadowOf(editor).callOnActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertEquals(cropped, ((BitmapDrawable) ((ImageView) nav.view("mImg_TouX")).getDrawable()).getBitmap());
        nav.click("titleRight");
        // The upload is done when the stored avatar path starts with uploads/.
        assertTrue(nav.waitFor(() -> String.valueOf(u.get("avatar")).startsWith("uploads/")));
        // The uploaded bytes must equal the cropped file written under myHead, not the camera's
        // head.jpg.
        assertArrayEquals(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "myHead/head.jpg").toPath()),
                Files.readAllBytes(new File(Nav.server.uploads, (String) u.get("avatar")).toPath())); // the cropped one
        // The original field value is put back, so later tests use the editor's own path.
        sdcard.set(null, given);

        nav.click("titleLeft");
        // Switching tabs away and back reloads 我, so the static bean receives the new avatar.
        nav.click(R.id.rb_xiuziji);
        nav.click(R.id.rb_my);
        assertTrue(nav.waitFor(() -> u.get("avatar").equals(MinePager.meZiLiaoBean.avatar)));
        nav.settle(500); // the picture's address comes with the next request
        nav.click(R.id.mImg_mineZiLiao);
        // The editor gets the photo bean in the MINE_PHOTO extra; its thumbnail address must end
        // with the stored avatar path.
        MePhotoBean photo = (MePhotoBean) nav.top().getIntent().getSerializableExtra("MINE_PHOTO");
        assertTrue(photo.thunimg, photo.thunimg.endsWith("/" + u.get("avatar")));
    }

    @Test
    public void aProfileWithoutGenderChildrenOrAddressShowsThemToEdit() {
        // The editor is started directly with blank beans, so nothing is loaded from the server.
        nav.start(new Intent(RuntimeEnvironment.getApplication(), MyMineZiLiaoActivity.class)
                .putExtra("MINE_ZIIAO", new MeZiLiaoBean()).putExtra("MINE_PHOTO", new MePhotoBean()));
        // Missing gender, children and address each show 请编辑！.
        assertEquals("请编辑！|请编辑！|请编辑！", text(nav, "mGender") + "|" + text(nav, "mChildren") + "|" + text(nav, "mAddress"));
    }

    @Test
    public void chosenAddressIsShownAndSaved() {
        // All three address parts start empty.
        Map<String, Object> u = Mine.user("nickname", "小杭", "province", "", "city", "", "county", "");
        Mine.openMine(nav, (String) u.get("username"));
        nav.click(R.id.mImg_mineZiLiao);
        nav.click(R.id.my_item_address);
        // Province, city and county are picked in turn, each from the list that the previous pick
        // opens.
        nav.clickText("浙江省");
        nav.clickText("宁波市");
        nav.clickText("鄞州区");
        // The shown address joins the three parts with no separator.
        assertEquals("浙江省宁波市鄞州区", text(nav, "mAddress"));
        nav.click("titleRight");
        assertTrue(nav.waitFor(() -> "修改成功".equals(Nav.toast())));
        // The save stores the parts in three separate fields, which join back to the shown text.
        assertEquals("浙江省宁波市鄞州区", "" + u.get("province") + u.get("city") + u.get("county"));
    }
}
