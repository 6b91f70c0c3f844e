/*
 * Checks the change-password form opened from user info without extras. A valid change sends the
 * session token with old, new and repeated passwords, blanks the saved password and moves to
 * login. Too-short passwords and a mismatched repeat are refused in the field itself, which is
 * cleared and given a hint, and no request is sent. The submit helper fills all three fields and
 * taps confirm; assertRefused checks the aftermath.
 */
package com.nordezo.jadeurban.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ModifyPassWordAtyTest {

    private static final String PATH = "index.php/Api/users/modifyPassword";

    @Rule
    public ShopRule shop = new ShopRule();

    private ModifyPassWordAty aty;

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().setToken("t1");
        shop.reply(PATH, "{\"code\":1,\"info\":\"ok\"}");
        // as UserInfoAty's tv_modify_pw opens it, with no extras
        aty = Robolectric.buildActivity(ModifyPassWordAty.class).setup().get();
    }

    private EditText field(int id) {
        return (EditText) aty.findViewById(id);
    }

    /**
     * Fills old, new and repeated passwords in that order, then taps confirm; each refusal test
     * changes only one value from the valid set.
     */
    private void submit(String old, String pw, String again) throws Exception {
        field(R.id.ed_old_pw).setText(old);
        field(R.id.ed_new_pw).setText(pw);
        field(R.id.ed_new_pw_again).setText(again);
        aty.findViewById(R.id.btn_sure).performClick();
    }

    /**
     * Gives any request or hint time to appear, then expects the named field to be cleared with
     * the hint set as its placeholder and no request recorded for the endpoint.
     */
    private void assertRefused(int id, String hint) throws Exception {
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals("", field(id).getText().toString());
        assertEquals(hint, field(id).getHint().toString());
        assertNull(shop.seen(PATH));
    }

    @Test
    public void changedPasswordLeadsToLoginWithThePasswordEmpty() throws Exception {
        // A saved password is stored first so the test can show that a successful change replaces
        // it with an empty string.
        PreferenceUtils.setPrefString(aty, "password", "old123");
        submit("old123", "new456", "new456");
        ShopServer.Seen sent = shop.awaitRequest(PATH);
        assertEquals("t1", sent.fields.get("token"));
        assertEquals("old123", sent.fields.get("oldPwd"));
        assertEquals("new456", sent.fields.get("newPwd"));
        assertEquals("new456", sent.fields.get("reNewPwd"));
        // The toast text is expected to come from the app, not the server, whose reply info is
        // only "ok".
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        // The default here is null, so reading "" proves the key was written as empty, not
        // removed.
        assertEquals("", PreferenceUtils.getPrefString(aty, "password", null));
        assertEquals(LoginAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
        assertTrue(aty.isFinishing());
    }

    @Test
    public void shortOldPasswordIsRefused() throws Exception {
        submit("old", "new456", "new456");
        // "old" has 3 characters, below the 6 minimum, so the old-password field is rejected
        // first.
        assertRefused(R.id.ed_old_pw, "Password must be 6 to 20 characters");
    }

    @Test
    public void shortNewPasswordIsRefusedThoughRepeated() throws Exception {
        submit("old123", "new45", "new45");
        // "new45" has 5 characters; the length rule fails even though both new fields agree.
        assertRefused(R.id.ed_new_pw, "Password must be 6 to 20 characters");
    }

    @Test
    public void differentRepeatIsRefused() throws Exception {
        submit("old123", "new456", "new457");
        // Both new values are 6 characters and pass length, so only the mismatch is left to reject
        // the repeat field.
        assertRefused(R.id.ed_new_pw_again, "Passwords do not match");
    }
}
