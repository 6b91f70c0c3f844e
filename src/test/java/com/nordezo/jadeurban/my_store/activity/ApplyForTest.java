/*
 * Drives the two store application forms under Robolectric. Each test registers replies per
 * request path on a ShopRule, acts on the views through the Ui helpers, and then reads back the
 * requests the form sent. The open helper runs first in every test: it sets the token, registers
 * the area tree, the shop-auth reply and both submit replies, starts the activity and fills the
 * three contact fields both forms share. pickArea and pickPhoto then walk the cascading area
 * popups and the one-picture upload. After that, tv_editor submits, and the test checks the sent
 * fields and where the activity goes next.
 */
package com.nordezo.jadeurban.my_store.activity;

import static com.nordezo.jadeurban.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.bean.DepositData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.photos.activity.MultiImageSelectorActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;

import java.util.*;

/** Opening a store as a company (InApplyForAty) or a person (PersonInApplyForAty), from the tab's apply buttons. */
@RunWith(RobolectricTestRunner.class)
public class ApplyForTest {
    /**
     * Package-visible so StoreSettingsTest can reuse the area endpoint and areas() for its address
     * screen.
     */
    static final String AREAS = "index.php/Api/Public/getAreas", UPLOAD = "index.php/Api/Public/uploadPic";
    private static final String COMPANY = "index.php/Api/Shops/openCompShop", PERSON = "index.php/Api/Shops/openPerShop";
    @Rule public ShopRule shop = new ShopRule();

    /**
     * Builds a three-level area tree: one province (53), its one city (5301) and two districts,
     * Wuhua (530102) at index 0 and Panlong (530103) at index 1. Child levels are keyed by the
     * parentId suffix on the path.
     */
    static void areas(ShopRule shop) throws Exception {
        shop.reply(AREAS, "{code:1,data:[{areaId:'53',areaName:'Yunnan'}]}");
        shop.reply(AREAS + "&parentId=53", "{code:1,data:[{areaId:'5301',areaName:'Kunming'}]}");
        shop.reply(AREAS + "&parentId=5301", "{code:1,data:[{areaId:'530102',areaName:'Wuhua'},{areaId:'530103',areaName:'Panlong'}]}");
    }

    private <T extends Activity> T open(Class<T> form, String auth, Intent intent) throws Exception {
        // The token is set before the activity starts, and the company submit later sends it back
        // as the token field.
        MyApp.getInstance().setToken("t1");
        areas(shop);
        // The auth reply decides whether the form starts empty. "{code:0}" leaves it blank, while
        // a reply with data fills the ID number, photos and area, as
        // rejectedPersonReappliesWithTheFormFilledAsBefore shows.
        shop.reply("index.php/api/shops/getShopAuth", auth);
        // Both submit endpoints get a success reply, so the same helper serves either form.
        shop.reply(COMPANY, "{code:1}");
        shop.reply(PERSON, "{code:1}");
        T aty = Robolectric.buildActivity(form, intent).setup().get();
        shop.awaitRequest("index.php/api/shops/getShopAuth");
        shop.awaitRequest(AREAS);
        type(aty, R.id.edit_name, "Lin Wei");
        type(aty, R.id.edit_phone, "13800138000");
        type(aty, R.id.edit_address, "1 Stone St");
        return aty;
    }

    /**
     * Each popup choice triggers the next level's request, so the province and city picks are each
     * followed by awaiting the parentId=53 and parentId=5301 requests before the next popup is
     * opened. District 0 is Wuhua and 1 is Panlong.
     */
    private void pickArea(Activity aty, int district) throws Exception {
        click(aty, R.id.tv_province);
        pickInPopup(0);
        shop.awaitRequest(AREAS + "&parentId=53");
        click(aty, R.id.tv_city);
        pickInPopup(0);
        shop.awaitRequest(AREAS + "&parentId=5301");
        click(aty, R.id.tv_area);
        pickInPopup(district);
    }

    /** Taps a photo, answers the picker with one picture and waits until its upload shows the photo's delete mark. */
    private void pickPhoto(Activity aty, int photo, int delete, String path) throws Exception {
        // The reply's picPath is the full server path, e.g. "up/lic.jpg", and that path is what
        // the form later submits.
        shop.reply(UPLOAD, "{code:1,data:{picPath:'" + path + "'}}");
        click(aty, photo);
        ShadowActivity.IntentForResult pick = shadowOf(aty).getNextStartedActivityForResult();
        // The picker must be MultiImageSelectorActivity, started with request code 10086 and a
        // max_select_count of 1.
        assertEquals(MultiImageSelectorActivity.class.getName() + " 10086 1", pick.intent.getComponent().getClassName()
                + " " + pick.requestCode + " " + pick.intent.getIntExtra("max_select_count", 0));
        // substring(3) drops the three-character "up/" prefix, so "up/lic.jpg" is handed back as
        // the local pick "lic.jpg".
        shadowOf(aty).receiveResult(pick.intent, Activity.RESULT_OK, picked(path.substring(3)));
        // The upload completes asynchronously, so the test polls until the slot's delete mark
        // shows.
        shop.await(() -> shown(aty, delete));
    }

    @Test
    public void companyPicksItsAreaAndLicenceAndApplies() throws Exception {
        InApplyForAty aty = open(InApplyForAty.class, "{code:0}", new Intent());
        // District index 1 selects Panlong, so the submit below carries districtId 530103.
        pickArea(aty, 1);
        assertEquals("Yunnan Kunming Panlong", text(aty, R.id.tv_province) + " " + text(aty, R.id.tv_city) + " " + text(aty, R.id.tv_area));
        type(aty, R.id.edit_enterprise_name, "Jade Ltd");
        type(aty, R.id.edit_enterprise_code, "91530100");
        type(aty, R.id.edit_enterprise_address, "2 Jade Rd");
        click(aty, R.id.rel_upload_photo);
        pickPhoto(aty, R.id.img_photo_1, R.id.img_delete_1, "up/lic.jpg");
        // The licence picture is uploaded with width 480 and height 640.
        assertEquals("480|640", join(shop.seen(UPLOAD).fields, "width", "height"));
        click(aty, R.id.tv_editor);
        // The submit carries the token, the contact fields, the three area ids and names, the
        // company's name, code and address, and the uploaded licence path.
        assertEquals("t1|Lin Wei|13800138000|53|5301|530103|Yunnan|Kunming|Panlong|1 Stone St|Jade Ltd|91530100|2 Jade Rd|up/lic.jpg",
                join(shop.awaitRequest(COMPANY).fields, "token", "fullName", "phone", "provinceId", "cityId", "districtId",
                        "province", "city", "district", "address", "company", "companyNum", "companyAddress", "companyImg"));
                        shop.assertHttps("index.php/api/shops/getShopAuth", UPLOAD, COMPANY);
        // After a successful submit, the company form opens CashDepositAty and sets result code 9.
        assertEquals(CashDepositAty.class.getName() + " 9", shadowOf(aty).getNextStartedActivity().getComponent().getClassName()
                + " " + shadowOf(aty).getResultCode());
    }

    @Test
    public void companyWithAnInvalidPhoneIsRefused() throws Exception {
        InApplyForAty aty = open(InApplyForAty.class, "{code:0}", new Intent());
        // A seven-digit number is refused as a store phone: the form toasts
        // tv_input_store_phone_err and the company endpoint never sees a request.
        type(aty, R.id.edit_phone, "5550101");
        click(aty, R.id.tv_editor);
        assertEquals(aty.getString(R.string.tv_input_store_phone_err), toast());
        assertNull(shop.seen(COMPANY));
    }

    @Test
    public void personAppliesWithItsThreeIdPhotos() throws Exception {
        PersonInApplyForAty aty = open(PersonInApplyForAty.class, "{code:0}", new Intent());
        // District index 0 selects Wuhua (530102).
        pickArea(aty, 0);
        type(aty, R.id.edit_sfz_number, "53010219900101123X");
        click(aty, R.id.rel_upload_sfz_photo);
        click(aty, R.id.rel_upload_rcsfz_photo);
        pickPhoto(aty, R.id.img_photo_1, R.id.img_delete_1, "up/a.jpg");
        pickPhoto(aty, R.id.img_photo_2, R.id.img_delete_2, "up/b.jpg");
        pickPhoto(aty, R.id.img_photo_3, R.id.img_delete_3, "up/c.jpg");
        click(aty, R.id.tv_editor);
        // The first two uploads go out as a JSON array in cardImg, and the third alone as
        // userCardImg.
        assertEquals("Lin Wei|13800138000|53010219900101123X|530102|Wuhua|[\"up/a.jpg\",\"up/b.jpg\"]|up/c.jpg",
                join(shop.awaitRequest(PERSON).fields, "fullName", "phone", "cardNum", "districtId", "district", "cardImg", "userCardImg"));
                shop.assertHttps("index.php/api/shops/getShopAuth", UPLOAD, PERSON);
        // Without a cash_deposit_level extra, the person form also moves on to CashDepositAty
        // after submitting.
        assertEquals(CashDepositAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedIdPhotoUploadShowsNoPhoto() throws Exception {
        PersonInApplyForAty aty = open(PersonInApplyForAty.class, "{code:0}", new Intent());
        // Registered after open, this code:0 upload reply is the one the picked photo meets.
        shop.reply(UPLOAD, "{code:0}");
        click(aty, R.id.rel_upload_sfz_photo);
        click(aty, R.id.img_photo_1);
        ShadowActivity.IntentForResult pick = shadowOf(aty).getNextStartedActivityForResult();
        shadowOf(aty).receiveResult(pick.intent, Activity.RESULT_OK, picked("a.jpg"));
        shop.awaitRequest(UPLOAD);
        assertEquals(aty.getString(R.string.text_upload_img), toast());
        // A refused upload toasts text_upload_img and leaves the slot's delete mark hidden.
        assertFalse(shown(aty, R.id.img_delete_1));
    }

    @Test
    public void rejectedPersonReappliesWithTheFormFilledAsBefore() throws Exception {
        // This auth reply prefills shop id 5, the ID number, the three photos and the full area.
        // The activity therefore asks for Kunming's districts on its own, and the test only has to
        // submit.
        PersonInApplyForAty aty = open(PersonInApplyForAty.class, "{code:1,data:{shopId:'5',cardNum:'53010219900101123X',"
                + "cardImg:['up/a.jpg','up/b.jpg'],userCardImg:'up/c.jpg',areaId1:'53',areaId2:'5301',areaId3:'530102',"
                + "province:'Yunnan',city:'Kunming',district:'Wuhua'}}", new Intent().putExtra("cash_deposit_level", new DepositData()));
        shop.awaitRequest(AREAS + "&parentId=5301");
        click(aty, R.id.tv_editor);
        assertEquals("5|Kunming|Wuhua|530102|[\"up/a.jpg\",\"up/b.jpg\"]|up/c.jpg",
                join(shop.awaitRequest(PERSON).fields, "shopId", "city", "district", "districtId", "cardImg", "userCardImg"));
        // With a DepositData extra present, a successful submit finishes the activity instead of
        // opening CashDepositAty.
        assertNull("a shop with a deposit goes back to the tab", shadowOf(aty).getNextStartedActivity());
        assertTrue(aty.isFinishing());
    }

    @Test
    public void personIdNumberMustHave18Characters() throws Exception {
        // The prefilled ID number has only 10 characters, so submit toasts tv_store_sfz_length_err
        // and nothing reaches the person endpoint.
        PersonInApplyForAty aty = open(PersonInApplyForAty.class, "{code:1,data:{cardNum:'5301021990',areaId1:'53',areaId2:'5301',areaId3:'530102'}}", new Intent());
        click(aty, R.id.tv_editor);
        assertEquals(aty.getString(R.string.tv_store_sfz_length_err), toast());
        assertNull(shop.seen(PERSON));
    }

    @Test
    public void personWithAnEmptyPhoneIsAskedForIt() throws Exception {
        PersonInApplyForAty aty = open(PersonInApplyForAty.class, "{code:0}", new Intent());
        // An empty phone gets tv_store_phone_err, a different message from the company form's
        // invalid-phone error.
        type(aty, R.id.edit_phone, "");
        click(aty, R.id.tv_editor);
        assertEquals(aty.getString(R.string.tv_store_phone_err), toast());
    }
}
