/*
 * Covers each screen the store settings start. Each screen is built with its current value as an
 * extra plus shopId 8; the user edits, tv_editor sends one request, and the screen finishes with a
 * result code and the new value. setUp sets token t1 and shop id 8 before any screen starts. start
 * adds the shop id to every launch, and result checks that the screen is finishing before reading
 * its result code and one extra. The result codes asserted here are the ones StoreDetailsAtyTest
 * feeds back for the matching rows.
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
import com.nordezo.jadeurban.management_center.bean.AddressBean;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The screens each store setting opens from StoreDetailsAty, with the extras it sends. */
@RunWith(RobolectricTestRunner.class)
public class StoreSettingsTest {
    @Rule public ShopRule shop = new ShopRule();

    @Before
    public void setUp() {
        MyApp.getInstance().setToken("t1");
        MyApp.getInstance().setShopId("8");
    }

    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent.putExtra("shopId", "8")).setup().get();
    }

    /**
     * Returns the code and the extra as "code value", e.g. "3 Jade Ur" for the name screen.
     */
    private static String result(Activity a, String key) {
        assertTrue(a.isFinishing());
        return shadowOf(a).getResultCode() + " " + shadowOf(a).getResultIntent().getExtras().get(key);
    }

    @Test
    public void nameIsCutToSevenCharactersAndSaved() throws Exception {
        shop.reply("index.php/Api/Shops/upShopName&shopName=", "{code:1}");
        StoreNameAty a = start(StoreNameAty.class, new Intent().putExtra("strotName", "Jade Co"));
        assertEquals("Jade Co", text(a, R.id.edit_store_name));
        // Sixteen characters are typed, and the field keeps the first seven, "Jade Ur", while
        // toasting text_title_error.
        type(a, R.id.edit_store_name, "Jade Urban House");
        assertEquals(a.getString(R.string.text_title_error) + " Jade Ur", toast() + " " + text(a, R.id.edit_store_name));
        click(a, R.id.tv_editor);
        // The cut name is what gets sent, along with the shop id and token.
        assertEquals("Jade Ur|8|t1", join(shop.awaitRequest("index.php/Api/Shops/upShopName").fields, "shopName", "shopId", "token"));
        assertEquals("3 Jade Ur", result(a, "strotName"));
    }

    @Test
    public void phoneIsSaved() throws Exception {
        shop.reply("index.php/Api/Shops/modifyShopTel", "{code:1}");
        PhoneNumAty a = start(PhoneNumAty.class, new Intent().putExtra("phoneNumber", "13800138000"));
        type(a, R.id.edit_phone_number, "13900139000");
        click(a, R.id.tv_editor);
        assertEquals("13900139000|8", join(shop.awaitRequest("index.php/Api/Shops/modifyShopTel").fields, "shopTel", "shopId"));
        assertEquals("5 13900139000", result(a, "phoneNumber"));
    }

    /**
     * Builds the address screen from a full AddressBean. Since the city is already set, the screen
     * asks for Kunming's districts itself, and the helper waits for that request so the district
     * popup has its items.
     */
    private ContactAddressAty address() throws Exception {
        ApplyForTest.areas(shop);
        AddressBean bean = new AddressBean();
        bean.areaId1 = "53";
        bean.areaId2 = "5301";
        bean.areaId3 = "530102";
        bean.province = "Yunnan";
        bean.city = "Kunming";
        bean.district = "Wuhua";
        bean.address = "1 Stone St";
        ContactAddressAty a = start(ContactAddressAty.class, new Intent().putExtra("address", bean));
        shop.awaitRequest(ApplyForTest.AREAS + "&parentId=5301");
        return a;
    }

    @Test
    public void addressGetsANewDistrictAndStreet() throws Exception {
        shop.reply("index.php/Api/Shops/upShopAddress", "{code:1}");
        ContactAddressAty a = address();
        click(a, R.id.tv_area);
        // Index 1 picks Panlong, so districtId becomes 530103 while the province and city keep
        // their ids.
        pickInPopup(1);
        type(a, R.id.et_store_address, "9 Jade Rd");
        click(a, R.id.tv_editor);
        assertEquals("Yunnan|Kunming|Panlong|53|5301|530103|9 Jade Rd|8", join(shop.awaitRequest("index.php/Api/Shops/upShopAddress").fields,
                "province", "city", "district", "provinceId", "cityId", "districtId", "address", "shopId"));
                shop.assertHttps("index.php/Api/Shops/upShopAddress");
        // The returned address renders as province, city and district, with result code 2.
        assertEquals("2 Yunnan Kunming Panlong", result(a, "address"));
    }

    @Test
    public void anotherTemplateIsPreviewedAndChosen() throws Exception {
        shop.reply("index.php/Api/Shops/modifyTemplateId", "{code:1}");
        StoreTempLateAty a = start(StoreTempLateAty.class, new Intent().putExtra("current_template_id", 2));
        // The current template id 2 arrives as an int extra and is shown.
        assertEquals("Current: template 2", text(a, R.id.current_template));
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.gv_template);
        assertEquals(4, grid.getAdapter().getCount());
        // page_01 opens the preview for the current template and passes id 2 on.
        click(a, R.id.page_01);
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(2, preview.getIntExtra("current_template_id", 0));
        ImageView big = (ImageView) Robolectric.buildActivity(PreviewTemplateAty.class, preview).setup().get()
                .findViewById(R.id.img_preview_template);
        // The preview image loads asynchronously, so the test polls until it has a drawable.
        shop.await(() -> big.getDrawable() != null);

        // tv_editor stays hidden until another template is chosen, and grid position 0 stands for
        // template 1.
        assertFalse(shown(a, R.id.tv_editor));
        grid.performItemClick(null, 0, 0);
        click(a, R.id.tv_editor);
        assertEquals("1|8", join(shop.awaitRequest("index.php/Api/Shops/modifyTemplateId").fields, "templateId", "shopId"));
        assertEquals(12, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void showStyleIsSwitchedToTheGrid() throws Exception {
        shop.reply("index.php/Api/Shops/modifyListStyle", "{code:1}");
        BabyShowStyleAty a = start(BabyShowStyleAty.class, new Intent().putExtra("listStyle", 1));
        // listStyle 1 marks img_select_time with the rbtn_h background, and rel_center_2 then
        // switches to style 2.
        assertEquals(R.drawable.rbtn_h, shadowOf(a.findViewById(R.id.img_select_time).getBackground()).getCreatedFromResId());
        click(a, R.id.rel_center_2);
        click(a, R.id.tv_editor);
        assertEquals("2|8", join(shop.awaitRequest("index.php/Api/Shops/modifyListStyle").fields, "listStyle", "shopId"));
        assertEquals("6 2", result(a, "listStyle"));
    }

    /**
     * Opens the freight popup and taps one of its options by view id.
     */
    private void chooseFreight(SetFreightAty a, int option) {
        click(a, R.id.rel_freight);
        popup().findViewById(option).performClick();
    }

    @Test
    public void freightIsAFixedAmountOrFree() throws Exception {
        shop.reply("index.php/Api/Shops/upShopPostage", "{code:1}");
        SetFreightAty a = start(SetFreightAty.class, new Intent());
        click(a, R.id.tv_editor);
        // Submitting before any freight choice toasts tv_store_yf_err.
        assertEquals(a.getString(R.string.tv_store_yf_err), toast());
        chooseFreight(a, R.id.tv_custom);
        type(a, R.id.edit_money, "12");
        click(a, R.id.tv_editor);
        // A custom freight sends the typed amount as postage, with the token.
        assertEquals("12|t1", join(shop.awaitRequest("index.php/Api/Shops/upShopPostage").fields, "postage", "token"));
        assertTrue(a.isFinishing());

        SetFreightAty free = start(SetFreightAty.class, new Intent());
        chooseFreight(free, R.id.tv_free);
        click(free, R.id.tv_editor);
        // The free option sends postage "0". The test waits for the screen to finish, then reads
        // the last request seen.
        shop.await(free::isFinishing);
        assertEquals("0", shop.seen("index.php/Api/Shops/upShopPostage").fields.get("postage"));
    }

    @Test
    public void resaleIsAllowedPerFriendShopThenSwitchedOff() throws Exception {
        shop.reply("index.php/api/shops/shopFriend", "{code:1,data:[{shopId:'3',userId:'u3',shopName:'Ruby',isResale:'1'},"
                + "{shopId:'4',userId:'u4',shopName:'Opal',isResale:'0'}]}");
        shop.reply("index.php/api/shops/setResale", "{code:1}");
        shop.reply("index.php/api/shops/openResale", "{code:1}");
        ResalePermissionsAty a = start(ResalePermissionsAty.class, new Intent().putExtra("isResale", "1"));
        // These endpoints carry their arguments as path segments, e.g. /token/t1, rather than as
        // form fields.
        assertEquals("index.php/api/shops/shopFriend/token/t1", shop.awaitRequest("index.php/api/shops/shopFriend").path);
        ListView list = (ListView) a.findViewById(R.id.lv_resale);
        assertEquals(2, list.getAdapter().getCount());
        // Opal at position 1 starts with isResale 0, so tapping it asks to set 1 for its owner u4.
        list.performItemClick(null, 1, 0);
        assertEquals("index.php/api/shops/setResale/token/t1/userId/u4/isResale/1", shop.awaitRequest("index.php/api/shops/setResale").path);
        // A ListView has no child views until it is measured and laid out, so this must happen
        // before getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        ImageView mark = (ImageView) list.getChildAt(1).findViewById(R.id.img_select);
        // After the switch, Opal's row shows the rbtn_h mark.
        assertEquals(R.drawable.rbtn_h, shadowOf(mark.getDrawable()).getCreatedFromResId());

        ((CheckBox) a.findViewById(R.id.ck_select_on_off)).setChecked(false);
        // Unchecking the master switch sends openResale 0 and hides the friend list.
        assertEquals("index.php/api/shops/openResale/token/t1/openResale/0", shop.awaitRequest("index.php/api/shops/openResale").path);
        shop.assertHttps("index.php/api/shops/shopFriend", "index.php/api/shops/setResale", "index.php/api/shops/openResale");
        assertFalse(shown(a, R.id.lv_resale));
        click(a, R.id.tv_editor);
        // The screen finishes with result code 7 and isResale "0".
        assertEquals("7 0", result(a, "isResale"));
    }
}
