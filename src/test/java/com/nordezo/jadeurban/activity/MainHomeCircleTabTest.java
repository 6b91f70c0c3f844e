/*
 * Tests the second tab of the home screen. setUp() opens MainHomeAty with a token, waits until the
 * allSum request has been answered, taps the tab group's second child and waits until the circle
 * pager is in the view tree. One test checks that the two header buttons move the pager and the
 * indicator under the shop header. The other feeds a chat message through RongIM and checks the
 * badges and the posted notification.
 */
package com.nordezo.jadeurban.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.tools.Constant;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class MainHomeCircleTabTest {
    @Rule public ShopRule shop = new ShopRule();
    private Activity home;

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().setToken("t1");
        home = Robolectric.buildActivity(MainHomeAty.class).setup().get();
        // No answer is queued for allSum; waiting for it here keeps that answer from being handled
        // in the middle of the tests' checks.
        shop.awaitRequest("index.php/Api/public/allSum");
        ((RadioGroup) home.findViewById(R.id.tabs_rg)).getChildAt(1).performClick();
        // The pager exists only once the tab's fragment view is created, which happens when the
        // looper runs after the click.
        shop.await(() -> home.findViewById(R.id.viewpage_busincircle) != null);
    }

    @Test
    public void circleTabPagesSwitch() {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpage_busincircle);
        home.findViewById(R.id.recent_shop).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, home.findViewById(R.id.recent_shop_view).getVisibility());
        home.findViewById(R.id.recent_contact).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.recent_shop_view).getVisibility());
    }

    @Test
    public void incomingMessageNotifiesAndShowsUnreadBadges() {
        // hint2 starts hidden, so the VISIBLE check on it below can only come from the message.
        assertEquals(View.GONE, home.findViewById(R.id.tv_message_hint2).getVisibility());
        RongIM.receiveMessage(new Message("u9", "u9", "RC:TxtMsg", new MessageContent("{\"content\":\"Hi\"}",
                new UserInfo("u9", "Lin", Uri.parse("http://img.example/u.png")))));
        // The message reaches the screen through the main looper, so the badges change only after
        // idling.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_message_hint1).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_message_hint2).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_message_hint3).getVisibility());
        // Constant.MESSAGE_ID is the notification id the check expects the chat notification
        // under.
        assertNotNull(shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(Constant.MESSAGE_ID));
    }
}
