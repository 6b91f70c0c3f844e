/*
 * Exercises the shopping-cart screen with canned Cart API replies for two shops: Jade B (Bangle
 * 50×1, postage 5) and Jade A (Ring 100×1, Bead 20×2, postage 10). Tests find rows by their text,
 * click controls inside them, then check the totals bar, the requests sent and the next activity.
 * The goods total sums price times quantity of the selected goods. Freight adds each shop's
 * postage once while any of that shop's goods is selected. The checkout label counts selected
 * rows, not pieces.
 */
package com.nordezo.jadeurban.shopCar.activity;

import static com.nordezo.jadeurban.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ShopCarAtyTest {
    /**
     * Path prefix shared by every cart endpoint; each test appends the action name.
     */
    static final String CART = "index.php/Api/Cart/";
    /**
     * Kept as a constant because the checkout test replays the cart with this shop alone.
     */
    static final String JADE_B = "{'shopId':'s2','shopName':'Jade B','postage':'5','goods':["
            + "{'cartId':'c3','goodsId':'g3','goodsName':'Bangle','shopId':'s2','shopPrice':50,'goodsNumber':1,'postage':'5'}]}";
    @Rule public ShopRule shop = new ShopRule();
    private ActivityController<ShopCarAty> controller;
    private ShopCarAty aty;

    @Before
    public void setUp() throws Exception {
        // The token is set before the activity is built so it is in place when the cart is first
        // loaded.
        MyApp.getInstance().setToken("t1");
        // With everything selected the totals are 100×1 + 20×2 + 50×1 = 190 for goods and 10 + 5 =
        // 15 for freight, across three rows.
        shop.reply(CART + "index", "{'code':1,'data':{'shop':[" + JADE_B + ","
                + "{'shopId':'s1','shopName':'Jade A','postage':'10','goods':["
                + "{'cartId':'c1','goodsId':'g1','goodsName':'Ring','shopId':'s1','shopPrice':100,'goodsNumber':1,'postage':'10'},"
                + "{'cartId':'c2','goodsId':'g2','goodsName':'Bead','shopId':'s1','shopPrice':20,'goodsNumber':2,'postage':'10'}]}]}}");
        // Every quantity change, delete and clear succeeds unless a test overrides the reply.
        for (String path : new String[]{"changeCartGoodsNum", "delCartGoods", "cleanCartGoods"}) {
            shop.reply(CART + path, "{\"code\":1}");
        }
        // setup runs the activity through create, start and resume; awaiting the first index
        // request ensures the rows exist before any test looks for them.
        controller = Robolectric.buildActivity(ShopCarAty.class).setup();
        aty = controller.get();
        shop.awaitRequest(CART + "index");
    }

    /** The row on screen whose view with id rowId holds text, or null. */
    private View row(int rowId, String text) {
        // Idles the main looper first so pending list updates are on screen before the scan. Only
        // children attached to the list are checked, and the first row whose text contains the
        // given string is returned.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup list = aty.findViewById(R.id.lv_shopcart_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(rowId);
            if (tv != null && tv.getText().toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The goods total appears in two views and the freight in two, with the fare view carrying a
     * leading plus; checking all four keeps them in step.
     */
    private void assertTotals(String goods, String freight, String balance) {
        assertEquals(goods, text(aty, R.id.tv_price_sum));
        assertEquals(goods, text(aty, R.id.tv_marker_money_s));
        assertEquals(freight, text(aty, R.id.tv_marker_size_2));
        assertEquals("+" + freight, text(aty, R.id.tv_fare));
        assertEquals(balance, text(aty, R.id.tv_balance));
    }

    @Test
    public void cartShowsShopsWithAllGoodsSelectedAndFreightOncePerShop() throws Exception {
        assertTrue(row(R.id.tv_sell_name, "Jade A") != null && row(R.id.tv_sell_name, "Jade B") != null);
        // Bead shows a quantity of 2, yet the checkout label still counts it as a single row.
        assertEquals("2", ((TextView) row(R.id.tv_goods_name, "Bead").findViewById(R.id.tv_nums)).getText().toString());
        assertTotals("¥190.0", "¥15.0", "Checkout(3)");
    }

    @Test
    public void totalsFollowSelection() throws Exception {
        // Unticking Ring gives 190 - 100 = 90, and Jade A keeps its postage because Bead is still
        // ticked.
        row(R.id.tv_goods_name, "Ring").findViewById(R.id.img_select).performClick();
        assertTotals("¥90.0", "¥15.0", "Checkout(2)");
        // Unticking the shop removes Bangle and Jade B's postage of 5, giving 90 - 50 = 40 with
        // freight 10.
        row(R.id.tv_sell_name, "Jade B").findViewById(R.id.img_select_group).performClick();
        assertTotals("¥40.0", "¥10.0", "Checkout(1)");
        // With nothing selected there is no freight, the label loses its count and checkout cannot
        // be clicked.
        row(R.id.tv_goods_name, "Bead").findViewById(R.id.img_select).performClick();
        assertTotals("¥0.0", "¥0.0", "Checkout");
        assertFalse(aty.findViewById(R.id.tv_balance).isClickable());
    }

    @Test
    public void plusSendsNewQuantityAndTotalsFollow() throws Exception {
        row(R.id.tv_goods_name, "Ring").findViewById(R.id.tv_add).performClick();
        // The request carries the new quantity, 1 + 1 = 2, along with the row's cartId, and the
        // total becomes 200 + 40 + 50 = 290.
        assertEquals("2", shop.awaitRequest(CART + "changeCartGoodsNum").fields.get("num"));
        assertEquals("c1", shop.seen(CART + "changeCartGoodsNum").fields.get("cartId"));
        assertEquals("2", ((TextView) row(R.id.tv_goods_name, "Ring").findViewById(R.id.tv_nums)).getText().toString());
        assertTotals("¥290.0", "¥15.0", "Checkout(3)");
    }

    @Test
    public void aRefusedQuantityShowsTheServersCountAgain() throws Exception {
        // This override replaces the success reply from setUp for this test only.
        shop.reply(CART + "changeCartGoodsNum", "{\"code\":0,\"info\":\"Out of stock\"}");
        row(R.id.tv_goods_name, "Ring").findViewById(R.id.tv_add).performClick();
        shop.awaitRequest(CART + "changeCartGoodsNum");
        assertEquals("Out of stock", toast());
        // After the refusal the screen requests the cart again, so the displayed count comes from
        // the server.
        shop.awaitRequest(CART + "index");
        // Unticking Bangle lets the totals prove Ring is back at 1: 100 + 40 = 140, with freight
        // 10.
        row(R.id.tv_goods_name, "Bangle").findViewById(R.id.img_select).performClick();
        assertEquals("1", ((TextView) row(R.id.tv_goods_name, "Ring").findViewById(R.id.tv_nums)).getText().toString());
        assertTotals("¥140.0", "¥10.0", "Checkout(2)");
    }

    @Test
    public void minusStopsAtOne() throws Exception {
        View minus = row(R.id.tv_goods_name, "Bead").findViewById(R.id.tv_cut);
        assertTrue(minus.isClickable());
        minus.performClick();
        // The request sends 2 - 1 = 1, and at 1 the minus control is expected to stop being
        // clickable.
        assertEquals("1", shop.awaitRequest(CART + "changeCartGoodsNum").fields.get("num"));
        minus = row(R.id.tv_goods_name, "Bead").findViewById(R.id.tv_cut);
        assertFalse(minus.isClickable());
        // Clicking the disabled minus must not go below 1; the await still reads num 1, and the
        // total is 100 + 20 + 50 = 170.
        minus.performClick();
        assertEquals("1", shop.awaitRequest(CART + "changeCartGoodsNum").fields.get("num"));
        assertTotals("¥170.0", "¥15.0", "Checkout(3)");
    }

    @Test
    public void deleteGoesOutOnlyAfterTheDialogIsConfirmed() throws Exception {
        row(R.id.tv_goods_name, "Bead").findViewById(R.id.img_delete).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nothing is sent while the dialog is only showing; the delete request waits for btn_sure.
        assertNull(shop.seen(CART + "delCartGoods"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals("c2", shop.awaitRequest(CART + "delCartGoods").fields.get("cartId"));
        assertEquals("Deleted", toast());
        assertNull(row(R.id.tv_goods_name, "Bead"));
        // With Bead gone the total is 100 + 50 = 150, and both shops are still selected, so
        // freight stays 15.
        assertTotals("¥150.0", "¥15.0", "Checkout(2)");
        // Deleting Bangle empties Jade B entirely, and unticking Ring must then reach zero.
        row(R.id.tv_goods_name, "Bangle").findViewById(R.id.img_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        shop.awaitRequest(CART + "delCartGoods");
        row(R.id.tv_goods_name, "Ring").findViewById(R.id.img_select).performClick(); // the next shop kept its ticks
        assertTotals("¥0.0", "¥0.0", "Checkout");
    }

    @Test
    public void clearEmptiesTheCart() throws Exception {
        aty.findViewById(R.id.tv_clean_shop_car).performClick();
        shop.awaitRequest(CART + "cleanCartGoods");
        assertEquals("Cart cleared", toast());
        // Once the cart is cleared, the empty-cart view replaces the scroll view.
        assertEquals(View.VISIBLE, aty.findViewById(R.id.lin_no_data).getVisibility());
        assertEquals(View.GONE, aty.findViewById(R.id.sv_shopcar).getVisibility());
    }

    @Test
    public void aCartThatComesBackEmptyLeavesNothingToCheckOut() throws Exception {
        shop.reply(CART + "index", "{'code':1,'data':{'shop':[]}}");
        // Cycling the lifecycle makes the screen load the cart again, this time receiving the
        // empty reply set just above.
        controller.pause().stop().restart().start().resume();
        shop.awaitRequest(CART + "index");
        assertTotals("¥0.0", "¥0.0", "Checkout");
        assertFalse(aty.findViewById(R.id.tv_balance).isClickable());
    }

    @Test
    public void checkoutOpensOrderConfirmationWithSelectedCartIds() throws Exception {
        // Unticking Bangle leaves only Jade A's two rows to go to checkout.
        row(R.id.tv_goods_name, "Bangle").findViewById(R.id.img_select).performClick();
        aty.findViewById(R.id.tv_balance).performClick();
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertEquals(OrderPostAty.class.getName(), next.getComponent().getClassName());
        // The cartid extra is a comma-joined list of ids; comparing sets ignores their order.
        assertEquals(new HashSet<>(Arrays.asList("c1", "c2")),
                new HashSet<>(Arrays.asList(next.getStringExtra("cartid").split(","))));
        shop.reply(CART + "index", "{'code':1,'data':{'shop':[" + JADE_B + "]}}"); // back with what was not ordered
        // Resuming reloads the cart with only Jade B left: goods 50, postage 5, one row.
        controller.pause().stop().restart().start().resume();
        shop.awaitRequest(CART + "index");
        assertTotals("¥50.0", "¥5.0", "Checkout(1)");
    }
}
