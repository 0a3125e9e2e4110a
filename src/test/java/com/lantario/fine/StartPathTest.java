/*
 * Drives the app's first launch under Robolectric against the server replacement. The splash gives
 * way to a three-page guide whose home button shows only on the last page, and that button starts
 * MainActivity. The test builds MainActivity from the started intent and requires the home tab to
 * fill its service grid from the server. It then clicks each other footer button and finds each
 * tab's fragment by tag, checking that the home fragment is hidden rather than removed.
 */
package com.lantario.fine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.home.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start path: splash, the first-use guide, then MainActivity with its four tabs, signed out. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Test
    public void splashGuideThenFourTabs() {
        // The server replacement is started first because the home tab's service tiles come from
        // it.
        Env.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the clock past the splash stage so the guide pager is what the following checks
        // see.
        Env.advance(2100);
        ViewPager pager = splash.findViewById(R.id.pager);
        View home = splash.findViewById(R.id.btnHome);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(home.getVisibility() != View.VISIBLE);
        // Index 2 is the last of the three pages, the only one where the home button is expected
        // to be visible.
        pager.setCurrentItem(2);
        Env.advance(100);
        assertEquals(View.VISIBLE, home.getVisibility());
        home.performClick();
        // The click only records a start request; the test takes that intent and builds
        // MainActivity from it, so any extras the guide adds reach the new activity.
        Intent next = Env.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // "main" is the tag of the home tab fragment; the loop below keeps this reference to check
        // that it stays hidden.
        Fragment tab0 = main.getSupportFragmentManager().findFragmentByTag("main");
        assertNotNull(tab0);
        GridView services = tab0.getView().findViewById(R.id.home_service_bar_gv);
        assertTrue("home service tiles come from the server",
                Env.waitFor(() -> services.getAdapter() != null && services.getAdapter().getCount() > 0, 10000));
        assertTrue(Env.shown(main).contains("开始使用"));

        // tabs and tags are parallel arrays: clicking the i-th footer view must show the fragment
        // with the i-th tag.
        int[] tabs = {R.id.foot_bar_im, R.id.foot_bar_interest, R.id.main_footbar_user};
        String[] tags = {"source", "service", "me"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // The condition is never true, so the call spends its whole 200 budget and its result
            // is ignored.
            Env.waitFor(() -> false, 200);
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertNotNull(tags[i], tab);
            assertTrue(tags[i], tab.isVisible());
            // Checked on every pass: each switch hides the home fragment instead of removing it.
            assertTrue(tab0.isHidden());
        }
    }
}
