/*
 * Covers the public store page, opened with a shopId extra that it sends in both its shopInfo and
 * newGoodsList requests. The open helper sets the user's own shop id before building the activity,
 * so a test chooses between a foreign shop (own id 8) and the user's own shop (id 7). listStyle
 * picks how new goods are laid out. Style 1 shows a list of day groups, each with its own goods
 * grid, and style 2 flattens every day into gv_home_goods. The sale and sold tabs load their goods
 * into a fragment in tab_food when tapped, but only after the shop has loaded.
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
import com.nordezo.jadeurban.market.activity.DetaileMarkerAty;
import com.nordezo.jadeurban.my_store.fragment.Now_fragment;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import android.view.View;
import cn.sharesdk.onekeyshare.OnekeyShare;

/** A store's public page, as the settings' btn_my_stor, the market ads or a goods detail open it with "shopId". */
@RunWith(RobolectricTestRunner.class)
public class StoreHomeAtyTest {
    private static final String NEW = "index.php/Api/ShopsIndex/newGoodsList";
    @Rule public ShopRule shop = new ShopRule();

    /**
     * Registers the shop header and new goods for the given template and list style, then checks
     * that both requests named shop 7 from the intent rather than the user's own shop.
     */
    private StoreHomeAty open(String myShop, int template, int listStyle, String newGoods) throws Exception {
        MyApp.getInstance().setToken("t1");
        MyApp.getInstance().setShopId(myShop);
        shop.reply("index.php/Api/ShopsIndex/shopInfo", "{code:1,data:{shopId:'7',userId:'u7',shopName:'Ruby',shopSn:'S07',templateId:"
                + template + ",listStyle:" + listStyle + ",newSum:'3',saleSum:'5',soldSum:'2',shopUrl:'http://jade.example/s/7'}}");
        shop.reply(NEW, "{code:1,data:" + newGoods + "}");
        StoreHomeAty aty = Robolectric.buildActivity(StoreHomeAty.class, new Intent().putExtra("shopId", "7")).setup().get();
        assertEquals("7", shop.awaitRequest("index.php/Api/ShopsIndex/shopInfo").fields.get("shopId"));
        assertEquals("7", shop.awaitRequest(NEW).fields.get("shopId"));
        return aty;
    }

    @Test
    public void otherShopShowsItsHeaderAndNewGoodsByDateAndIsFollowedAddedAndShared() throws Exception {
        shop.reply("index.php/Api/Users/followShop", "{code:1}");
        shop.reply("index.php/Api/Zone/addFriend", "{code:1}");
        // Own shop 8 differs from the shown shop 7, so follow and add-friend are offered, and
        // listStyle 1 gives one row per day.
        StoreHomeAty aty = open("8", 3, 1, "[{time:'2024-05-01',data:[{goodsId:'g1',goodsThumbs:'a.png'},{goodsId:'g2'}]}]");
        assertEquals("Ruby|Store no.: S07|3|5|2", text(aty, R.id.iv_store_title) + "|" + text(aty, R.id.iv_store_sn) + "|"
                + text(aty, R.id.tv_new_goods_num) + "|" + text(aty, R.id.tv_sale_goods_num) + "|" + text(aty, R.id.tv_sold_goods_num));
        ListView days = (ListView) aty.findViewById(R.id.list_new_goods);
        assertTrue(shown(aty, R.id.list_new_goods) && !shown(aty, R.id.gv_home_goods));
        assertEquals(1, days.getAdapter().getCount());
        View day = days.getAdapter().getView(0, null, days);
        assertEquals("2024-05-01", ((android.widget.TextView) day.findViewById(R.id.tv_time)).getText().toString());
        AdapterView<?> goods = (AdapterView<?>) day.findViewById(R.id.listview_item_gridview);
        // Tapping img_reply in the second goods cell of the first day opens DetaileMarkerAty for
        // g2.
        goods.getAdapter().getView(1, null, goods).findViewById(R.id.img_reply).performClick();
        Intent detail = shadowOf(aty).getNextStartedActivity();
        assertEquals(DetaileMarkerAty.class.getName() + " g2", detail.getComponent().getClassName() + " " + detail.getStringExtra("goodsId"));

        click(aty, R.id.btn_collect);
        // Following sends the token and the shown shop's id.
        assertEquals("t1|7", join(shop.awaitRequest("index.php/Api/Users/followShop").fields, "token", "shopId"));
        // After a successful follow, the button shows tv_is_collect and stops taking clicks.
        assertEquals(aty.getString(R.string.tv_is_collect) + " false", text(aty, R.id.btn_collect) + " " + aty.findViewById(R.id.btn_collect).isClickable());
        click(aty, R.id.btn_add_friend);
        // The friend request goes to the shop's owner, userId u7, sent as fuid.
        assertEquals("u7", shop.awaitRequest("index.php/Api/Zone/addFriend").fields.get("fuid"));
        shop.assertHttps("index.php/Api/ShopsIndex/shopInfo", "index.php/Api/Users/followShop", "index.php/Api/Zone/addFriend");
        assertEquals(aty.getString(R.string.tv_friend_sq_success), toast());
        click(aty, R.id.tv_share);
        // Sharing takes shopName as title and shopUrl as link.
        assertEquals("Ruby http://jade.example/s/7", OnekeyShare.getLastShown().get("title") + " " + OnekeyShare.getLastShown().get("url"));
    }

    @Test
    public void aTabTappedWhileTheShopIsNotLoadedOpensNothing() throws Exception {
        MyApp.getInstance().setToken("t1");
        // No shopInfo reply is registered here, so the header never loads.
        StoreHomeAty aty = Robolectric.buildActivity(StoreHomeAty.class, new Intent().putExtra("shopId", "7")).setup().get();
        shop.awaitRequest("index.php/Api/ShopsIndex/shopInfo");
        click(aty, R.id.lin_now_pay);
        // While the shop is not loaded, the tab tap adds no fragment to tab_food.
        assertNull(aty.getSupportFragmentManager().findFragmentById(R.id.tab_food));
    }

    @Test
    public void ownShopHidesFollowAndFriendAndItsTabsLoadOnSaleAndSoldGoods() throws Exception {
        shop.reply("index.php/Api/ShopsIndex/saleGoodsList", "{code:1,data:[{goodsId:'g4'}]}");
        shop.reply("index.php/Api/ShopsIndex/soldGoodsList", "{code:1,data:[]}");
        // Own shop 7 equals the shown shop, so lin_do stays hidden.
        StoreHomeAty aty = open("7", 2, 1, "[]");
        assertFalse(shown(aty, R.id.lin_do));
        click(aty, R.id.lin_now_pay);
        // The on-sale tab asks for page 1 with 8 goods per page.
        assertEquals("7|8|1", join(shop.awaitRequest("index.php/Api/ShopsIndex/saleGoodsList").fields, "shopId", "num", "page"));
        // pulled again, the on-sale goods are all gone
        Now_fragment now = (Now_fragment) aty.getSupportFragmentManager().findFragmentById(R.id.tab_food);
        // The next reply has no goods, so the refresh empties the grid and toasts text_not_data.
        shop.reply("index.php/Api/ShopsIndex/saleGoodsList", "{code:1,data:[]}");
        shop.unthrottle();
        now.onRefresh(null);
        shop.awaitRequest("index.php/Api/ShopsIndex/saleGoodsList");
        assertEquals(0, ((AdapterView<?>) now.getView().findViewById(R.id.gv_home_goods)).getCount());
        assertEquals(aty.getString(R.string.text_not_data), toast());
        click(aty, R.id.lin_show);
        // The sold tab sends the same shop and paging fields.
        assertEquals("7|8|1", join(shop.awaitRequest("index.php/Api/ShopsIndex/soldGoodsList").fields, "shopId", "num", "page"));
    }

    @Test
    public void gridStyleShowsAllNewGoodsInOneGrid() throws Exception {
        StoreHomeAty aty = open("8", 1, 2, "[{time:'2024-05-01',data:[{goodsId:'g1'}]},{time:'2024-04-30',data:[{goodsId:'g2'},{goodsId:'g3'}]}]");
        assertTrue(shown(aty, R.id.gv_home_goods) && !shown(aty, R.id.list_new_goods));
        AdapterView<?> grid = (AdapterView<?>) aty.findViewById(R.id.gv_home_goods);
        // Two days holding one and two goods flatten into three grid cells, so position 2 is g3.
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 0);
        assertEquals("g3", shadowOf(aty).getNextStartedActivity().getStringExtra("goodsId"));
    }
}
