/*
 * Robolectric tests of the favourites screen, which lists collected goods first and switches to
 * collected stores by tab. Tapping an entry opens a goods' detail or an open store's home page,
 * while a closed store shows a message instead. An entry is deleted only after its dialog is
 * confirmed. setUp serves one list answer that both tabs use; its second entry has a shop status
 * that the screen treats as closed.
 */
package com.nordezo.jadeurban.management_center.activity;

import static com.nordezo.jadeurban.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;
import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyCollectAtyTest {
    /**
     * Both tabs fetch the same path and differ only in the type field they send.
     */
    private static final String LIST = "index.php/Api/Users/followList", DEL = "index.php/Api/Users/delFollow";

    @Rule
    public ShopRule shop = new ShopRule();

    private MyCollectAty aty;

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().setToken("t1");
        shop.reply(LIST, "{code:1,data:[{id:'11',goodsId:'g5',goodsName:'Bangle',marketPrice:'300',shopPrice:'250',shopId:'s1',shopName:'Jade House',shopStatus:1},"
                + "{id:'12',goodsId:'g6',goodsName:'Ring',shopId:'s2',shopName:'Closed Shop',shopStatus:-2}]}");
        aty = Robolectric.buildActivity(MyCollectAty.class).setup().get();
        shop.awaitRequest(LIST);
    }

    private ListView shownList() {
        // Each tab is a fragment, and the one not hidden holds the list being asserted.
        for (Fragment f : aty.getSupportFragmentManager().getFragments()) {
            if (f != null && !f.isHidden()) {
                return (ListView) f.getView().findViewById(R.id.lv_fb);
            }
        }
        return null;
    }

    private String opened(String extra) {
        Intent intent = shadowOf(aty).getNextStartedActivity();
        // Drops the package prefix, so the result pairs the started class's simple name with the
        // chosen extra, as in "DetaileMarkerAty g5".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra(extra);
    }

    @Test
    public void tabsListGoodsAndStoresAndOpenThem() throws Exception {
        assertEquals("goods", shop.seen(LIST).fields.get("type"));
        assertEquals("Retail price: ¥300", ((TextView) shownList().getChildAt(0).findViewById(R.id.tv_retail_price)).getText().toString());
        shownList().performItemClick(null, 0, 0);
        assertEquals("DetaileMarkerAty g5", opened("goodsId"));
        click(aty, R.id.tv_collect_store);
        // The goods-tab request already matches LIST, so awaitRequest alone would pass at once.
        // The type field is awaited first for that reason.
        shop.await(() -> "shop".equals(shop.seen(LIST).fields.get("type")));
        shop.awaitRequest(LIST);
        shownList().performItemClick(null, 0, 0);
        assertEquals("StoreHomeAty s1", opened("shopId"));
        shop.assertHttps(LIST);
        // Entry 1 has shopStatus -2; tapping it opens nothing and shows a message.
        shownList().performItemClick(null, 1, 0);
        assertEquals("This store is closed", toast());
        assertNull(shadowOf(aty).getNextStartedActivity());
    }

    @Test
    public void collectionIsDeletedOnlyAfterTheDialog() throws Exception {
        shop.reply(DEL, "{code:1}");
        ListView list = shownList();
        // The row is built straight from the adapter, so its delete button is reached without
        // depending on layout.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_delete).performClick();
        assertNull(shop.seen(DEL));
        // Served before confirming, so the reload after the delete returns an empty list and the
        // count drops to 0.
        shop.reply(LIST, "{code:1,data:[]}");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals("11", shop.awaitRequest(DEL).fields.get("id"));
        shop.await(() -> list.getCount() == 0);
    }
}
