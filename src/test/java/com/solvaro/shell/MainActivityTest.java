package com.solvaro.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.solvaro.Nav;
import com.solvaro.R;
import com.solvaro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Nav nav = new Nav();

    @Test
    public void startsWithItsFourTabs() {
        nav.start(MainActivity.class);
        String[] labels = {"秀自己", "爱频道", "爱课堂", "我"};
        int[] ids = {R.id.rb_xiuziji, R.id.rb_lovechannel, R.id.rb_loveclass, R.id.rb_my};
        for (int i = 0; i < ids.length; i++) {
            RadioButton tab = nav.view(ids[i]);
            assertTrue(tab.isShown());
            assertEquals(labels[i], tab.getText().toString());
        }
        assertTrue(((RadioButton) nav.view(R.id.rb_xiuziji)).isChecked());
    }
}
