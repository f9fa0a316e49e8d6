/*
 * Hosts the main screen as a sliding-menu activity, with LeftFragment in the behind view and
 * ContentFragment in the main frame. Both fragments are added under tags, so getLeftFragment and
 * getContentFragment can look them up later. Swiping is disabled on both layers, so touch gestures
 * do not open or close the menu. The back key goes first to the ContentFragment page currently
 * shown, then to a press-twice-to-exit check, and a relaunch with CLEAR_TOP finishes the activity.
 */
package com.solvaro.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solvaro.R;
import com.solvaro.fragment.ContentFragment;
import com.solvaro.fragment.LeftFragment;
import com.solvaro.utils.CustomizeToast;

/**
 * 主页 包含左侧菜单和右侧主体
 */
public class MainActivity extends SlidingFragmentActivity {
    private String LEFT_TAG = "left";
    private String CONTENT_TAG = "content";
    private FragmentManager manager;
    private CustomizeToast customizeToast;
    private long mExitTime;
    private ImageLoader imageLoader;
    private AlarmManager alarmManager;
    private PendingIntent pi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_content);
        setBehindContentView(R.layout.frame_left);//设置左页

        SlidingMenu sm = getSlidingMenu();
        sm.setMode(SlidingMenu.LEFT); // 设置是左滑还是右滑，还是左右都可以滑
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE); //设置触摸模式 ：不能滑（主页）
        sm.setTouchModeBehind(SlidingMenu.TOUCHMODE_NONE);//设置触摸模式：不能滑（菜单）

        // 获取屏幕的宽度
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Leaves a third of the screen width showing when the menu is open: on a 1080 px wide
        // screen, 360 px of the main page stays visible.
        int width = metric.widthPixels;
        // 设置滑动菜单剩余的宽度
        sm.setBehindOffset(width * 1 / 3);//菜单打开时主页露出屏幕的1/3
        //程序初始化
        customizeToast = new CustomizeToast(this);
        initFragment();
        initImagelode();
    }

    private void initImagelode() {
        imageLoader = ImageLoader.getInstance();
        // Initializes the global loader with the default configuration; the options cache images
        // in memory and on disk and show ic_stub while an image loads.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showStubImage(R.drawable.ic_stub)
                .cacheOnDisc(true).build();
    }

    private void initFragment() {
        manager = getSupportFragmentManager();
        // replace rather than add, so each container holds exactly one fragment under its tag.
        FragmentTransaction transaction = manager.beginTransaction();  //开启fragment事务
        transaction.replace(R.id.fl_frame_left, new LeftFragment(), LEFT_TAG);  //左侧fragment的
        transaction.replace(R.id.fl_frame_content, new ContentFragment(), CONTENT_TAG);  //右侧Fragment的使用
        transaction.commit();

    }

    /**
     * Lookup by tag can return null until the committed transaction has executed, because commit
     * is asynchronous.
     */
    public LeftFragment getLeftFragment() {
        return (LeftFragment) manager.findFragmentByTag(LEFT_TAG);
    }

    public ContentFragment getContentFragment() {
        return (ContentFragment) manager.findFragmentByTag(CONTENT_TAG);
    }

    DisplayImageOptions options;

    public boolean onKeyDown(int keyCode, KeyEvent event) { //监听键盘
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) { //点击后退键
            ContentFragment content = getContentFragment();
            // If the current page's usesBack returns true, the press is consumed and nothing else
            // happens.
            if (content.mPagerList.get(content.mViewPager.getCurrentItem()).usesBack()) {
                // the shown pager used it (a full-screen player leaves full screen)
            } else if (System.currentTimeMillis() - mExitTime > 2000) {
                customizeToast.SetToastShow("再按一次退出程序");//提示再按一次退出
                mExitTime = System.currentTimeMillis();
            } else {
                finish();

            }
            // Back is always reported as handled, so the default behavior never finishes the
            // activity on its own.
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    private static final String LOCSTART = "START_LOCATING";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int flags = intent.getFlags();
        // An incoming intent with FLAG_ACTIVITY_CLEAR_TOP finishes this instance instead of
        // reusing it.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            finish();
        }
    }
}
