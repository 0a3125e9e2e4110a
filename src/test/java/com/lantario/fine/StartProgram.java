/*
 * Walks through the app's start path once as a visual record rather than a check, printing the
 * server replacement's base address first. It launches whichever activity the manifest declares as
 * launcher, passes the splash, goes to the last guide page and follows the home button into
 * MainActivity, then clicks each footer tab. After each stage, save draws the window into a fixed
 * 480x800 PNG under target/screens/ and prints the text on screen. The numeric prefixes in the
 * screen names keep the files in the order they were taken. Native graphics mode is set so drawing
 * produces real pixels in the saved files.
 */
package com.lantario.fine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lantario.fine.module.home.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README): the server replacement, then the manifest's launcher activity under
 * Robolectric, the guide, MainActivity and each tab; a PNG of each screen goes to target/screens/.
 * Not a test: run it with `mvn test -Dtest=StartProgram`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        System.out.println("server replacement at " + Env.server().base());
        Activity splash = launcher();
        save(splash, "1-splash");
        // Moving the clock 2100 passes the splash, so the second picture shows the first guide
        // page.
        Env.advance(2100);
        save(splash, "2-guide-1");
        ViewPager pager = splash.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        Env.advance(300);
        save(splash, "3-guide-3");
        splash.findViewById(R.id.btnHome).performClick();
        // MainActivity is built from the intent the home button started, not from a fresh one.
        Intent next = Env.nextStarted();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Never true, so this spends the full 3000 before the home screen is saved.
        Env.waitFor(() -> false, 3000);
        save(main, "4-home");
        // The tab ids and the screen names are parallel arrays, one picture per footer tab.
        int[] tabs = {R.id.foot_bar_im, R.id.foot_bar_interest, R.id.main_footbar_user};
        String[] names = {"5-houses", "6-services", "7-me"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Env.waitFor(() -> false, 2000);
            save(main, names[i]);
        }
    }

    /** The activity the manifest names as the launcher. */
    private static Activity launcher() throws Exception {
        // Limiting the MAIN/LAUNCHER query to the app's own package means only this app's
        // activities can match; get(0) throws if none is declared.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        System.out.println("launcher: " + name);
        // The launch intent is passed along so the activity sees the same action and category a
        // real launch gives it.
        return Robolectric.buildActivity(cls, launch).setup().get();
    }

    private static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Measuring and laying out at a fixed 480x800 gives every picture the same size, whatever
        // layout pass the activity has or has not had.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs creates missing parents and returns false if the folder already exists; the
        // result is not checked.
        dir.mkdirs();
        // try-with-resources closes the stream even when compress throws; a file with the same
        // name is overwritten.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + name + " (" + activity.getClass().getSimpleName() + "): " + Env.shown(activity));
    }
}
