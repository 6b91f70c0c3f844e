/*
 * Robolectric tests drive the order detail screen through each order status. ShopRule serves
 * canned JSON replies by endpoint path and hands back the requests the screen sends. Each test
 * registers its replies, then calls open. open launches the activity for one order and waits for
 * its orderInfo request. The test then clicks the two function buttons and checks the requests
 * sent, toasts, labels, visibility and any activity started. tearDown destroys the controller that
 * open stored in the shared field.
 */
package com.nordezo.jadeurban.order.activity;

import static com.nordezo.jadeurban.order.activity.OrderAtyTest.API;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.management_center.activity.ApplyCustomerAty;
import com.nordezo.jadeurban.management_center.activity.LogisticsAty2;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import billing.Billing;


@RunWith(RobolectricTestRunner.class)
public class OrderDetailAtyTest {
    @Rule public ShopRule shop = new ShopRule();
    /**
     * Stays null when a test fails before open, which is why tearDown checks it.
     */
    private ActivityController<OrderDetailAty> controller;
    private OrderDetailAty aty;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Opens an order of the given status as the order list does from its tab. */
    private void open(int status, int tab, String goods) throws Exception {
        // Defaults payType to 2, matching the "Alipay" payTypeName in the canned reply.
        open(status, tab, goods, 2);
    }

    private void open(int status, int tab, String goods, int payType) throws Exception {
        // The token is set before setup() so the activity has it from its first lifecycle call.
        MyApp.getInstance().setToken("t1");
        // The goods argument is spliced in as raw JSON, so passing "null" gives an order with a
        // null goods field.
        shop.reply(API + "orderInfo", "{\"code\":1,\"data\":{\"orderId\":\"o1\",\"orderNo\":\"N1\",\"orderStatus\":" + status
                + ",\"priceSum\":120,\"payType\":" + payType + ",\"payTypeName\":\"Alipay\",\"buyway\":1,\"buywayName\":\"Delivery\","
                + "\"expressNo\":\"YT1\",\"expressName\":\"YTO Express\",\"goods\":" + goods + "}}");
        // order_type carries the list tab index, for example status 1 opened from tab 2.
        controller = Robolectric.buildActivity(OrderDetailAty.class,
                new Intent().putExtra("order_type", tab).putExtra("orderId", "o1")).setup();
        aty = controller.get();
        // Blocks until the screen has requested orderInfo, so assertions run against the loaded
        // order.
        shop.awaitRequest(API + "orderInfo");
    }

    private TextView view(int id) {
        return (TextView) aty.findViewById(id);
    }

    @Test
    public void unpaidOrderIsPaidThroughTheChosenChannel() throws Exception {
        // In this list position 1 is Alipay, whose id is 2.
        shop.reply("index.php/Api/public/payType", "{\"code\":1,\"data\":[{\"id\":1,\"payName\":\"Balance\"},{\"id\":2,\"payName\":\"Alipay\"}]}");
        // The toPay reply is not code 1, so the first pay click must show the failure toast and
        // leave the screen open.
        shop.reply(API + "toPay", "{\"code\":100102,\"info\":\"\",\"data\":{\"orderNo\":\"N1\",\"priceSum\":\"120\"}}");
        open(-2, 0, "null");
        shop.awaitRequest("index.php/Api/public/payType");
        ListView pays = (ListView) aty.findViewById(R.id.lv_pay_type);
        // Clicking position 1 must send payId "2", the channel's id rather than its list position.
        pays.performItemClick(pays.getChildAt(1), 1, 1);
        view(R.id.tv_func2).performClick();
        assertEquals("2", shop.awaitRequest(API + "toPay").fields.get("payId"));
        assertEquals(aty.getString(R.string.text_pay_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(aty.isFinishing());
        // After setPaid(true), the same click completes payment, finishes the screen and opens
        // PostOrderSuccessAty.
        Billing.setPaid(true);
        view(R.id.tv_func2).performClick();
        // Polls because the finish is not expected to happen synchronously with the click.
        shop.await(() -> aty.isFinishing());
        assertEquals(PostOrderSuccessAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpaidOrderWithNoPayTypeYetShowsItsDetail() throws Exception {
        // With payType 0, the payment label still comes from payTypeName in the reply.
        open(-2, 0, "null", 0);
        assertEquals("Alipay", view(R.id.tv_payment).getText().toString());
    }

    @Test
    public void unpaidOrderIsCancelled() throws Exception {
        shop.reply(API + "cancelOrder", "{\"code\":1}");
        open(-2, 0, "null");
        assertEquals(aty.getString(R.string.text_cancle_order), view(R.id.tv_func1).getText().toString());
        view(R.id.tv_func1).performClick();
        assertEquals("o1", shop.awaitRequest(API + "cancelOrder").fields.get("orderId"));
        assertTrue(aty.isFinishing());
    }

    @Test
    public void orderToShipHasOnlyTheReminder() throws Exception {
        shop.reply(API + "remind", "{\"code\":1}");
        open(0, 1, "null");
        // An order waiting to ship has no first button; only the reminder remains.
        assertEquals(View.GONE, view(R.id.tv_func1).getVisibility());
        view(R.id.tv_func2).performClick();
        shop.awaitRequest(API + "remind");
        // After one reminder the button stops being clickable, so it cannot be sent twice.
        assertFalse(view(R.id.tv_func2).isClickable());
    }

    @Test
    public void orderToReceiveShowsTrackingAndConfirms() throws Exception {
        shop.reply(API + "confirm", "{\"code\":1}");
        open(1, 2, "null");
        // The label is arr_order_type at the tab index, here 2.
        assertEquals(aty.getResources().getStringArray(R.array.arr_order_type)[2], view(R.id.tv_order_type).getText().toString());
        assertEquals("YT1", view(R.id.tv_express_no).getText().toString());
        view(R.id.tv_func1).performClick();
        Intent track = shadowOf(aty).getNextStartedActivity();
        assertEquals(LogisticsAty2.class.getName(), track.getComponent().getClassName());
        assertEquals("YT1", track.getStringExtra("expressSN"));
        // Runs main-looper tasks still pending from the tracking click before the confirm click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view(R.id.tv_func2).performClick();
        assertEquals("o1", shop.awaitRequest(API + "confirm").fields.get("orderId"));
        // once received, the order is completed and offers the review in place of a second confirm
        assertEquals(aty.getString(R.string.text_evaluate), view(R.id.tv_func2).getText().toString());
        assertEquals(aty.getResources().getStringArray(R.array.arr_order_type)[3], view(R.id.tv_order_type).getText().toString());
    }

    @Test
    public void reviewedOrderOffersOnlyAfterSale() throws Exception {
        // isAppraises 1 marks the goods as already reviewed, so the review button must not be
        // clickable.
        open(2, 3, "[{\"goodsId\":\"g1\",\"goodsName\":\"Jade ring\",\"isAppraises\":1}]");
        // a buyer with no shop of their own may contact the seller
        assertEquals(View.VISIBLE, ((ListView) aty.findViewById(R.id.lv_order)).getChildAt(0).findViewById(R.id.tv_communicate).getVisibility());
        assertFalse(view(R.id.tv_func2).isClickable());
        view(R.id.tv_func1).performClick();
        assertEquals(ApplyCustomerAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
    }
}
