/*
 * Covers the store settings screen, which loads the store's configuration at start and shows its
 * name, phone and address. setUp sets the token and shop id 8, registers the config reply and
 * waits for the request, so each test begins with a loaded store. Each setting row starts its own
 * screen for a result. When that result comes back, the screen requests the config again and
 * redraws, which the row-table test proves by registering the config under a new name each round.
 * A config reply with code 0 leaves the store unloaded, and then promote and QR code open nothing.
 */
package com.nordezo.jadeurban.my_store.activity;

import static com.nordezo.jadeurban.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.*;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.bean.DepositData;
import com.nordezo.jadeurban.management_center.bean.AddressBean;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import android.graphics.Bitmap;
import android.net.Uri;
import java.util.Map;
import cn.sharesdk.onekeyshare.OnekeyShare;

/** Store settings, opened from the tab's shop header (rel_top). */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailsAtyTest {
    private static final String CONFIG = "index.php/Api/Shops/getShopConfig";
    @Rule public ShopRule shop = new ShopRule();
    private StoreDetailsAty aty;

    /**
     * Registers the config reply with the given shop name and every other value fixed, so a
     * changed tv_store_name shows that a reload happened.
     */
    private void config(String name) throws Exception {
        shop.reply(CONFIG, "{code:1,data:{shopId:'8',shopName:'" + name + "',shopTel:'13800138000',shopAddress:'1 Stone St',"
                + "areaId3:'530102',templateId:2,listStyle:1,openResale:'1',depositId:1,depositMoney:2000,shopImg:'s/8.png',"
                + "shopUrl:'http://jade.example/s/8',shopQrcode:'http://jade.example/qr/8.png'}}");
    }

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().setToken("t1");
        MyApp.getInstance().setShopId("8");
        config("Jade Co");
        aty = Robolectric.buildActivity(StoreDetailsAty.class).setup().get();
        shop.awaitRequest(CONFIG);
    }

    @Test
    public void eachSettingOpensWithItsValueAndComesBackWithTheNewOne() throws Exception {
        assertEquals("Jade Co|13800138000|1 Stone St", text(aty, R.id.tv_store_name) + "|" + text(aty, R.id.tv_phone) + "|" + text(aty, R.id.tv_address));
        // Each row lists the view tapped, the screen it must start, the result code fed back, the
        // extra key, and the value expected in that extra.
        Object[][] rows = {
                {R.id.rel_store_name, StoreNameAty.class, 3, "strotName", "Jade Co"},
                {R.id.lin_phoneNum, PhoneNumAty.class, 5, "phoneNumber", "13800138000"},
                {R.id.rel_contact_address, ContactAddressAty.class, 2, "address", "530102"},
                {R.id.tv_store_template, StoreTempLateAty.class, 12, "current_template_id", 2},
                {R.id.tv_show_form, BabyShowStyleAty.class, 6, "listStyle", 1},
                {R.id.tv_resale_persmission, ResalePermissionsAty.class, 7, "isResale", "1"},
                {R.id.tv_cash_deposit, CashDepositAty.class, 8, "cash_deposit_level", 2000.0}};
        for (int i = 0; i < rows.length; i++) {
            click(aty, (Integer) rows[i][0]);
            ShadowActivity.IntentForResult next = shadowOf(aty).getNextStartedActivityForResult();
            assertEquals(((Class<?>) rows[i][1]).getName(), next.intent.getComponent().getClassName());
            Object value = next.intent.getExtras().get((String) rows[i][3]);
            // Two extras are objects. The address is compared by its areaId3 and the deposit by
            // its money, so depositMoney 2000 from the config arrives as the double 2000.0.
            value = value instanceof AddressBean ? ((AddressBean) value).areaId3 : value instanceof DepositData ? ((DepositData) value).money : value;
            assertEquals(rows[i][4], value);
            final String name = "Shop " + i;
            // A fresh config named "Shop i" is registered before the result is delivered. The
            // screen can only show that name if the result triggered a new config request.
            config(name);
            shadowOf(aty).receiveResult(next.intent, (Integer) rows[i][2], new Intent());
            shop.await(() -> name.equals(text(aty, R.id.tv_store_name)));
        }
    }

    @Test
    public void iconIsPickedFromTheAlbumCroppedUploadedAndSaved() throws Exception {
        shop.reply("index.php/Api/Public/uploadPic", "{code:1,data:{picPath:'up/icon.jpg'}}");
        shop.reply("index.php/Api/Shops/modifyShopImg", "{code:1}");
        click(aty, R.id.rel_store_name);
        shadowOf(aty).getNextStartedActivity();
        click(aty, R.id.rel_marker_icon);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_content)).performItemClick(null, 1, 0);
        ShadowActivity shadow = shadowOf(aty);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // Item 1 of the icon dialog's list starts an ACTION_PICK with no component and request
        // code 10.
        assertEquals(Intent.ACTION_PICK + " null 10", pick.intent.getAction() + " " + pick.intent.getComponent() + " " + pick.requestCode);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The picked image goes to the system crop action with request code 11, and the crop's
        // 20x20 bitmap is what gets uploaded.
        assertEquals("com.android.camera.action.CROP 11", crop.intent.getAction() + " " + crop.requestCode);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        // The upload reports 150 by 150, regardless of the 20x20 bitmap the crop returned.
        assertEquals("150|150", join(shop.awaitRequest("index.php/Api/Public/uploadPic").fields, "width", "height"));
        // The uploaded path is then saved as the shop image, together with the token and shop id
        // set in setUp.
        assertEquals("t1|8|up/icon.jpg", join(shop.awaitRequest("index.php/Api/Shops/modifyShopImg").fields, "token", "shopId", "shopImg"));
        shop.assertHttps(CONFIG, "index.php/Api/Public/uploadPic", "index.php/Api/Shops/modifyShopImg");
        assertEquals(aty.getString(R.string.text_edit_info_success), toast());
    }

    @Test
    public void promoteAndQrCodeOpenNothingWhileTheStoreIsNotLoaded() throws Exception {
        // Overrides the setUp config reply with code 0, and a second activity is built so it
        // starts from that failed load.
        shop.reply(CONFIG, "{code:0}");
        StoreDetailsAty empty = Robolectric.buildActivity(StoreDetailsAty.class).setup().get();
        shop.awaitRequest(CONFIG);
        click(empty, R.id.tv_store_generalize);
        // With no loaded store, nothing is shared and the QR code screen is not started.
        assertNull(OnekeyShare.getLastShown());
        click(empty, R.id.tv_QR_code);
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    @Test
    public void storeIsPromotedItsQrCodeSharedAndItsPageOpened() {
        click(aty, R.id.tv_store_generalize);
        Map<String, Object> shared = OnekeyShare.getLastShown();
        // Promotion shares the config's shop name as title and its shopUrl as link.
        assertEquals("Jade Co http://jade.example/s/8", shared.get("title") + " " + shared.get("url"));
        click(aty, R.id.tv_QR_code);
        // The QR code screen is built from the intent the settings screen started. Its share puts
        // a bracketed prefix before the shop name and sends shopQrcode as the image.
        click(Robolectric.buildActivity(MyTwoCodeAty.class, shadowOf(aty).getNextStartedActivity()).setup().get(), R.id.tv_share);
        shared = OnekeyShare.getLastShown();
        assertEquals("【Jade Urban】Jade Co|http://jade.example/qr/8.png|http://jade.example/s/8",
                shared.get("text") + "|" + shared.get("imageUrl") + "|" + shared.get("url"));
        click(aty, R.id.btn_my_stor);
        Intent page = shadowOf(aty).getNextStartedActivity();
        // The store page receives the shop id as a string extra.
        assertEquals(StoreHomeAty.class.getName() + " 8", page.getComponent().getClassName() + " " + page.getStringExtra("shopId"));
        click(aty, R.id.tv_freight_setting);
        assertEquals(SetFreightAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
    }
}
