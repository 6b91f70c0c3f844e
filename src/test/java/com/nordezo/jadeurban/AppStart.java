package com.nordezo.jadeurban;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import shopserver.ShopServer;

/**
 * The app's start, run by the README's start command (not a test): brings up the shop stand-in with no data (with
 * nothing saved the start asks it nothing), starts the launcher activity through MyApp, runs the main looper past
 * the welcome delay while following the screens the app opens, then prints the activity on screen with its visible
 * texts and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShopServer shop = new ShopServer(Files.createTempDirectory("shop").toFile());
        System.setProperty("shop.server", shop.getUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity activity = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            // Fifty rounds of 100 ms of looper time give 5 s of simulated time, and the 20 ms real
            // sleep lets work on other threads post back before the next round. Each round takes
            // at most one newly started screen, so a chain of screens is followed one hop per
            // round.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                Intent next = shadowOf(app).getNextStartedActivity();
                // An implicit intent has no component and can't be built by class name, so it is
                // skipped and the current activity stays the one reported.
                if (next != null && next.getComponent() != null) {
                    activity = open(next);
                }
            }
            System.out.println("On screen: " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            // The decor view has its size from the layout pass of setup(); a width or height of 0
            // would make createBitmap throw. The class's NATIVE graphics mode is what makes the
            // draw below produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved: " + png.getAbsolutePath());
        } finally {
            // Undone even when a step above throws, so the property set for this run does not
            // outlive it.
            System.clearProperty("shop.server");
            shop.stop();
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the component names a non-Activity class.
        // setup() runs create, start, post-create, resume and visible, so the returned activity is
        // laid out.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // isShown() is false when this view or any ancestor is not visible or the view is not
        // attached, so a hidden subtree is skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field falls back to its hint, so a blank input still prints its hint text;
            // a view with neither prints nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
