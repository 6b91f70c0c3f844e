package com.nordezo.jadeurban.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.registered.LoginAty;
import com.nordezo.jadeurban.tools.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeAtyTest {

    @Rule
    public ShopRule shop = new ShopRule();

    @Test
    public void withoutSavedLoginOpensLoginAfterTheWelcome() throws Exception {
        WelcomeAty welcome = Robolectric.buildActivity(WelcomeAty.class).setup().get();
        // Nothing has started right after setup, so the hand-off waits on posted work that the
        // following one-second idle runs.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginAty.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertNull(shop.seen("index.php"));
    }

    @Test
    public void savedLoginThatTheServerAcceptsGoesStraightToTheMainScreen() throws Exception {
        MyApp app = MyApp.getInstance();
        PreferenceUtils.setPrefString(app, "phone", "13800138000");
        PreferenceUtils.setPrefString(app, "password", "secret1");
        shop.reply("index.php/Api/users/login", "{\"code\":1,\"info\":\"ok\",\"data\":{\"userId\":7,\"token\":\"tk7\","
                + "\"userType\":\"1\",\"shopStatus\":\"1\",\"shopId\":\"3\",\"rongToken\":\"rt7\"}}");
        WelcomeAty welcome = Robolectric.buildActivity(WelcomeAty.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // awaitRequest also waits until the answer has been handled, so the MyApp values asserted
        // below already hold the login's data.
        assertEquals("13800138000", shop.awaitRequest("index.php/Api/users/login").fields.get("userPhone"));
        shop.assertHttps("index.php/Api/users/login");
        shop.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainHomeAty.class.getName(), next.getComponent().getClassName());
        assertEquals("tk7", app.getToken());
        assertEquals(7, app.getUserId());
        assertEquals("3", app.getShopId());
        assertEquals("rt7", app.getRongToken());

        shop.reply("index.php/Api/public/allSum", "{\"code\":0}").reply("index.php/Api/Index/softVersion", "{\"code\":0}");
        // The main screen is taken through its whole lifecycle with the intent the welcome screen
        // sent. Its start-up calls are served by the two replies set just before. The allSum
        // request then shows that the token from the login is reused.
        Robolectric.buildActivity(MainHomeAty.class, next).setup().pause().stop().destroy();
        assertEquals("tk7", shop.awaitRequest("index.php/Api/public/allSum").fields.get("token"));
    }
}
