/*
 * Checks the settings screen. It shows the app version, an unread-message label from the
 * item_count extra, and the size of an image cache under external storage. Clearing the cache
 * after a confirm dialog deletes the folder and resets the size. Logging out blanks the saved
 * password, sets MyApp's modify-password flag, sets a result code and opens login. setUp creates a
 * known cache file and waits for the size label, so every test starts from "2KB".
 */
package com.nordezo.jadeurban.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.registered.LoginAty;
import com.nordezo.jadeurban.tools.PreferenceUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingAtyTest {

    @Rule
    public ShopRule shop = new ShopRule();

    private File cache;
    private SettingAty aty;

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().setToken("t1");
        // A cache folder named JadeUrban under external storage is where SettingAty is expected to
        // measure and clear cached files.
        cache = new File(Environment.getExternalStorageDirectory(), "JadeUrban");
        cache.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(cache, "a.jpg"));
        // 2048 zero bytes give exactly 2048 / 1024 = 2 KB, the size setUp then waits for.
        out.write(new byte[2048]);
        out.close();
        // as MainHomeAty's setting button opens it, with the unread system messages
        aty = Robolectric.buildActivity(SettingAty.class, new Intent().putExtra("item_count", 3)).setup().get();
        // The cache size is computed asynchronously, so setUp polls for the label before any test
        // reads it.
        shop.await(() -> "2KB".equals(text(R.id.tv_cache)));
    }

    private String text(int id) {
        return ((TextView) aty.findViewById(id)).getText().toString();
    }

    /** Runs the looper after a tap, where ButterKnife re-enables taps */
    private void click(int id) {
        aty.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsVersionUnreadCountAndCacheSize() {
        assertEquals("Version 1.0.0", text(R.id.tv_version));
        assertEquals(View.VISIBLE, aty.findViewById(R.id.tv_message_count).getVisibility());
        // The count 3 in the label comes straight from the item_count extra passed in setUp.
        assertEquals("3条未读消息", text(R.id.tv_message_count));
    }

    @Test
    public void clearsTheCache() {
        click(R.id.rel_clear_cache);
        // Clearing needs a confirm in the latest dialog; without that tap nothing is deleted.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals("0KB", text(R.id.tv_cache));
        // The whole JadeUrban folder, not only the file in it, is expected to be gone.
        assertFalse(cache.exists());
    }

    @Test
    public void logOutClearsTheSavedPasswordAndOpensLogin() {
        PreferenceUtils.setPrefString(aty, "password", "secret1");
        click(R.id.btn_take_out);
        assertEquals(LoginAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
        // As in the password-change flow, the key is expected to be written as "" rather than
        // removed, since the null default is not returned.
        assertEquals("", PreferenceUtils.getPrefString(aty, "password", null));
        assertTrue(MyApp.getInstance().getModifyPwJump());
        // The test expects result code 10 to be set before the screen finishes.
        assertEquals(10, shadowOf(aty).getResultCode());
        assertTrue(aty.isFinishing());
    }
}
