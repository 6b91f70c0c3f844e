/*
 * Walks the forgotten-password flow from the login screen to the SMS code screen, on to the
 * new-password screen, and back to login, with the shop server stubbed through ShopRule. The phone
 * number typed on ForgetPwAty travels in the verification-code request. It then rides the intents
 * into the reset request, which carries phone, new password and SMS code together. It finally
 * comes back to prefill the login form, while the new password is kept only in preferences.
 */
package com.nordezo.jadeurban.registered;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.tools.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwAtyTest {

    @Rule
    public ShopRule shop = new ShopRule();

    @Test
    public void forgotPasswordSetsANewOneAndReturnsToLoginWithThePhone() throws Exception {
        // Both endpoints get canned replies before any screen opens, since the taps below send
        // their requests straight away; the info texts are what the test later expects in the
        // toasts.
        shop.reply("index.php/Api/users/getPwdPhoneVerifyCode", "{\"code\":1,\"info\":\"Code sent\",\"data\":{}}");
        shop.reply("index.php/Api/users/rePwd", "{\"code\":1,\"info\":\"Password changed\"}");
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        login.findViewById(R.id.tv_forgotPassword).performClick();
        // Runs the main-thread tasks left pending by the tap before the started intent is read and
        // used to build ForgetPwAty.
        shadowOf(Looper.getMainLooper()).idle();
        ForgetPwAty forget = Robolectric.buildActivity(ForgetPwAty.class, shadowOf(login).getNextStartedActivity()).setup().get();

        ((EditText) forget.findViewById(R.id.ed_name)).setText("13700137000");
        forget.findViewById(R.id.btn_djs).performClick();
        assertEquals("13700137000", shop.awaitRequest("index.php/Api/users/getPwdPhoneVerifyCode").fields.get("userPhone"));
        shop.await(() -> "Code sent".equals(ShadowToast.getTextOfLatestToast()));
        final Button code = (Button) forget.findViewById(R.id.btn_djs);
        // The send-code button's label is expected to switch to the countdown text once the code
        // request succeeds; polling avoids racing the asynchronous reply.
        shop.await(() -> code.getText().toString().equals("119(s)"));

        ((EditText) forget.findViewById(R.id.edit_yzm)).setText("654321");
        forget.findViewById(R.id.btn_again).performClick();
        // No request is awaited here: the next screen is expected to start at once, with the phone
        // and the typed code passed along in the intent rather than checked with the server first.
        Intent next = shadowOf(forget).getNextStartedActivity();
        assertEquals(ModifyPwAty.class.getName(), next.getComponent().getClassName());
        ModifyPwAty modify = Robolectric.buildActivity(ModifyPwAty.class, next).setup().get();
        ((EditText) modify.findViewById(R.id.ed_pw)).setText("newpass1");
        ((EditText) modify.findViewById(R.id.ed_pw_again)).setText("newpass1");
        modify.findViewById(R.id.btn_sure).performClick();

        ShopServer.Seen sent = shop.awaitRequest("index.php/Api/users/rePwd");
        // The reset reply is handled asynchronously, so the test polls until a new activity is
        // started; peek leaves the intent queued, so getNextStartedActivity below still returns
        // it.
        shop.await(() -> shadowOf(modify).peekNextStartedActivity() != null);
        assertEquals("13700137000", sent.fields.get("userPhone"));
        assertEquals("newpass1", sent.fields.get("loginPwd"));
        assertEquals("654321", sent.fields.get("mobileCode"));
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(modify).getNextStartedActivity();
        assertEquals(LoginAty.class.getName(), back.getComponent().getClassName());
        // Of the two new-password fields, the matching value is the one expected to be stored
        // under the "password" preference key.
        assertEquals("newpass1", PreferenceUtils.getPrefString(modify, "password", ""));

        // Login rebuilt from the returned intent should show the phone but leave the password
        // field blank, even though a password was just saved.
        LoginAty again = Robolectric.buildActivity(LoginAty.class, back).setup().get();
        assertEquals("13700137000", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.et_pw)).getText().toString());
    }
}
