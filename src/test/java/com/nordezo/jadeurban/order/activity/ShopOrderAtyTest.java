/*
 * Checks the seller's side: ShopOrderAty's tabs and counts, then shipping an order from
 * ShopOrderDetailAty. setUp caches a token and queues replies for the seller counts (3 awaiting
 * shipment), a one-order list, the order's details, a two-carrier list and a successful ship call.
 * openToShip() starts the detail in ship mode for o1 and waits for the details and carrier
 * requests. The shipping tests then either pick a carrier and tracking number and submit, or
 * submit with no tracking number.
 */
package com.nordezo.jadeurban.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lee.wheel.widget.WheelViewCalendar;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopOrderAtyTest {
    static final String LIST = "index.php/Api/ShopOrder/orderList", DELIVER = "index.php/Api/ShopOrder/deliverGoods";
    @Rule public ShopRule shop = new ShopRule();

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().setToken("t1");
        // Only noshipping is given; it fills the awaiting-shipment badge.
        shop.reply("index.php/Api/userOrder/shopOrderSum", "{\"code\":1,\"data\":{\"noshipping\":3}}");
        shop.reply(LIST, "{\"code\":1,\"data\":[{\"orderId\":\"o1\",\"orderNo\":\"N1\",\"orderStatus\":0,\"priceSum\":\"120.00\","
                + "\"goods\":[{\"goodsId\":\"g1\",\"goodsName\":\"Jade ring\",\"goodsNumber\":1,\"isSource\":1}]}]}");
        shop.reply("index.php/Api/UserOrder/orderInfo", "{\"code\":1,\"data\":{\"orderId\":\"o1\",\"orderNo\":\"N1\","
                + "\"orderStatus\":0,\"isSource\":1,\"priceSum\":120,\"payType\":2,\"buyway\":1,\"expressId\":\"0\"}}");
        shop.reply("index.php/Api/ShopOrder/expressList", "{\"code\":1,\"data\":[{\"expressId\":\"1\",\"expressName\":\"SF Express\"},"
                + "{\"expressId\":\"2\",\"expressName\":\"YTO Express\"}]}");
        shop.reply(DELIVER, "{\"code\":1}");
    }

    @Test
    public void sellerTabsShowTheCountAndLeadToShipping() throws Exception {
        ShopOrderAty aty = Robolectric.buildActivity(ShopOrderAty.class).setup().get();
        // The screen starts on all orders, sent as orderStatus -2.
        assertEquals("-2", shop.awaitRequest(LIST).fields.get("orderStatus"));
        shop.awaitRequest("index.php/Api/userOrder/shopOrderSum");
        assertEquals("3", ((TextView) aty.findViewById(R.id.tv_wait_send_out)).getText().toString());
        // The ship tab asks for orderStatus 0, and its list sits on pager page 1.
        aty.findViewById(R.id.rbtn_go_send_out).performClick();
        shop.await(() -> "0".equals(shop.seen(LIST).fields.get("orderStatus")));
        ViewPager pager = (ViewPager) aty.findViewById(R.id.vp_order);
        ExpandableListView list = (ExpandableListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1)
                .getView().findViewById(R.id.lv_order);
        // Two children appear: the order header and its goods row.
        shop.await(() -> list.getChildCount() == 2);
        // The goods row's second button opens the detail in ship mode, order_type 1, for o1.
        list.getChildAt(1).findViewById(R.id.tv_func2).performClick();
        Intent ship = shadowOf(aty).getNextStartedActivity();
        assertEquals(ShopOrderDetailAty.class.getName(), ship.getComponent().getClassName());
        assertEquals(1, ship.getIntExtra("order_type", 0));
        assertEquals("o1", ship.getStringExtra("orderId"));
    }

    private ShopOrderDetailAty openToShip() throws Exception {
        ShopOrderDetailAty aty = Robolectric.buildActivity(ShopOrderDetailAty.class,
                new Intent().putExtra("order_type", 1).putExtra("orderId", "o1")).setup().get();
        // The detail needs both the order details and the carrier list before its fields are
        // filled.
        shop.awaitRequest("index.php/Api/UserOrder/orderInfo");
        shop.awaitRequest("index.php/Api/ShopOrder/expressList");
        return aty;
    }

    @Test
    public void orderIsShippedWithTheCarrierPickedOnTheWheel() throws Exception {
        ShopOrderDetailAty aty = openToShip();
        assertTrue(((TextView) aty.findViewById(R.id.tv_ordernum)).getText().toString().endsWith("N1"));
        TextView express = (TextView) aty.findViewById(R.id.tv_express);
        // Before any choice, the first carrier in the list is shown.
        assertEquals("SF Express", express.getText().toString());
        express.performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelViewCalendar) wheel.findViewById(R.id.wheel_hours)).setSelection(1);
        // The test waits until the carrier text follows the wheel to its second entry.
        shop.await(() -> "YTO Express".equals(express.getText().toString()));
        // The finish button closes the wheel dialog.
        wheel.findViewById(R.id.tv_sel_finish).performClick();
        assertFalse(wheel.isShowing());
        ((EditText) aty.findViewById(R.id.et_express_no)).setText("YT100");
        // tv_editor is the submit control, reached as a field of the activity.
        aty.tv_editor.performClick();
        // The chosen carrier's expressId 2 is sent with the typed tracking number; on success the
        // screen finishes and shows a toast.
        assertEquals("2", shop.awaitRequest(DELIVER).fields.get("expressId"));
        assertEquals("YT100", shop.seen(DELIVER).fields.get("expressNo"));
        assertTrue(aty.isFinishing());
        assertEquals(aty.getString(R.string.text_operation_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyTrackingNumberShowsItsHint() throws Exception {
        ShopOrderDetailAty aty = openToShip();
        // Submitting with the tracking field empty stops at a hint and sends no ship request.
        aty.tv_editor.performClick();
        assertEquals(aty.getString(R.string.text_express_no_error), ShadowToast.getTextOfLatestToast());
        assertNull(shop.seen(DELIVER));
    }
}
