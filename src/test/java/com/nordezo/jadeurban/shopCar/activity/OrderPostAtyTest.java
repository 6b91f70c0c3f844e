/*
 * Drives the order confirmation screen, OrderPostAty, under Robolectric while ShopRule answers the
 * shop server's requests. Each test queues canned JSON replies and opens the screen for carts c1
 * and c2. It then taps lists and buttons, and checks both the shown text and the form fields of
 * the requests the screen sends. Every test must call open first, because open queues the
 * checkOrder reply the screen loads on start and sets the controller that tearDown closes. The
 * address, buy way, payment and store choices all end up in the payOrder fields that submit
 * returns.
 */
package com.nordezo.jadeurban.shopCar.activity;

import static com.nordezo.jadeurban.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.dialog.SelectLineStoreDialog;
import com.nordezo.jadeurban.management_center.activity.AddressManageAty;
import com.nordezo.jadeurban.order.activity.PostOrderSuccessAty;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OrderPostAtyTest {
    /**
     * Path prefix of the order endpoints; replies are queued and requests awaited under this
     * prefix plus the endpoint name.
     */
    static final String ORDER = "index.php/Api/Order/";
    /**
     * A JSON fragment, trailing comma included, that open splices into CHECK's %s; open("") leaves
     * it out, so the screen gets no address at all.
     */
    static final String ADDRESS = "'address':{'addressId':'a1','userName':'Li','userPhone':'13800000000','address':'1 Jade Road'},";
    /**
     * priceSum 190 is shopPriceSum 175 plus postageSum 15, and goodsSum 3 is one Ring plus two
     * Beads. Buy way 3 carries a supplier postage of 10 and a price of 5, which the supplier test
     * adds to 190 to get 205.
     */
    static final String CHECK = "{'code':1,'data':{%s'priceSum':190,'goodsSum':3,'shopPriceSum':175,'postageSum':15,"
            + "'shop':[{'shopId':'s1','goods':[{'goodsId':'g1','goodsName':'Ring','shopPrice':100,'goodsNumber':1},"
            + "{'goodsId':'g2','goodsName':'Bead','shopPrice':20,'goodsNumber':2}]}],"
            + "'buyway':[{'id':1,'buyName':'Delivery'},{'id':2,'buyName':'Store pickup'},"
            + "{'id':3,'buyName':'Supplier','buyConfig':{'postage':10,'supPrice':5}}],"
            + "'payments':[{'id':1,'payName':'Balance'},{'id':2,'payName':'Alipay'},{'id':3,'payName':'WeChat Pay'}]}}";
    /**
     * A successful payOrder answer, code 1, with an order number and sum.
     */
    static final String PLACED = "{'code':1,'data':{'orderSN':'SN1','priceSum':'190'}}";
    @Rule public ShopRule shop = new ShopRule();
    ActivityController<OrderPostAty> controller;
    OrderPostAty aty;

    @After
    public void tearDown() {
        // Safe only because every test calls open, which sets controller; without it this line
        // would throw.
        controller.pause().stop().destroy();
    }

    void open(String address) throws Exception {
        MyApp.getInstance().setToken("t1");
        // The reply is queued before setup because setup starts the screen, which sends checkOrder
        // straight away.
        shop.reply(ORDER + "checkOrder", String.format(CHECK, address));
        controller = Robolectric.buildActivity(OrderPostAty.class, new Intent().putExtra("cartid", "c1,c2")).setup();
        aty = controller.get();
        // Proves the cartid extra reached the request as its cartId field.
        assertEquals("c1,c2", shop.awaitRequest(ORDER + "checkOrder").fields.get("cartId"));
    }

    /**
     * Taps a row by position only, with a null view and id 0, so the screen's listener has to go
     * by the position.
     */
    void pick(int list, int position) {
        ((ListView) aty.findViewById(list)).performItemClick(null, position, 0);
    }

    Map<String, String> submit(String reply) throws Exception {
        // Queued before the click so the answer is ready when the request arrives; the returned
        // map is what the screen posted.
        shop.reply(ORDER + "payOrder", reply);
        click(aty, R.id.tv_balance);
        return shop.awaitRequest(ORDER + "payOrder").fields;
    }

    @Test
    public void confirmationShowsAddressGoodsBuyWaysAndPayments() throws Exception {
        open(ADDRESS);
        // The expected strings pin the formats: goodsSum shows as Items: 3, prices get one
        // decimal, and freight is printed as sent with a plus sign.
        assertEquals("Li 13800000000", text(aty, R.id.tv_consignee));
        assertEquals("1 Jade Road", text(aty, R.id.tv_adress));
        assertEquals("Items: 3", text(aty, R.id.tv_num));
        assertEquals("¥175.0", text(aty, R.id.tv_goods_price));
        assertEquals("+¥15", text(aty, R.id.tv_freight));
        assertEquals("¥190.0", text(aty, R.id.tv_total));
        // Two goods rows, three buy ways and three payments, as in CHECK.
        assertEquals(2, ((ListView) aty.findViewById(R.id.lv_order)).getAdapter().getCount());
        assertEquals(3, ((ListView) aty.findViewById(R.id.lv_buyway)).getAdapter().getCount());
        assertEquals(3, ((ListView) aty.findViewById(R.id.lv_pay_type)).getAdapter().getCount());
    }

    @Test
    public void withoutAddressItShowsTheHintAndSendsNothing() throws Exception {
        open("");
        assertEquals("Choose a delivery address", text(aty, R.id.tv_adress));
        // With no address the submit tap only toasts, and seen giving null shows that no payOrder
        // request was made.
        click(aty, R.id.tv_balance);
        assertEquals("Please add a delivery address", toast());
        assertNull(shop.seen(ORDER + "payOrder"));
    }

    @Test
    public void supplierBuyWayAddsItsPostageAndPriceToTheTotal() throws Exception {
        open(ADDRESS);
        // Position 2 is the Supplier way (id 3): 190 + postage 10 + price 5 = 205. Picking
        // Delivery again brings back 190, so the extras are replaced rather than summed.
        pick(R.id.lv_buyway, 2);
        assertEquals("¥205.0", text(aty, R.id.tv_total));
        pick(R.id.lv_buyway, 0);
        assertEquals("¥190.0", text(aty, R.id.tv_total));
    }

    @Test
    public void balancePaymentReachesTheSuccessScreen() throws Exception {
        open(ADDRESS);
        Map<String, String> sent = submit(PLACED);
        // With nothing picked, the first buy way (Delivery, id 1) and the first payment (Balance,
        // id 1) are sent, together with the address id a1 from ADDRESS.
        assertEquals("c1,c2 a1 1 1", sent.get("cartId") + " " + sent.get("addressId") + " "
                + sent.get("buywayId") + " " + sent.get("payId"));
        assertEquals(PostOrderSuccessAty.class.getName(),
                shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpaidAlipayAnswerShowsThePaymentFailure() throws Exception {
        open(ADDRESS);
        // Position 1 is Alipay, sent as payId 2. The code 100102 answer leads to a failure toast
        // instead of the success screen, and the toast is awaited because it may come after submit
        // returns.
        pick(R.id.lv_pay_type, 1);
        assertEquals("2", submit("{'code':100102,'data':{'orderSN':'SN1','priceSum':'190'}}").get("payId"));
        shop.await(() -> "Payment failed".equals(toast()));
        assertNull(shadowOf(aty).getNextStartedActivity());
    }

    @Test
    public void pickedAddressFillsTheConfirmationAndIsSent() throws Exception {
        open("");
        // Queued before the tap because the address manager asks for its list as soon as it
        // starts.
        shop.reply("index.php/Api/Users/addressList", "{'code':1,'data':[{'addressId':'a7','userName':'Wu',"
                + "'userPhone':'13900000000','address':'7 Stone Street'}]}");
        click(aty, R.id.rel_address);
        Intent toManager = shadowOf(aty).getNextStartedActivity();
        assertEquals(AddressManageAty.class.getName(), toManager.getComponent().getClassName());
        // Built from the very intent the screen started, so the manager sees the same extras.
        // Tapping row 0 must finish it, and its result is then handed back to the screen as
        // onActivityResult.
        AddressManageAty manager = Robolectric.buildActivity(AddressManageAty.class, toManager).setup().get();
        shop.awaitRequest("index.php/Api/Users/addressList");
        ((ListView) manager.findViewById(R.id.lv_addr)).performItemClick(null, 0, 0);
        assertTrue(manager.isFinishing());
        shadowOf(aty).receiveResult(toManager, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        assertEquals("Wu 13900000000", text(aty, R.id.tv_consignee));
        assertEquals("7 Stone Street", text(aty, R.id.tv_adress));
        // The picked a7 replaces the missing address in the payOrder fields.
        assertEquals("a7", submit(PLACED).get("addressId"));
    }

    void pickArea(Dialog dialog, int label, int position) {
        // Opens one level's picker through its label, then chooses a row in the popup it shows.
        dialog.findViewById(label).performClick();
        pickInPopup(position);
    }

    @Test
    public void storePickupGoesThroughTheAreaPickersAndSendsTheChosenStore() throws Exception {
        MyApp.getInstance().setStoreId(null);
        String areas = "index.php/Api/Public/getAreas";
        // Area replies are keyed by parentId. All of them are queued before open because the
        // dialog starts loading provinces as soon as it shows.
        shop.reply(areas, "{'code':1,'data':[{'areaId':'11','areaName':'Guangdong'}]}");
        shop.reply(areas + "&parentId=11", "{'code':1,'data':[{'areaId':'21','areaName':'Guangzhou'}]}");
        shop.reply(areas + "&parentId=21", "{'code':1,'data':[{'areaId':'31','areaName':'Tianhe'},{'areaId':'32','areaName':'Yuexiu'}]}");
        shop.reply(ORDER + "lineStore", "{'code':1,'data':[{'storeId':'st1','storeName':'Tianhe Store'},{'storeId':'st2','storeName':'Yuexiu Store'}]}");
        open(ADDRESS);
        // Position 1 is Store pickup (id 2), which opens the store dialog.
        pick(R.id.lv_buyway, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SelectLineStoreDialog);
        shop.awaitRequest(areas);
        // Each pick asks for the next level: Guangdong (11) for cities, Guangzhou (21) for
        // districts, and district row 1, Yuexiu (32), for stores.
        pickArea(dialog, R.id.tv_province, 0);
        shop.awaitRequest(areas + "&parentId=11");
        pickArea(dialog, R.id.tv_city, 0);
        shop.awaitRequest(areas + "&parentId=21");
        pickArea(dialog, R.id.tv_area, 1);
        // Earlier picks may already have sent lineStore, so this waits until the request seen
        // carries district 32 before reading its other area ids.
        shop.await(() -> "32".equals(shop.seen(ORDER + "lineStore").fields.get("areaId3")));
        Map<String, String> areaIds = shop.awaitRequest(ORDER + "lineStore").fields;
        assertEquals("11 21", areaIds.get("areaId1") + " " + areaIds.get("areaId2"));
        pickArea(dialog, R.id.tv_city, 0); // the city again: all its stores, not the last district's
        // Picking the city again clears the district, so areaId3 goes out empty.
        assertEquals("", shop.awaitRequest(ORDER + "lineStore").fields.get("areaId3"));
        ((ListView) dialog.findViewById(R.id.lv_line_store)).performItemClick(null, 1, 0);
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        Map<String, String> sent = submit(PLACED);
        assertEquals("2 st2", sent.get("buywayId") + " " + sent.get("storeId"));
    }

    @Test
    public void storePickupWithoutAStoreIsRefused() throws Exception {
        // A store kept in MyApp must not count as chosen for this order: OK leaves the dialog open
        // and submit is refused.
        MyApp.getInstance().setStoreId("st2"); // an earlier order's store
        open(ADDRESS);
        pick(R.id.lv_buyway, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        click(aty, R.id.tv_balance);
        assertEquals("Please choose a pickup store", toast());
        assertNull(shop.seen(ORDER + "payOrder"));
    }
}
