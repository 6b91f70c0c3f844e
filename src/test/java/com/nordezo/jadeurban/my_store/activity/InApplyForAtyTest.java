package com.nordezo.jadeurban.my_store.activity;

import static com.nordezo.jadeurban.my_store.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.photos.activity.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/** Opening a store as a company, from the tab's btn_company. */
@RunWith(RobolectricTestRunner.class)
public class InApplyForAtyTest {
    static final String AREAS = "index.php/Api/Public/getAreas";
    private static final String OPEN = "index.php/Api/Shops/openCompShop";
    @Rule public ShopRule shop = new ShopRule();
    private InApplyForAty aty;

    /** Provinces, cities and districts as the area pickers load them. */
    static void areas(ShopRule shop) throws Exception {
        shop.reply(AREAS, "{code:1,data:[{areaId:'53',areaName:'Yunnan'}]}");
        shop.reply(AREAS + "&parentId=53", "{code:1,data:[{areaId:'5301',areaName:'Kunming'}]}");
        shop.reply(AREAS + "&parentId=5301", "{code:1,data:[{areaId:'530102',areaName:'Wuhua'},{areaId:'530103',areaName:'Panlong'}]}");
    }

    /** Picks province, city and the district at position in the three popups. */
    static void pickArea(ShopRule shop, Activity aty, int district) throws Exception {
        click(aty, R.id.tv_province);
        pickInPopup(0);
        shop.awaitRequest(AREAS + "&parentId=53");
        click(aty, R.id.tv_city);
        pickInPopup(0);
        shop.awaitRequest(AREAS + "&parentId=5301");
        click(aty, R.id.tv_area);
        pickInPopup(district);
    }

    /** Hands the picker's answer back for the photo view clicked (the picker asked for one picture). */
    static void pickPhoto(Activity aty, int photo, String file) throws Exception {
        click(aty, photo);
        ShadowActivity shadow = shadowOf(aty);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName() + " 10086 1", pick.intent.getComponent().getClassName()
                + " " + pick.requestCode + " " + pick.intent.getIntExtra("max_select_count", 0));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(picture(file)))));
    }

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().setToken("t1");
        areas(shop);
        shop.reply(OPEN, "{code:1,info:'ok'}");
        aty = Robolectric.buildActivity(InApplyForAty.class, new Intent()).setup().get();
        shop.awaitRequest("index.php/api/shops/getShopAuth");
        shop.awaitRequest(AREAS);
        type(aty, R.id.edit_name, "Lin Wei");
        type(aty, R.id.edit_phone, "13800138000");
        type(aty, R.id.edit_address, "1 Stone St");
        type(aty, R.id.edit_enterprise_name, "Green Jade Ltd");
        type(aty, R.id.edit_enterprise_code, "91530100");
        type(aty, R.id.edit_enterprise_address, "2 Jade Rd");
    }

    @Test
    public void companyPicksItsAreaAndLicenceAndApplies() throws Exception {
        pickArea(shop, aty, 1);
        assertEquals("Yunnan Kunming Panlong", text(aty, R.id.tv_province) + " " + text(aty, R.id.tv_city) + " " + text(aty, R.id.tv_area));
        click(aty, R.id.rel_upload_photo);
        assertTrue(shown(aty, R.id.rel_photo));
        shop.reply("index.php/Api/Public/uploadPic", "{code:1,data:{picPath:'up/lic.jpg'}}");
        pickPhoto(aty, R.id.img_photo_1, "lic.png");
        assertEquals("480|640", join(shop.awaitRequest("index.php/Api/Public/uploadPic").fields, "width", "height"));
        assertTrue(shown(aty, R.id.img_delete_1));

        click(aty, R.id.tv_editor);
        assertEquals("t1|Lin Wei|13800138000|53|5301|530103|Yunnan|Kunming|Panlong|1 Stone St|Green Jade Ltd|91530100|2 Jade Rd|up/lic.jpg|null",
                join(shop.awaitRequest(OPEN).fields, "token", "fullName", "phone", "provinceId", "cityId", "districtId",
                        "province", "city", "district", "address", "company", "companyNum", "companyAddress", "companyImg", "shopId"));
        assertEquals(CashDepositAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
        assertEquals(9, shadowOf(aty).getResultCode());
        assertTrue(aty.isFinishing());
    }

    @Test
    public void invalidPhoneIsRefused() throws Exception {
        type(aty, R.id.edit_phone, "5550101");
        click(aty, R.id.tv_editor);
        assertEquals(aty.getString(R.string.tv_input_store_phone_err), toast());
        assertNull(shop.seen(OPEN));
    }

    @Test
    public void licenceIsNeededAndItsDeleteTakesItAway() throws Exception {
        pickArea(shop, aty, 0);
        shop.reply("index.php/Api/Public/uploadPic", "{code:1,data:{picPath:'up/lic.jpg'}}");
        click(aty, R.id.rel_upload_photo);
        pickPhoto(aty, R.id.img_photo_1, "lic.png");
        shop.awaitRequest("index.php/Api/Public/uploadPic");
        click(aty, R.id.img_delete_1);
        click(aty, R.id.tv_editor);
        assertEquals(aty.getString(R.string.tv_store_com_pic_err), toast());
        assertNull(shop.seen(OPEN));
    }
}
