package com.lantario.fine.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.module.home.activity.MainActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Steps of the account tests: the main screen, typing, the next screen, popups and dialogs. */
final class Steps {
    static final String PWD = "abc123";

    private Steps() {
    }

    /** MainActivity as the program opens it, the home tab loaded. */
    static ActivityController<MainActivity> main() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment home = c.get().getSupportFragmentManager().findFragmentByTag("main");
        GridView services = home.getView().findViewById(R.id.home_service_bar_gv);
        assertTrue(Env.waitFor(() -> services.getAdapter() != null && services.getAdapter().getCount() > 0, 10000));
        return c;
    }

    static void tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        Env.waitFor(() -> false, 500);
    }

    /** Waits for the next started screen, which must be of the given class. */
    static Intent next(Class<?> screen) {
        Intent[] next = new Intent[1];
        Env.waitFor(() -> (next[0] = Env.nextStarted()) != null, 5000);
        assertNotNull("nothing started, expected " + screen.getSimpleName(), next[0]);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Opens the next started screen (of the given class); the screen gets its guest token first. */
    static <T extends Activity> T open(Class<T> screen) {
        T a = Robolectric.buildActivity(screen, next(screen)).setup().get();
        Env.waitFor(() -> false, 800);
        return a;
    }

    /**
     * Waits while the clock moves a frame at a time: with the Choreographer paused (a loading dialog that
     * spins for ever), a pending layout holds back the main looper's messages until a frame runs.
     */
    static boolean waitFrames(BooleanSupplier condition, long millis) {
        return Env.waitFor(() -> {
            Env.advance(16);
            return condition.getAsBoolean();
        }, millis);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("enabled", v.isEnabled());
        v.performClick();
    }

    /** Waits until the screen shows the text; returns all it shows. */
    static String shownWhen(Activity a, String text) {
        Env.waitFor(() -> Env.shown(a).contains(text), 10000);
        return Env.shown(a);
    }

    /** Clicks the first visible view showing exactly this text. */
    static void clickText(Activity a, String text) {
        Env.shown(a);
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Texts of the rows of the first list in a tab's view, shown or hidden (the adapter's row views). */
    static String listTexts(MainActivity main, String tab) {
        ListView list = listIn(main.getSupportFragmentManager().findFragmentByTag(tab).getView());
        List<String> out = new ArrayList<>();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            out.addAll(Env.texts(list.getAdapter().getView(i, null, list)));
        }
        return String.join(" | ", out);
    }

    private static ListView listIn(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = listIn(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    static PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String popupText() {
        PopupWindow pw = popup();
        return pw == null || !pw.isShowing() ? "" : String.join(" | ", Env.texts(pw.getContentView()));
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : String.join(" | ", Env.texts(d.getWindow().getDecorView()));
    }

    /** The account as the server now holds it (/User/userInfo with the app's stored token). */
    static JSONObject userInfo(String token) {
        return Env.call("/User/userInfo.html", "access_token", token);
    }

    /** An 18-digit ID number with its check character, from 17 digits. */
    static String idCard(String first17) {
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * w[i];
        }
        return first17 + "10X98765432".charAt(sum % 11);
    }

    /** A card number passing the Luhn check, from all digits but the last. */
    static String cardNumber(String body) {
        int sum = 0;
        for (int i = body.length() - 1, k = 0; i >= 0; i--, k++) {
            int d = body.charAt(i) - '0';
            if (k % 2 == 0) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return body + (10 - sum % 10) % 10;
    }

    /** A small PNG picture written to a file (what the camera or gallery of the device holds). */
    static File picture(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                img.setRGB(x, y, x * 255 / size << 8 | 0x3050a0);
            }
        }
        File f = new File(dir, name);
        ImageIO.write(img, "png", f);
        return f;
    }

    /** The device's media store (the host): lists the given pictures as MediaStore.Images rows. */
    static void mediaStore(File... pictures) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.ImageColumns.DATA});
                for (File f : pictures) {
                    c.addRow(new Object[] {f.getPath()});
                }
                return c;
            }

            @Override
            public String getType(Uri uri) {
                return "image/png";
            }

            @Override
            public Uri insert(Uri uri, ContentValues v) {
                return null;
            }

            @Override
            public int delete(Uri uri, String s, String[] a) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues v, String s, String[] a) {
                return 0;
            }
        });
    }
}
