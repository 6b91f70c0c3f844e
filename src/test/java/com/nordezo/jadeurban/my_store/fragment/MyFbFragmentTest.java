/*
 * Builds the my-store goods pager outside its screen and checks the first page, MyFb_fragment,
 * against queued list replies. store() caches a token and shop 3, hosts a ViewPager with id
 * vp_goods in a bare FragmentActivity, and gives it a MyViewpageAdapter over MyFb_fragment and
 * MyZs_fragment. It then idles the main looper so both pages attach. MyZsFragmentTest shares the
 * static helpers and the static host, and close() destroys the host after each test.
 */
package com.nordezo.jadeurban.my_store.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.*;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.*;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.adapter.MyViewpageAdapter;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.market.activity.DetaileMarkerAty;
import com.nordezo.jadeurban.market.bean.GoodsBean;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.util.*;

import cn.sharesdk.onekeyshare.OnekeyShare;

@RunWith(RobolectricTestRunner.class)
public class MyFbFragmentTest {
    public static final String LIST = "index.php/Api/Shops/getGoodsList";
    /**
     * Holds one host at a time: store() replaces it and close() clears it, so a second close()
     * does nothing.
     */
    private static ActivityController<FragmentActivity> host;

    @Rule
    public ShopRule shop = new ShopRule();

    @After
    public void tearDown() {
        close();
    }

    /**
     * Builds one goods JSON object; marketPrice 1500 and shopPrice 1200 are the same for every row
     * it builds.
     */
    public static String goods(String id, String name, int status, int selling, int stock) {
        return "{\"goodsId\":\"" + id + "\",\"goodsName\":\"" + name + "\",\"goodsStatus\":" + status + ",\"isSelling\":"
                + selling + ",\"goodsStock\":" + stock + ",\"marketPrice\":1500,\"shopPrice\":1200}";
    }

    public static String rows(String... goods) {
        // Wraps the rows in a code-1 reply. With no arguments the data array is empty.
        return "{\"code\":1,\"data\":[" + String.join(",", goods) + "]}";
    }

    /** My store's goods pager as InApply_fragment builds it (own goods, resales), for the logged-in shop 3. */
    public static ViewPager store() {
        MyApp.getInstance().setToken("t1");
        MyApp.getInstance().setShopId("3");
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ViewPager pager = new ViewPager(host.get());
        pager.setId(R.id.vp_goods);
        host.get().setContentView(pager);
        pager.setAdapter(new MyViewpageAdapter(host.get().getSupportFragmentManager(),
                new ArrayList<Fragment>(Arrays.asList(new MyFb_fragment(), new MyZs_fragment()))));
        // Runs the queued fragment transactions and posted work, so each page's view exists before
        // list() looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    public static FragmentActivity host() {
        return host.get();
    }

    /** Ends the store screen, so that its fragments stop taking events. */
    public static void close() {
        if (host != null) {
            host.destroy();
            host = null;
        }
    }

    public static ListView list(ViewPager pager, int page) {
        // Takes the page's fragment from the adapter and finds lv_fb in its view.
        return ((MyViewpageAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.lv_fb);
    }

    public static View row(ListView list, int position) {
        // Passing null as the reused view makes the adapter build a fresh row on every call.
        return list.getAdapter().getView(position, null, list);
    }

    private String label(ListView list, int position) {
        // Joins the goods name and the status text its row shows with a colon.
        return ((GoodsBean) list.getAdapter().getItem(position)).goodsName + ":"
                + ((TextView) row(list, position).findViewById(R.id.tv_marker_style)).getText();
    }

    @Test
    public void listsOwnGoodsOnSaleFirstThenLoadsMoreRefreshesSharesAndOpensOne() throws Exception {
        // Written by hand because it has goodsStatus 0, isSelling 0 and no prices, which goods()
        // cannot produce.
        String negotiable = "{\"goodsId\":\"2\",\"goodsName\":\"Bead\",\"goodsStatus\":0,\"isSelling\":0,\"goodsStock\":2}";
        shop.reply(LIST, rows(goods("1", "Ring", 1, 1, 0), negotiable, goods("3", "Bangle", 1, 1, 3)));
        ViewPager pager = store();
        ListView list = list(pager, 0);
        MyFb_fragment mine = (MyFb_fragment) ((MyViewpageAdapter) pager.getAdapter()).getItem(0);
        shop.await(() -> list.getAdapter().getCount() == 3);
        assertEquals("3", shop.seen(LIST).fields.get("shopId"));
        // The order differs from the reply: Bangle, on sale with stock 3, comes first, then Bead
        // with goodsStatus 0, then Ring, whose stock 0 shows as sold out.
        assertEquals("Bangle:On sale|Bead:审核中|Ring:Sold out", label(list, 0) + "|" + label(list, 1) + "|" + label(list, 2));
        // priced Bangle drawn in the row that showed negotiable Bead: both prices, the retail one in its own colour
        View reused = list.getAdapter().getView(0, row(list, 1), list);
        assertEquals(View.VISIBLE + " " + host().getResources().getColor(R.color.sth_grey_1), reused.findViewById(R.id.tv_cooperation_money).getVisibility()
                + " " + ((TextView) reused.findViewById(R.id.tv_marker_money)).getCurrentTextColor());

        shop.reply(LIST, rows(goods("4", "Pendant", 1, 1, 1)));
        shop.unthrottle();
        // Asks for page 2, and the new row is appended, so the count goes from 3 to 4.
        mine.onLoadMore(null);
        shop.await(() -> list.getAdapter().getCount() == 4);
        assertEquals("2", shop.seen(LIST).fields.get("page"));
        shop.unthrottle();
        // A refresh asks for page 1 again and replaces the rows, so only the Pendant row is left.
        mine.onRefresh(null);
        shop.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("1", shop.seen(LIST).fields.get("page"));

        // The first row's share control opens the share sheet titled with that goods' name.
        row(list, 0).findViewById(R.id.lin_tuiguang).performClick();
        assertEquals("Pendant", OnekeyShare.getLastShown().get("title"));
        // The item click opens the goods detail with goodsId 4.
        list.performItemClick(row(list, 0), 0, 0);
        Intent open = shadowOf(host()).getNextStartedActivity();
        assertEquals(DetaileMarkerAty.class.getName() + "4", open.getComponent().getClassName() + open.getStringExtra("goodsId"));
    }
}
