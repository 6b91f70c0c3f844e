/*
 * Robolectric tests of the address list and its add/edit form. setUp serves a two-address list
 * plus success answers for delete, set-default and edit, then opens the list. It keeps the first
 * addressList request, so a later, different request shows that the list reloaded. Form tests open
 * EditAddressAty from the intent the list started. They drive its province, city and district
 * pickers against per-parent area replies, then check the fields sent or the validation message
 * shown.
 */
package com.nordezo.jadeurban.management_center.activity;

import static com.nordezo.jadeurban.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AddressManageAtyTest {
    static final String USERS = "index.php/Api/Users/";
    /**
     * Each area level is fetched with its parent's id appended to this path; newForm serves parent
     * 0 with the single province 11.
     */
    static final String AREAS = "index.php/Api/Public/getAreas&parentId=";
    @Rule public ShopRule shop = new ShopRule();
    AddressManageAty manager;
    /**
     * Holds the addressList request seen during setUp. awaitReload waits until seen returns a
     * different one.
     */
    ShopServer.Seen listed;

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().setToken("t1");
        // a1 carries area ids 11, 21 and 31 and is the default. a2 has no area fields and
        // isDefault 0.
        shop.reply(USERS + "addressList", "{'code':1,'data':[{'addressId':'a1','userName':'Li','userPhone':'13800000000',"
                + "'areaId1':'11','areaId2':'21','areaId3':'31','province':'Guangdong','city':'Guangzhou','district':'Tianhe',"
                + "'address':'1 Jade Road','postCode':'510000','isDefault':1},"
                + "{'addressId':'a2','userName':'Wu','userPhone':'13900000000','address':'7 Stone Street','isDefault':0}]}");
        // Each action answers code 1, so the screens take their success path.
        for (String path : new String[]{"delAddress", "setDefaultAddress", "editAddress"}) {
            shop.reply(USERS + path, "{\"code\":1}");
        }
        manager = Robolectric.buildActivity(AddressManageAty.class).setup().get();
        listed = shop.awaitRequest(USERS + "addressList");
    }

    void awaitReload() throws Exception {
        // The comparison is by reference. Since seen returns the last matching request, any newer
        // addressList request ends the wait, and none within five seconds fails the test.
        shop.await(() -> shop.seen(USERS + "addressList") != listed);
    }

    View row(int position) {
        return ((ListView) manager.findViewById(R.id.lv_addr)).getChildAt(position);
    }

    @Test
    public void listShowsTheAddressesWithTheDefaultMarked() {
        // The name line shows userName and phone joined by two spaces.
        assertEquals("Li  13800000000", ((TextView) row(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tv_default).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.tv_default).getVisibility());
    }

    @Test
    public void deleteGoesOutOnlyAfterTheDialogIsConfirmedAndReloads() throws Exception {
        row(1).findViewById(R.id.tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Delete this address?", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        assertNull(shop.seen(USERS + "delAddress"));
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        // The address sent is a2, the row whose delete was tapped.
        assertEquals("a2", shop.awaitRequest(USERS + "delAddress").fields.get("addressId"));
        assertFalse(dialog.isShowing());
        awaitReload();
    }

    @Test
    public void tappingAnotherAddressMakesItTheDefault() throws Exception {
        ((ListView) manager.findViewById(R.id.lv_addr)).performItemClick(null, 1, 0);
        // Tapping position 1 sends a2 as the new default, and the list is then fetched again.
        assertEquals("a2", shop.awaitRequest(USERS + "setDefaultAddress").fields.get("addressId"));
        awaitReload();
    }

    /**
     * Builds the form from the very intent the list started, so whatever the list put in its
     * extras reaches the form.
     */
    EditAddressAty openForm(View button) {
        button.performClick();
        Intent intent = shadowOf(manager).getNextStartedActivity();
        assertEquals(EditAddressAty.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EditAddressAty.class, intent).setup().get();
    }

    void pickArea(EditAddressAty form, int label, int position) {
        form.findViewById(label).performClick();
        pickInPopup(position);
    }

    String save(EditAddressAty form) {
        click(form, R.id.tv_editor);
        return toast();
    }

    /**
     * Province 11 has cities 21 and 22. City 21 has districts 31 and 32, and city 22 has none. The
     * form opens from the add button, with no address.
     */
    EditAddressAty newForm() throws Exception {
        shop.reply(AREAS + "0", "{'code':1,'data':[{'areaId':'11','areaName':'Guangdong'}]}");
        shop.reply(AREAS + "11", "{'code':1,'data':[{'areaId':'21','areaName':'Guangzhou'},{'areaId':'22','areaName':'Dongsha'}]}");
        shop.reply(AREAS + "21", "{'code':1,'data':[{'areaId':'31','areaName':'Tianhe'},{'areaId':'32','areaName':'Yuexiu'}]}");
        shop.reply(AREAS + "22", "{'code':1,'data':[]}");
        return openForm(manager.findViewById(R.id.tv_add_address));
    }

    @Test
    public void addingAnAddressThroughTheAreaPickersSendsItAndReloadsTheList() throws Exception {
        EditAddressAty form = newForm();
        assertEquals("New address", form.textTitle.getText().toString());
        // The blank form already requests the districts of city 21 before anything is picked.
        // Waiting for that request keeps the first popup from opening while lists are still
        // loading.
        shop.awaitRequest(AREAS + "21");
        pickArea(form, R.id.tv_province, 0);
        // An earlier request to this path already counts, so awaitRequest only waits until no call
        // is in flight. That lets the reload started by the pick finish.
        shop.awaitRequest(AREAS + "11");
        pickArea(form, R.id.tv_city, 0);
        shop.awaitRequest(AREAS + "21");
        // District position 1 of city 21 is 32, so the ids sent read 11 21 32, with matching
        // names.
        pickArea(form, R.id.tv_arae, 1);
        type(form, R.id.et_name, "Zhao");
        type(form, R.id.et_phone, "13700000000");
        type(form, R.id.et_postcode, "510100");
        type(form, R.id.et_address, "9 Pearl Lane");
        form.findViewById(R.id.tv_editor).performClick();
        Map<String, String> sent = shop.awaitRequest(USERS + "editAddress").fields;
        assertEquals("Zhao 13700000000 510100 9 Pearl Lane", sent.get("userName") + " " + sent.get("userPhone")
                + " " + sent.get("postCode") + " " + sent.get("address"));
                shop.assertHttps(USERS + "editAddress");
        assertEquals("11 21 32 Guangdong Guangzhou Yuexiu", sent.get("provinceId") + " " + sent.get("cityId") + " "
                + sent.get("districtId") + " " + sent.get("province") + " " + sent.get("city") + " " + sent.get("district"));
        assertEquals("添加成功！", toast());
        assertTrue(form.isFinishing());
        // The finished form's result is handed to the list by hand, since the two activities were
        // built separately; the reload is awaited after that.
        shadowOf(manager).receiveResult(new Intent(manager, EditAddressAty.class), shadowOf(form).getResultCode(), null);
        awaitReload();
    }

    @Test
    public void editingSendsTheAddressIdWithTheStoredAreas() throws Exception {
        EditAddressAty form = openForm(row(0).findViewById(R.id.tv_edit));
        assertEquals("Edit address", form.textTitle.getText().toString());
        // The edit form is filled from a1 and shows its stored district without any pick.
        assertEquals("Tianhe", ((TextView) form.findViewById(R.id.tv_arae)).getText().toString());
        type(form, R.id.et_address, "2 Jade Road");
        form.findViewById(R.id.tv_editor).performClick();
        Map<String, String> sent = shop.awaitRequest(USERS + "editAddress").fields;
        // The unchanged area ids 11, 21 and 31 are sent from a1's stored values, together with its
        // addressId.
        assertEquals("a1 11 21 31 2 Jade Road", sent.get("addressId") + " " + sent.get("provinceId") + " "
                + sent.get("cityId") + " " + sent.get("districtId") + " " + sent.get("address"));
    }

    @Test
    public void formChecksNamePhoneAndPostcodeBeforeSending() throws Exception {
        EditAddressAty form = openForm(row(0).findViewById(R.id.tv_edit));
        // Checks run in the order name, phone, postcode. Each field is fixed in turn so the next
        // one's message shows. A phone starting with 2 fails the mobile-number check.
        type(form, R.id.et_name, "");
        assertEquals("请先输入收货人的名称!", save(form));
        type(form, R.id.et_name, "Li");
        type(form, R.id.et_phone, "23800000000");
        assertEquals("请输入有效的手机号码!", save(form));
        type(form, R.id.et_phone, "13800000000");
        type(form, R.id.et_postcode, "");
        assertEquals("请输入收货人的邮编!", save(form));
        // None of the rejected saves sent a request.
        assertNull(shop.seen(USERS + "editAddress"));
    }

    @Test
    public void districtsLeftFromTheLastCityCannotBePicked() throws Exception {
        EditAddressAty form = newForm();
        shop.awaitRequest(AREAS + "21");
        // City 22 has no districts, so the district popup offers nothing at position 1 and the
        // field stays blank.
        pickArea(form, R.id.tv_city, 1);
        shop.awaitRequest(AREAS + "22");
        pickArea(form, R.id.tv_arae, 1);
        assertEquals("", ((TextView) form.findViewById(R.id.tv_arae)).getText().toString());
        type(form, R.id.et_name, "Zhao");
        type(form, R.id.et_phone, "13700000000");
        // Name and phone are valid, so the missing district is what save reports.
        assertEquals("请选择区域!", save(form));
    }
}
