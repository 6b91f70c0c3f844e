/*
 * Drives the buyer's order screen, OrderAty, against queued replies for the order list and the
 * per-status counts. setUp caches a token and queues one order o1 with status 1, a carrier and one
 * goods row, plus counts of 2 unpaid and 1 awaiting receipt. open(tab) starts the screen on the
 * tab given as order_type and waits for both requests. list() and button() find the current page's
 * ExpandableListView and the action buttons on its goods row, and pull() feeds a vertical drag to
 * the list's parent.
 */
package com.nordezo.jadeurban.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.management_center.activity.ApplyCustomerAty;
import com.nordezo.jadeurban.management_center.activity.EvaluationAty;
import com.nordezo.jadeurban.management_center.activity.LogisticsAty2;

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
public class OrderAtyTest {
    /**
     * Replies are queued and looked up by exactly these strings; SUM's casing differs from the
     * order calls under API.
     */
    static final String API = "index.php/Api/UserOrder/", LIST = API + "orderList", SUM = "index.php/Api/userOrder/userOrderSum";
    @Rule public ShopRule shop = new ShopRule();
    private ActivityController<OrderAty> controller;
    private OrderAty aty;

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().setToken("t1");
        // nopay and nosign feed the unpaid and awaiting-receipt badges; no count is given for
        // awaiting shipment.
        shop.reply(SUM, "{\"code\":1,\"data\":{\"nopay\":2,\"nosign\":1}}");
        // One order serves every tab, since the list requests differ only in their fields.
        shop.reply(LIST, "{\"code\":1,\"data\":[{\"orderId\":\"o1\",\"orderNo\":\"N1\",\"orderStatus\":1,\"priceSum\":\"120.00\","
                + "\"expressNo\":\"YT1\",\"expressName\":\"YTO Express\",\"goods\":[{\"goodsId\":\"g1\",\"goodsName\":\"Jade ring\","
                + "\"goodsNumber\":1,\"shopPrice\":120}]}]}");
    }

    @After
    public void tearDown() {
        // controller stays null when a test fails before open().
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Opens the orders as the management centre's shortcut for a tab does. */
    private void open(int tab) throws Exception {
        controller = Robolectric.buildActivity(OrderAty.class, new Intent().putExtra("order_type", tab)).setup();
        aty = controller.get();
        // The screen requests both the list and the counts as it starts.
        shop.awaitRequest(LIST);
        shop.awaitRequest(SUM);
    }

    private ExpandableListView list() {
        ViewPager pager = (ViewPager) aty.findViewById(R.id.vp_order);
        // Takes the page shown now; its fragment's view holds lv_order.
        return (ExpandableListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())
                .getView().findViewById(R.id.lv_order);
    }

    private TextView button(int id) {
        // Child 0 is the order header and child 1 its goods row, which carries tv_func1 and
        // tv_func2.
        return (TextView) list().getChildAt(1).findViewById(id);
    }

    private void pull(int dy) {
        // Touches go to the list's parent, which handles the pull.
        View view = (View) list().getParent();
        long t = SystemClock.uptimeMillis();
        // Down at y 100, two moves to 100 + dy/10 and 100 + dy, then up. For dy -1000 that is 100,
        // 0, -900, -900, an upward drag.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 100 + dy / 10},
                {MotionEvent.ACTION_MOVE, 100 + dy}, {MotionEvent.ACTION_UP, 100 + dy}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }

    @Test
    public void tabsShowCountsAndListTheirStatus() throws Exception {
        open(0);
        // Tab 0 lists all orders, sent as orderStatus -2.
        assertEquals("-2", shop.seen(LIST).fields.get("orderStatus"));
        assertEquals("2", ((TextView) aty.findViewById(R.id.tv_wait_pay)).getText().toString());
        assertEquals("1", ((TextView) aty.findViewById(R.id.tv_wait_sign_for)).getText().toString());
        // Hidden because the counts reply gives no value for it.
        assertEquals(View.GONE, aty.findViewById(R.id.tv_wait_send_out).getVisibility());
        aty.findViewById(R.id.rbtn_wait_sign_for).performClick();
        // The awaiting-receipt button asks for orderStatus 1 and moves the pager to page 2.
        shop.await(() -> "1".equals(shop.seen(LIST).fields.get("orderStatus")));
        assertEquals(2, ((ViewPager) aty.findViewById(R.id.vp_order)).getCurrentItem());
        shop.await(() -> list().getChildCount() == 2);
        assertEquals("Jade ring", ((TextView) list().getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // Clicking the order number on the header opens the detail, with the current tab 2 as
        // order_type.
        list().getChildAt(0).findViewById(R.id.tv_ordernum).performClick();
        Intent detail = shadowOf(aty).getNextStartedActivity();
        assertEquals(OrderDetailAty.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("order_type", 0));
    }

    @Test
    public void pullUpLoadsNextPageAndPullDownStartsOver() throws Exception {
        open(1);
        // Pulling up asks for page 2; the same reply is appended, giving two groups.
        pull(-1000);
        shop.await(() -> "2".equals(shop.seen(LIST).fields.get("page")));
        shop.await(() -> list().getExpandableListAdapter().getGroupCount() == 2);
        // Pulling down asks for page 1 again and replaces the groups, leaving one.
        pull(1000);
        shop.await(() -> "1".equals(shop.seen(LIST).fields.get("page")));
        shop.await(() -> list().getExpandableListAdapter().getGroupCount() == 1);
    }

    @Test
    public void unpaidOrderCancelsOrGoesToPayment() throws Exception {
        shop.reply(API + "cancelOrder", "{\"code\":1}");
        open(0);
        // On the unpaid tab, the first button cancels by orderId and the second opens the detail
        // in payment mode, lookType 1.
        button(R.id.tv_func1).performClick();
        assertEquals("o1", shop.awaitRequest(API + "cancelOrder").fields.get("orderId"));
        assertEquals(aty.getString(R.string.text_cancle_success), ShadowToast.getTextOfLatestToast());
        button(R.id.tv_func2).performClick();
        Intent pay = shadowOf(aty).getNextStartedActivity();
        assertEquals(OrderDetailAty.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("lookType", 0));
        assertEquals("o1", pay.getStringExtra("orderId"));
    }

    @Test
    public void remindToShipGreysTheButton() throws Exception {
        shop.reply(API + "remind", "{\"code\":1}");
        open(1);
        button(R.id.tv_func2).performClick();
        assertEquals("o1", shop.awaitRequest(API + "remind").fields.get("orderId"));
        assertEquals(aty.getString(R.string.text_remind_success), ShadowToast.getTextOfLatestToast());
        // Once the reminder succeeds, the button stops taking clicks.
        assertFalse(button(R.id.tv_func2).isClickable());
    }

    @Test
    public void receiptIsConfirmedOnlyAfterTheDialogThenCountsRefresh() throws Exception {
        shop.reply(API + "confirm", "{\"code\":1}");
        open(2);
        button(R.id.tv_func2).performClick();
        // Closing the dialog with its close image must send no confirm request.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_dialog_talk_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shop.seen(API + "confirm"));
        button(R.id.tv_func2).performClick();
        // Queued before confirming, so the counts fetched afterwards report nosign 0, which hides
        // the awaiting-receipt badge.
        shop.reply(SUM, "{\"code\":1,\"data\":{\"nopay\":2,\"nosign\":0}}");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals("o1", shop.awaitRequest(API + "confirm").fields.get("orderId"));
        shop.await(() -> aty.findViewById(R.id.tv_wait_sign_for).getVisibility() == View.GONE);
        // The dialog is dismissed once the confirm succeeds.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logisticsShowsTheCarriersTrackingPage() throws Exception {
        open(2);
        button(R.id.tv_func1).performClick();
        Intent track = shadowOf(aty).getNextStartedActivity();
        assertEquals(LogisticsAty2.class.getName(), track.getComponent().getClassName());
        WebView web = (WebView) Robolectric.buildActivity(LogisticsAty2.class, track).setup().get().findViewById(R.id.wb_logistic);
        // The carrier name is form-encoded in the tracking URL, its space becoming a plus.
        assertEquals("http://m.kuaidi100.com/index_all.html?type=YTO+Express&postid=YT1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void doneOrderLeadsToAfterSaleAndReview() throws Exception {
        open(3);
        // Tab 3 shows the after-sale hint next to the list.
        assertEquals(View.VISIBLE, ((View) list().getParent().getParent()).findViewById(R.id.tv_after_service_hint).getVisibility());
        button(R.id.tv_func1).performClick();
        Intent after = shadowOf(aty).getNextStartedActivity();
        assertEquals(ApplyCustomerAty.class.getName(), after.getComponent().getClassName());
        assertEquals("o1", after.getStringExtra("orderId"));
        button(R.id.tv_func2).performClick();
        Intent review = shadowOf(aty).getNextStartedActivity();
        assertEquals(EvaluationAty.class.getName(), review.getComponent().getClassName());
        // The review screen receives the order's single goods row.
        assertEquals(1, review.getParcelableArrayListExtra("goodsList").size());
    }
}
