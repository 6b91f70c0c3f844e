/*
 * Tests the profile screen: fields loaded on start, name and sex changes saved through the edit
 * call, the links to the address and password screens, and a new photo that is picked, passed
 * through a second activity, uploaded and then saved as the profile photo. setUp registers answers
 * for the profile and save calls and waits for the profile, so each test starts from the loaded
 * values.
 */
package com.nordezo.jadeurban.management_center.activity;

import static com.nordezo.jadeurban.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import com.lee.wheel.widget.WheelViewCalendar;
import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.setting.activity.ModifyPassWordAty;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class UserInfoAtyTest {
    /**
     * Each save goes through this one call carrying all profile fields.
     */
    private static final String SAVE = "index.php/Api/Users/editProfile";

    @Rule
    public ShopRule shop = new ShopRule();

    private UserInfoAty aty;

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().setToken("t1");
        shop.reply("index.php/Api/Users/profile", "{code:1,data:{userName:'JadeLover88',userSex:'1',userPhone:'13800138000',userPhoto:'up/a.jpg'}}");
        shop.reply(SAVE, "{code:1}");
        aty = Robolectric.buildActivity(UserInfoAty.class).setup().get();
        shop.awaitRequest("index.php/Api/Users/profile");
    }

    @Test
    public void nameAndSexAreChangedAndSaved() throws Exception {
        // The loaded name shows cut to its first seven characters, and sex code 1 shows as Male.
        assertEquals("JadeLov|Male|13800138000", text(aty, R.id.et_nickname) + "|" + text(aty, R.id.tv_sex) + "|" + text(aty, R.id.tv_phone));
        type(aty, R.id.et_nickname, "Jade");
        click(aty, R.id.rel_sex);
        Dialog sex = ShadowDialog.getLatestDialog();
        ((WheelViewCalendar) sex.findViewById(R.id.wheel_hours)).setSelection(2);
        // Lets the wheel settle on the new row before finish reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        sex.findViewById(R.id.tv_sel_finish).performClick();
        assertEquals("Female", text(aty, R.id.tv_sex));
        click(aty, R.id.tv_editor);
        // Unchanged fields go back as loaded, photo path included.
        assertEquals("Jade|2|13800138000|up/a.jpg", join(shop.awaitRequest(SAVE).fields, "userName", "userSex", "userPhone", "userPhoto"));
        assertTrue(aty.isFinishing());
    }

    @Test
    public void addressesAndPasswordChangeOpenAndANewPhotoIsUploadedAndSaved() throws Exception {
        click(aty, R.id.tv_delivery_address);
        assertEquals(AddressManageAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
        click(aty, R.id.tv_modify_pw);
        assertEquals(ModifyPassWordAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
        shop.reply("index.php/Api/Public/uploadPic", "{code:1,data:{picPath:'up/new.jpg'}}");
        click(aty, R.id.rel_icon);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_content)).performItemClick(null, 1, 0);
        ShadowActivity shadow = shadowOf(aty);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // The pick is an implicit ACTION_PICK intent with no component set.
        assertEquals(Intent.ACTION_PICK + " null", pick.getAction() + " " + pick.getComponent());
        // Returns an image content URI, after which the screen starts a second activity for a
        // result.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        // The second result's bitmap is uploaded with a width of 100.
        assertEquals("100", shop.awaitRequest("index.php/Api/Public/uploadPic").fields.get("width"));
        // The uploaded path is saved as the profile photo right after the upload, with no further
        // tap.
        assertEquals("up/new.jpg", shop.awaitRequest(SAVE).fields.get("userPhoto"));
    }

    @Test
    public void emptyNicknameIsNotSaved() {
        type(aty, R.id.et_nickname, "");
        click(aty, R.id.tv_editor);
        assertEquals("Please enter a nickname", toast());
        // The empty name is caught before any save request.
        assertNull(shop.seen(SAVE));
    }
}
