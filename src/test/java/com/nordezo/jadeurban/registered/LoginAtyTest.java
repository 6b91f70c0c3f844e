/*
 * Drives the phone-and-password login screen under Robolectric, using canned server replies set
 * through ShopRule. Each test checks what the screen sends, where it navigates next and what it
 * stores. It also covers the length checks that block a request, a refusal from the server, and
 * the three third-party sign-in buttons.
 */
package com.nordezo.jadeurban.registered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.activity.MainHomeAty;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.tools.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LoginAtyTest {

    /**
     * The rule is public and annotated so JUnit applies it around each test; tests set replies on
     * it before clicking and read back the recorded requests afterwards.
     */
    @Rule
    public ShopRule shop = new ShopRule();

    /**
     * Builds a fully set-up activity, fills both fields and clicks login, then returns at once
     * without waiting, so callers must await the server or idle the looper before asserting.
     */
    private LoginAty login(String phone, String password) {
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        ((EditText) login.findViewById(R.id.et_name)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pw)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginOpensTheMainScreenWithTheSession() throws Exception {
        // The reply is registered before the click so the login request finds it; userId 9 and
        // token tk9 are the values the final asserts expect to find in MyApp.
        shop.reply("index.php/Api/users/login", "{\"code\":1,\"info\":\"ok\",\"data\":{\"userId\":9,\"token\":\"tk9\","
                + "\"userType\":\"0\",\"shopStatus\":\"0\",\"shopId\":\"\",\"rongToken\":\"rt9\"}}");
        LoginAty login = login("13800138000", "secret1");

        ShopServer.Seen sent = shop.awaitRequest("index.php/Api/users/login");
        // peek leaves the started intent in place, so the later getNextStartedActivity still
        // returns it.
        shop.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("13800138000", sent.fields.get("userPhone"));
        assertEquals("secret1", sent.fields.get("loginPwd"));
        shop.assertHttps("index.php/Api/users/login");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainHomeAty.class.getName(), next.getComponent().getClassName());
        assertEquals("tk9", MyApp.getInstance().getToken());
        assertEquals(9, MyApp.getInstance().getUserId());
        // Besides the session kept in MyApp, the typed password is saved to preferences under the
        // key password.
        assertEquals("secret1", PreferenceUtils.getPrefString(login, "password", ""));
    }

    @Test
    public void wrongPhoneOrPasswordLengthShowsRedHintsAndSendsNothing() throws Exception {
        // Both values are five characters long, too short for a phone number and one under the
        // six-character password minimum, so both checks fail.
        LoginAty login = login("12345", "12345");
        EditText name = (EditText) login.findViewById(R.id.et_name);
        EditText pw = (EditText) login.findViewById(R.id.et_pw);
        assertEquals("Enter a valid phone number", name.getHint().toString());
        assertEquals("Password must be 6 to 20 characters", pw.getHint().toString());
        assertEquals(login.getResources().getColor(R.color.red2), name.getCurrentHintTextColor());
        // The rejected password is cleared, while the phone text stays and only its hint turns
        // red.
        assertEquals("", pw.getText().toString());

        // Flushes main-looper work left by the first click so it cannot mix with the second
        // attempt.
        shadowOf(Looper.getMainLooper()).idle();
        name.setText("13800138000");
        // The phone is now valid, but the password has 21 characters, one over the maximum of 20,
        // so this click is rejected as well.
        pw.setText("123456789012345678901");
        login.findViewById(R.id.btn_login).performClick();
        // The pause gives any request running off the main thread time to reach the server before
        // the test asserts that none was recorded.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", pw.getText().toString());
        assertNull(shop.seen("index.php"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void refusalToastsTheServersInfo() throws Exception {
        // A code of 0 is a refusal, and its info text is what the screen is expected to toast.
        shop.reply("index.php/Api/users/login", "{\"code\":0,\"info\":\"Wrong phone number or password\"}");
        LoginAty login = login("13800138000", "secret1");
        shop.awaitRequest("index.php/Api/users/login");
        shop.await(() -> "Wrong phone number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void thirdPartySignInShowsTheOutcome() throws Exception {
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        for (int id : new int[]{R.id.iBtn_wechat, R.id.iBtn_qq, R.id.iBtn_sina}) {
            // Resetting before each button makes each iteration read its own toast rather than the
            // previous button's.
            ShadowToast.reset();
            login.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(login.getString(R.string.auth_cancel), ShadowToast.getTextOfLatestToast());
        }
    }
}
