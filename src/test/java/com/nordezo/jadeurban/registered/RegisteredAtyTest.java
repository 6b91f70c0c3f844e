/*
 * Covers signing up from the login screen. The request for an SMS code is checked first, then the
 * registration call and what the app keeps from its reply. The last part checks the agreement
 * checkbox that gates the register button and the link to the agreement page. A shared helper
 * opens the sign-up screen through the login link and fills phone and matching passwords, so each
 * test starts from a filled form.
 */
package com.nordezo.jadeurban.registered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.activity.MainHomeAty;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.setting.activity.WhatHelpAty;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class RegisteredAtyTest {

    @Rule
    public ShopRule shop = new ShopRule();

    /**
     * Opens RegisteredAty the way a user reaches it, through the login screen's link, so the
     * started intent is the real one; the form is prefilled with a phone and two identical
     * passwords so only the SMS code is left to enter.
     */
    private RegisteredAty open() {
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        login.findViewById(R.id.tv_registeredAccount).performClick();
        // Pending main-thread work from the tap is run before the started intent is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(login).getNextStartedActivity();
        RegisteredAty register = Robolectric.buildActivity(RegisteredAty.class, intent).setup().get();
        ((EditText) register.findViewById(R.id.ed_name)).setText("13900139000");
        ((EditText) register.findViewById(R.id.ed_pw)).setText("secret1");
        ((EditText) register.findViewById(R.id.ed_pw_again)).setText("secret1");
        return register;
    }

    @Test
    public void registerWithSmsCodeLandsOnTheMainScreen() throws Exception {
        shop.reply("index.php/Api/users/getRegPhoneVerifyCode", "{\"code\":1,\"info\":\"Code sent\",\"data\":{}}");
        // rongToken is itself a JSON string nested inside the reply, so the app has to parse it a
        // second time; the test later expects only the inner value rt11 to be stored.
        shop.reply("index.php/Api/users/regist", "{\"code\":1,\"info\":\"Registered\",\"data\":{\"userId\":11,"
                + "\"token\":\"tk11\",\"rongToken\":\"{\\\"token\\\":\\\"rt11\\\"}\"}}");
        RegisteredAty register = open();
        final Button code = (Button) register.findViewById(R.id.btn_djs);
        code.performClick();
        assertEquals("13900139000", shop.awaitRequest("index.php/Api/users/getRegPhoneVerifyCode").fields.get("userPhone"));
        shop.await(() -> "Code sent".equals(ShadowToast.getTextOfLatestToast()));
        // Waiting for the countdown label, then checking the button is no longer clickable, shows
        // a second code request can't be fired while the countdown runs.
        shop.await(() -> code.getText().toString().equals("119(s)"));
        assertFalse(code.isClickable());

        ((EditText) register.findViewById(R.id.edit_yzm)).setText("123456");
        register.findViewById(R.id.btn_register).performClick();
        ShopServer.Seen sent = shop.awaitRequest("index.php/Api/users/regist");
        // Registration is answered asynchronously; polling for a started activity makes sure the
        // reply was handled before fields, tokens and the next screen are checked.
        shop.await(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals("123456", sent.fields.get("mobileCode"));
        assertEquals("secret1", sent.fields.get("reUserPwd"));
        // protocol is sent as "1" because the agreement checkbox starts ticked and is not touched
        // in this test.
        assertEquals("1", sent.fields.get("protocol"));
        assertEquals(MainHomeAty.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // Both the session token and the unwrapped chat token from the reply are expected to land
        // on the MyApp singleton.
        assertEquals("tk11", MyApp.getInstance().getToken());
        assertEquals("rt11", MyApp.getInstance().getRongToken());
    }

    @Test
    public void agreementCheckboxEnablesRegisterAndTheAgreementOpens() throws Exception {
        RegisteredAty register = open();
        Button btn = (Button) register.findViewById(R.id.btn_register);
        // The checkbox starts ticked, so the first tap unticks it and makes the register button
        // unclickable; the second tap restores it.
        register.findViewById(R.id.img_is_reading).performClick();
        assertFalse(btn.isClickable());
        register.findViewById(R.id.img_is_reading).performClick();
        assertTrue(btn.isClickable());

        register.findViewById(R.id.text_user_xieyi).performClick();
        Intent help = shadowOf(register).getNextStartedActivity();
        assertEquals(WhatHelpAty.class.getName(), help.getComponent().getClassName());
        assertEquals("User agreement", help.getStringExtra("helpTitle"));
        // Only the path suffix is checked, so the test does not depend on the server base address
        // in front of it.
        assertTrue(help.getStringExtra("helpUrl").endsWith("/article/src/app/id/7.html"));
    }
}
