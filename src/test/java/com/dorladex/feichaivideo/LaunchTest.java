/*
 * Opens the app through the package manager's launcher intent and waits for the splash to start
 * the next screen and finish. It then builds that screen from the captured intent and checks its
 * tab bar and pager. External storage is marked mounted first, so the main screen starts as on a
 * phone with its card in.
 */
package com.dorladex.feichaivideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.dorladex.feichaivideo.activity.MainActivity;
import com.dorladex.feichaivideo.activity.StartUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app's start: the launcher shows the splash, which opens the main screen with its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensMainScreenWithThreeTabs() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent tests the manifest's launcher entry instead of naming
        // StartUpActivity directly.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartUpActivity startUp = Robolectric.buildActivity(StartUpActivity.class, launch).setup().get();

        // The splash opens the main screen from its timer after DELAY (1 s), then finishes there.
        for (int i = 0; i < 50 && (shadowOf(startUp).peekNextStartedActivity() == null || !startUp.isFinishing()); i++) {
            // Polls in 100 ms steps for at most 50 tries, about five seconds, because the splash
            // timer runs on real time and the test must sleep for it.
            Thread.sleep(100);
        }
        Intent next = shadowOf(startUp).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(startUp.isFinishing());

        // Robolectric records the started intent but does not run it, so the test builds
        // MainActivity from it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.top_tab_layout);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_view_pager);
        assertEquals(3, tabs.getTabCount());
        assertEquals(main.getString(R.string.local_video), tabs.getTabAt(0).getText());
        assertEquals(main.getString(R.string.file_manage), tabs.getTabAt(1).getText());
        assertEquals(main.getString(R.string.zuijin), tabs.getTabAt(2).getText());
        assertEquals(3, pager.getAdapter().getCount());

        // Selecting the third tab must move the pager to index 2, which shows that the tabs and
        // the pager are linked.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
    }
}
