package com.nordezo.jadeurban.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The version check at start (a newer version's dialog is in MainHomeAtyTest, the download in DownUtlisTest). */
@RunWith(RobolectricTestRunner.class)
public class MainHomeAtyUpdateTest {

    @Rule
    public ShopRule shop = new ShopRule();

    @Test
    public void sameVersionAsTheAppShowsNoUpdateDialog() throws Exception {
        MyApp.getInstance().setToken("t1");
        shop.reply("index.php/Api/Index/softVersion", "{\"code\":1,\"data\":{\"version\":\"1.0.0\","
                + "\"content\":\"Faster search\",\"downloadUrl\":\"http://shop.example/download/app.apk\"}}");
        Robolectric.buildActivity(MainHomeAty.class).setup();
        assertEquals("t1", shop.awaitRequest("index.php/Api/Index/softVersion").fields.get("token"));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNull(dialog.findViewById(R.id.btn_pos));
        }
    }
}
