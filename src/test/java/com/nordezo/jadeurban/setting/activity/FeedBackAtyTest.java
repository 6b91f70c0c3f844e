/*
 * Checks the feedback form. The text and phone are sent as path segments of the feedback request
 * along with the session token, and a thanks toast follows before the screen closes. Blank text is
 * refused with a hint toast and no request. setUp stubs the endpoint and sets the token before the
 * activity is built, so both tests share that state.
 */
package com.nordezo.jadeurban.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackAtyTest {

    @Rule
    public ShopRule shop = new ShopRule();

    private FeedBackAty aty;

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().setToken("t1");
        shop.reply("index.php/Api/Users/feedback", "{\"code\":1,\"info\":\"ok\"}");
        aty = Robolectric.buildActivity(FeedBackAty.class).setup().get();
    }

    @Test
    public void sendsTheFeedbackWithThePhone() throws Exception {
        ((EditText) aty.findViewById(R.id.ed_feedback)).setText("Nice app");
        ((EditText) aty.findViewById(R.id.ed_feedback_phone)).setText("13800000000");
        aty.tv_editor.performClick();
        // Values go into the path unencoded, so the space in "Nice app" shows up as is between the
        // content and phone segments.
        assertEquals("index.php/Api/Users/feedback/token/t1/content/Nice app/phone/13800000000",
                shop.awaitRequest("index.php/Api/Users/feedback").path);
        assertTrue(aty.isFinishing());
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyTextShowsItsHintAndSendsNothing() throws Exception {
        ((EditText) aty.findViewById(R.id.ed_feedback)).setText("  ");
        aty.tv_editor.performClick();
        // The short pause plus a main-looper run give any request or toast a chance to happen
        // before the negative checks, so a missing request is not just one that hasn't happened
        // yet.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals("Please write your feedback", ShadowToast.getTextOfLatestToast());
        assertNull(shop.seen("index.php/Api/Users/feedback"));
        assertFalse(aty.isFinishing());
    }
}
