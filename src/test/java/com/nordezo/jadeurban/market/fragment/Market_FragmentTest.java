/*
 * Robolectric tests of the market tab on the main screen. setUp serves the screen's start-up
 * calls, the ads, the goods list and the category and price tree. It then waits until the grid,
 * the category data and the ad gallery are filled. The tests pull to refresh and load more through
 * synthetic drags, switch between the friend, chosen and star-shop lists, search by keyword and
 * filter through the side menu, checking the paths and fields sent each time. tearDown takes the
 * activity through pause, stop and destroy after each test.
 */
package com.nordezo.jadeurban.market.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.activity.MainHomeAty;
import com.nordezo.jadeurban.bean.GoodsListData;
import com.nordezo.jadeurban.busin_circle.activity.OtherBusinCircleAty;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.market.activity.DetaileMarkerAty;
import com.nordezo.jadeurban.market.bean.AdsData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class Market_FragmentTest {

    /**
     * userId and token are path segments here, matching setUp's user 5 and token t1. Filters and
     * the page are appended after them, as in GOODS + "/keyword/jade/page/1".
     */
    private static final String GOODS = "index.php/Api/Index/goodsAllList/userId/5/token/t1";

    @Rule
    public ShopRule shop = new ShopRule();

    private ActivityController<MainHomeAty> controller;
    private MainHomeAty main;

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().setToken("t1");
        MyApp.getInstance().setUserId(5);
        // markMap is static, so it would otherwise keep what an earlier test put in it.
        Market_Fragment.markMap.clear();
        shop.reply("index.php/Api/public/allSum", "{\"code\":0}")
                .reply("index.php/Api/Index/softVersion", "{\"code\":0}")
                .reply("index.php/Api/Index/indexAds", "{\"code\":1,\"data\":[{\"adURL\":\"shop\",\"adURLId\":\"s1\"}]}")
                .reply("index.php/Api/Index/goodsAllList", goods("Green bangle", "Jade ring"))
                .reply("index.php/Api/Index/catsClassPrice", "{\"code\":1,\"data\":{\"catTree\":[{\"catName\":\"Bangles\","
                        + "\"child\":[{\"catId\":\"c1\",\"catName\":\"Round\"}]}],"
                        + "\"price\":[{\"name\":\"Price\",\"child\":[{\"name\":\"Under 100\",\"value\":\"0-100\"}]}]}}");
        controller = Robolectric.buildActivity(MainHomeAty.class).setup();
        main = controller.get();
        // All three must hold before the tests run: goods in the grid, the category and price tree
        // stored in MyApp, and an adapter on the ad gallery.
        shop.await(() -> !goodsShown().isEmpty() && MyApp.getInstance().getCatsClassPrice() != null
                && ((AdapterView<?>) main.findViewById(R.id.focus_gallery)).getAdapter() != null);
        // A short extra idle lets work posted after the answers run before the test body starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static String goods(String... names) {
        StringBuilder json = new StringBuilder("{\"code\":1,\"data\":[");
        String comma = "";
        for (String name : names) {
            json.append(comma).append("{\"goodsId\":\"").append(name)
                    .append("\",\"goodsName\":\"").append(name).append("\",\"shopPrice\":120}");
            comma = ",";
        }
        return json.append("]}").toString();
    }

    private AdapterView<?> grid() {
        return (AdapterView<?>) main.findViewById(R.id.gv_home_goods);
    }

    /** The goods of the grid, header cells left out. */
    private String goodsShown() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid().getCount(); i++) {
            Object item = grid().getItemAtPosition(i);
            // Header cells are not GoodsListData and add nothing, so the start-up list gives
            // "Green bangle;Jade ring;".
            names.append(item instanceof GoodsListData ? ((GoodsListData) item).goodsName + ";" : "");
        }
        return names.toString();
    }

    /**
     * Sends one down, twenty moves and one up at x 100, starting from y 150 in 10 ms steps. So dy
     * 600 pulls down to y 750, and dy -600 drags up to y -450.
     */
    private void drag(int id, float dy) {
        View view = main.findViewById(id);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 150, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 150 + dy * i / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 150 + dy, 0));
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Idles the main looper, so work posted by the click has run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adsAndGoodsLoadAndAGoodsOpensItsDetail() throws Exception {
        AdapterView<?> gallery = (AdapterView<?>) main.findViewById(R.id.focus_gallery);
        assertEquals("s1", ((AdsData) gallery.getAdapter().getItem(0)).adURLId);
        assertEquals("Green bangle;Jade ring;", goodsShown());

        // Position count - 1 is the last goods, Jade ring, whose name is also its goodsId.
        grid().performItemClick(null, grid().getCount() - 1, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetaileMarkerAty.class.getName(), detail.getComponent().getClassName());
        assertEquals("Jade ring", detail.getStringExtra("goodsId"));
    }

    @Test
    public void pullToRefreshReloadsAndPullingUpLoadsTheNextPage() throws Exception {
        // Refresh asks for page 1 of the unfiltered list, served here as a single goods.
        shop.reply(GOODS + "/page/1", goods("Pendant"));
        // Clears the throttle so this drag is not ignored as coming too soon after the start-up
        // load.
        shop.unthrottle();
        drag(R.id.refresh_view, 600);
        shop.await(() -> goodsShown().equals("Pendant;"));
        // Two seconds of main-looper time pass, so delays posted by the refresh have run before
        // the next drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        shop.reply(GOODS + "/page/2", goods("Seal"));
        shop.unthrottle();
        drag(R.id.refresh_view, -600);
        // Pulling up appends page 2, so the grid shows both pages' goods in order.
        shop.await(() -> goodsShown().equals("Pendant;Seal;"));
    }

    @Test
    public void listTypesSwitchAndAStarShopOpens() throws Exception {
        shop.reply("index.php/Api/Index/goodsList", goods("Friend's bead"))
                .reply("index.php/Api/Index/goodsBestList", goods("Chosen carving"))
                .reply("index.php/Api/Index/goodsBestShop", "{\"code\":1,\"data\":[{\"shopId\":\"s7\",\"shopName\":\"Star jade\"}]}");
        click(R.id.friend_shoping);
        // The friend list path carries userId, token and page as segments.
        assertEquals("index.php/Api/Index/goodsList/userId/5/token/t1/page/1", shop.awaitRequest("index.php/Api/Index/goodsList").path);
        shop.await(() -> goodsShown().equals("Friend's bead;"));
        click(R.id.selected_shoping);
        shop.await(() -> goodsShown().equals("Chosen carving;"));

        click(R.id.star_shoping);
        ShopServer.Seen sent = shop.awaitRequest("index.php/Api/Index/goodsBestShop");
        // The star-shop request sends num 4 and page 1 as fields rather than as path segments.
        assertEquals("4", sent.fields.get("num"));
        assertEquals("1", sent.fields.get("page"));
        // The star-shop view hides the goods grid and shows its own shop list.
        assertEquals(View.GONE, grid().getVisibility());
        ListView shops = (ListView) main.findViewById(R.id.list_store);
        // The one served shop gives the list two rows, and position 1 is the row that opens it.
        shop.await(() -> shops.getCount() == 2);
        shops.performItemClick(null, 1, 0);
        Intent other = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherBusinCircleAty.class.getName(), other.getComponent().getClassName());
        assertEquals("s7", other.getStringExtra("shopId"));
    }

    @Test
    public void searchFromTheMainBarReplacesTheGrid() throws Exception {
        shop.reply(GOODS + "/keyword/jade", goods("Jade fish"));
        EditText search = (EditText) main.findViewById(R.id.edit_seach);
        search.setText("jade");
        shop.unthrottle();
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The keyword goes into the path before the page.
        shop.awaitRequest(GOODS + "/keyword/jade/page/1");
        shop.await(() -> goodsShown().equals("Jade fish;"));
    }

    @Test
    public void searchWhileTheStarShopsAreShownListsTheGoodsFound() throws Exception {
        shop.reply("index.php/Api/Index/goodsBestShop", "{\"code\":1,\"data\":[]}")
                .reply(GOODS + "/keyword/jade", goods("Jade fish"));
        click(R.id.star_shoping);
        shop.awaitRequest("index.php/Api/Index/goodsBestShop");
        EditText search = (EditText) main.findViewById(R.id.edit_seach);
        search.setText("jade");
        shop.unthrottle();
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shop.awaitRequest(GOODS + "/keyword/jade/page/1");
        // Searching from the star-shop view makes the grid visible again as well as filling it.
        shop.await(() -> goodsShown().equals("Jade fish;") && grid().getVisibility() == View.VISIBLE);
    }

    @Test
    public void anEmptySearchShowsItsHint() throws Exception {
        ((EditText) main.findViewById(R.id.edit_seach)).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter a search term", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        // Prefix matching covers a request with any keyword.
        assertNull(shop.seen(GOODS + "/keyword"));
    }

    @Test
    public void theSideMenuFiltersByStyleAndPrice() throws Exception {
        View menu = main.findViewById(R.id.rel_SlidingMenu);
        click(R.id.img_main_list);
        assertEquals(View.VISIBLE, menu.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View list = main.findViewById(R.id.lv_main_select);
        assertEquals("Round", ((TextView) list.findViewById(R.id.tv_type_item)).getText().toString());
        list.findViewById(R.id.tv_type_item).performClick();
        // The chosen style goes out as catId c1-2, and the side menu closes.
        shop.awaitRequest(GOODS + "/catId/c1-2/page/1");
        assertEquals(View.GONE, menu.getVisibility());

        click(R.id.img_main_list);
        click(R.id.radio_jg);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Switching to the price tab relists the menu with the served price entries.
        assertEquals("All prices", ((TextView) main.findViewById(R.id.tv_sliding_title)).getText().toString());
        assertEquals("Under 100", ((TextView) list.findViewById(R.id.tv_type_item)).getText().toString());
        list.findViewById(R.id.tv_type_item).performClick();
        // The price filter is added after the kept category, so both appear in the path.
        shop.awaitRequest(GOODS + "/catId/c1-2/price/0-100/page/1");
        assertFalse(menu.isShown());
    }
}
