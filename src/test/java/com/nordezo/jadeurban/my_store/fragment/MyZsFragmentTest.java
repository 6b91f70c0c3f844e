/*
 * Checks the second page of the same store pager, MyZs_fragment, which lists the shop's resales,
 * using the helpers and static host from MyFbFragmentTest. The own-goods list gets an empty reply
 * and the resales list a two-row reply. The test then loads more, refreshes, shares, and finally
 * refreshes into an empty reply; close() tears the host down afterwards.
 */
package com.nordezo.jadeurban.my_store.fragment;

import static com.nordezo.jadeurban.my_store.fragment.MyFbFragmentTest.*;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.adapter.MyViewpageAdapter;
import com.nordezo.jadeurban.market.bean.GoodsBean;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.onekeyshare.OnekeyShare;

@RunWith(RobolectricTestRunner.class)
public class MyZsFragmentTest {
    public static final String RESALES = "index.php/Api/Shops/getResalesList";

    @Rule
    public ShopRule shop = new ShopRule();

    @After
    public void tearDown() {
        close();
    }

    @Test
    public void listsMyResalesOnTheSecondPageLoadsMoreRefreshesAndShares() throws Exception {
        // The first page also fetches when it is created, so it gets an empty answer too.
        shop.reply(LIST, rows());
        shop.reply(RESALES, rows(goods("5", "Ring", 1, 0, 1), goods("6", "Bangle", 1, 1, 1)));
        ViewPager pager = store();
        // Switches the pager to the resales page before its list is read.
        pager.setCurrentItem(1);
        ListView list = list(pager, 1);
        shop.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("3", shop.seen(RESALES).fields.get("shopId"));
        // Bangle, sent second, is listed first; Ring differs from it only in isSelling 0.
        assertEquals("Bangle", ((GoodsBean) list.getAdapter().getItem(0)).goodsName);

        MyZs_fragment resales = (MyZs_fragment) ((MyViewpageAdapter) pager.getAdapter()).getItem(1);
        shop.reply(RESALES, rows(goods("8", "Pendant", 1, 1, 1)));
        shop.unthrottle();
        resales.onLoadMore(null);
        // Page 2 appends one row to the two already shown.
        shop.await(() -> list.getAdapter().getCount() == 3);
        assertEquals("2", shop.seen(RESALES).fields.get("page"));
        shop.unthrottle();
        resales.onRefresh(null);
        shop.await(() -> list.getAdapter().getCount() == 1);
        // A refresh asks for page 1 and replaces the rows with the single Pendant.
        assertEquals("1", shop.seen(RESALES).fields.get("page"));
        row(list, 0).findViewById(R.id.lin_tuiguang).performClick();
        assertEquals("Pendant", OnekeyShare.getLastShown().get("title"));

        shop.reply(RESALES, rows());
        shop.unthrottle();
        resales.onRefresh(null);
        shop.awaitRequest(RESALES);
        // A refresh that returns no rows empties the list rather than keeping the old one.
        assertEquals(0, list.getCount());
    }
}
