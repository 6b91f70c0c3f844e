package com.nordezo.jadeurban;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

/** View helpers of the screen tests. */
public final class Ui {
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without key events or focus.
     */
    public static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Clicks the view and runs the main looper (ButterKnife lets the next click through only then). */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean shown(Activity a, int id) {
        // isShown is false when any ancestor is hidden, unlike a plain visibility check.
        return a.findViewById(id).isShown();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps a row of the area picker shown last (pop_preferential). */
    public static void pickInPopup(int position) {
        ((ListView) popup().findViewById(R.id.lv_pop_preferential)).performItemClick(null, position, 0);
    }

    /** The image picker's answer: a new small picture on the device of each name. */
    public static Intent picked(String... names) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            // The file is DCIM/<name> under external storage, with folders made as needed.
            File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // A 40 × 30 px PNG, so each path points to a real decodable image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            paths.add(file.getPath());
        }
        // The paths go under "select_result" in the order the names were given.
        return new Intent().putStringArrayListExtra("select_result", paths);
    }

    public static String join(Map<String, String> fields, String... keys) {
        StringBuilder b = new StringBuilder();
        for (String k : keys) {
            // For example, fields a=1 and b=2 with keys a, b give "1|2". A missing key appears as
            // "null".
            b.append(b.length() > 0 ? "|" : "").append(fields.get(k));
        }
        return b.toString();
    }

    /** Starts the screen that the activity asked for last. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the last started screen is of another class, and throws if none was started.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
