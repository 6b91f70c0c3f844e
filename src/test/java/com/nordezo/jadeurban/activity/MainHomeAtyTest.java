package com.nordezo.jadeurban.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.busin_circle.activity.FriendsAty;
import com.nordezo.jadeurban.busin_circle.fragment.BusinCircle_fragment2;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.management_center.fragment.ManageMentCenterFragment;
import com.nordezo.jadeurban.market.fragment.Market_Fragment;
import com.nordezo.jadeurban.my_store.activity.UploadGoodsAty;
import com.nordezo.jadeurban.my_store.fragment.InApply_fragment;
import com.nordezo.jadeurban.setting.activity.SettingAty;
import com.nordezo.jadeurban.shopCar.activity.ShopCarAty;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainHomeAtyTest {

    @Rule
    public ShopRule shop = new ShopRule();

    private ActivityController<MainHomeAty> controller;
    private MainHomeAty main;

    /** The session LoginAty leaves, and the answers MainHomeAty asks for at start. */
    @Before
    public void setUp() throws Exception {
        // These session values are what MainHomeAty reads; the token "t1" is what the tests expect
        // the allSum and softVersion requests to carry.
        MyApp app = MyApp.getInstance();
        app.setToken("t1");
        app.setUserId(5);
        app.setUserType("1");
        app.setShopStatus("1");
        app.setShopId("3");
        app.setRongToken("rt5");
        // The badges the tests check follow from these counts. For example, cartCount 3 becomes
        // the cart badge text, and newFriendsSum 4 reaches FriendsAty as item_count.
        shop.reply("index.php/Api/public/allSum", "{\"code\":1,\"data\":{\"cartCount\":3,\"sysMsgListSum\":2,"
                + "\"newFriendsSum\":4,\"userOrderSum\":{\"nopay\":1},\"shopOrderSum\":{}}}");
        // Tests that need an update offered overwrite this answer with another version before
        // calling start().
        shop.reply("index.php/Api/Index/softVersion", "{\"code\":1,\"data\":{\"version\":\"1.0.0\"}}");
    }

    private void start() throws Exception {
        // The allSum answer is handled on the looper after setup() returns, so the wait on the
        // cart badge is what lets the badge assertions see the answer's counts.
        controller = Robolectric.buildActivity(MainHomeAty.class).setup();
        main = controller.get();
        shop.await(() -> shown(R.id.tv_car_count));
    }

    @After
    public void tearDown() {
        // controller stays null when a test fails before start(), and then there is no activity to
        // take down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private boolean shown(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Switches to a tab; returns the title it shows once its fragment is on screen. */
    private String tab(int radio, Class<?> type) {
        // Idling runs the posted fragment transaction; without it the tab's fragment would not yet
        // count as visible.
        main.findViewById(radio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean visible = false;
        // Any visible fragment of the given type passes, whatever other fragments the manager
        // holds.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            visible |= type.isInstance(fragment) && fragment.isVisible();
        }
        assertTrue(type.getSimpleName(), visible);
        return ((TextView) main.findViewById(R.id.tv_main_title)).getText().toString();
    }

    private String next() {
        // Each call takes the next recorded started intent in order, and it throws
        // NullPointerException when none was started.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabsSwitchTheTitleBarAndItsButtonsOpenTheirScreens() throws Exception {
        start();
        assertEquals("Business circle", tab(R.id.radio_rexun, BusinCircle_fragment2.class));
        assertTrue(!shown(R.id.edit_seach) && shown(R.id.tv_main_businCircle));
        main.findViewById(R.id.tv_main_businCircle).performClick();
        Intent friends = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendsAty.class.getName(), friends.getComponent().getClassName());
        // 4 is newFriendsSum from the allSum answer in setUp().
        assertEquals(4, friends.getIntExtra("item_count", 0));

        assertEquals("My store", tab(R.id.radio_relan, InApply_fragment.class));
        main.findViewById(R.id.tv_main_upload).performClick();
        assertEquals(UploadGoodsAty.class.getName(), next());

        assertEquals("Me", tab(R.id.radio_rebi, ManageMentCenterFragment.class));
        assertTrue(shown(R.id.tv_message_hint4));
        main.findViewById(R.id.img_main_setting).performClick();
        assertEquals(SettingAty.class.getName(), next());

        tab(R.id.radio_remai, Market_Fragment.class);
        assertTrue(shown(R.id.edit_seach) && !shown(R.id.tv_main_title) && !shown(R.id.img_main_setting));
    }

    @Test
    public void cartAndMessageBadgesComeFromTheAllSumAnswer() throws Exception {
        start();
        assertEquals("t1", shop.seen("index.php/Api/public/allSum").fields.get("token"));
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_car_count)).getText().toString());
        assertTrue(shown(R.id.tv_car_count) && shown(R.id.tv_message_hint2) && shown(R.id.tv_message_hint3));
        assertTrue(!shown(R.id.tv_message_hint1) && !shown(R.id.tv_message_hint4));
        main.findViewById(R.id.img_shop_car).performClick();
        assertEquals(ShopCarAty.class.getName(), next());
    }

    @Test
    public void aNewerVersionOnTheServerOffersTheUpdate() throws Exception {
        shop.reply("index.php/Api/Index/softVersion", "{\"code\":1,\"data\":{\"version\":\"1.2.0\","
                + "\"content\":\"Faster search\",\"downloadUrl\":\"http://shop.example/app.apk\"}}");
        start();
        // The update dialog comes from the softVersion answer, and start()'s wait on the cart
        // badge does not ensure that answer has been handled yet.
        shop.await(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Faster search", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        assertEquals(main.getString(R.string.text_app_version), ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void sameVersionAsTheAppShowsNoUpdateDialog() throws Exception {
        shop.reply("index.php/Api/Index/softVersion", "{\"code\":1,\"data\":{\"version\":\"1.0.0\","
                + "\"content\":\"Faster search\",\"downloadUrl\":\"http://shop.example/download/app.apk\"}}");
        start();
        // awaitRequest returns only after the answer has been handled, so a missing dialog here is
        // not a race with a late reply. Dialogs without btn_pos still pass the check below.
        assertEquals("t1", shop.awaitRequest("index.php/Api/Index/softVersion").fields.get("token"));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNull(dialog.findViewById(R.id.btn_pos));
        }
    }

    @Test
    public void twoBacksLeaveTheApp() throws Exception {
        start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only shows the toast and starts no screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Idling runs what the second press posted, which the next two checks find as a
        // home-category intent followed by a start of MainHomeAty.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(MainHomeAty.class.getName(), next());
    }
}
