/*
 * Robolectric tests for the goods detail screen, driven by canned server replies from ShopRule.
 * open() registers the detail reply, starts the activity with goodsId 5 and waits for the detail
 * request. Each test then registers replies for the actions it triggers before clicking, and
 * checks the requests sent, the screens started and the toasts shown. GOODS is the baseline
 * record, and tests make edge cases from it by replacing single fields such as shopStatus or
 * isFriend.
 */
package com.nordezo.jadeurban.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.activity.VideoAty;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.imagebrower.ImagePagerActivity;
import com.nordezo.jadeurban.my_store.activity.StoreHomeAty;
import com.nordezo.jadeurban.shopCar.activity.ShopCarAty;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import cn.sharesdk.onekeyshare.OnekeyShare;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class DetaileMarkerAtyTest {
    /**
     * Goods 5 of shop 9, whose seller is user 42. goodsCatId1 1 and goodsClassId1 2 point into
     * CATS, and the three pics feed the gallery and thumbnails. goodsVedio, wapUrl and the first
     * pic are used by the video and share tests.
     */
    static final String GOODS = "{\"code\":1,\"data\":{\"goodsId\":\"5\",\"goodsName\":\"Jade bangle\",\"goodsSize\":\"58mm\","
            + "\"goodsWeight\":\"30g\",\"goodsContent\":\"Clear green\",\"goodsVedio\":\"v/5.mp4\",\"shopPrice\":1200,"
            + "\"marketPrice\":1500,\"goodsStock\":2,\"shopId\":\"9\",\"shopName\":\"Green Hill\",\"shopTel\":\"13800000000\","
            + "\"shopStatus\":1,\"userId\":\"42\",\"userName\":\"lin\",\"userType\":\"1\",\"isDel\":0,\"goodsStatus\":1,"
            + "\"isSelling\":1,\"isResale\":\"1\",\"isFollow\":\"0\",\"isFriend\":1,\"goodsCatId1\":\"1\",\"goodsClassId1\":\"2\","
            + "\"wapUrl\":\"http://shop.example/wap/5\",\"pics\":[{\"id\":\"p1\",\"goodsImg\":\"g/1.jpg\"},"
            + "{\"id\":\"p2\",\"goodsImg\":\"g/2.jpg\"},{\"id\":\"p3\",\"goodsImg\":\"g/3.jpg\"}]}}";
    /**
     * Category and class trees in which id 1 is Bangle and id 2 is Jadeite, so the detail can show
     * names for the goods' ids.
     */
    static final String CATS = "{\"code\":1,\"data\":{\"catTree\":[{\"catId\":\"1\",\"catName\":\"Bangle\",\"child\":[]}],"
            + "\"classTree\":[{\"classId\":\"2\",\"className\":\"Jadeite\",\"child\":[]}]}}";
    private static final String DETAIL = "index.php/Api/Index/getGoodsDetail";

    @Rule
    public ShopRule shop = new ShopRule();
    private DetaileMarkerAty aty;

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().setToken("t1");
        MyApp.getInstance().setShopId("3");
        // Cleared so every test starts without category data, and the catsClassPrice reply below
        // is what fills the style and material lines.
        MyApp.getInstance().setCatsClassPrice(null);
        shop.reply("index.php/Api/Index/catsClassPrice", CATS);
    }

    private void open(String goods) throws Exception {
        shop.reply(DETAIL, goods);
        // The goods id goes in as the goodsId extra.
        aty = Robolectric.buildActivity(DetaileMarkerAty.class, new Intent().putExtra("goodsId", "5")).setup().get();
        // Waits for the detail request so that the fields are set before a test reads or clicks
        // them.
        shop.awaitRequest(DETAIL);
    }

    private String text(int id) {
        return text(aty.getWindow().getDecorView(), id);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a view and returns the activity it started, or null when it started none.
     */
    private Intent click(int id) {
        aty.findViewById(id).performClick();
        return shadowOf(aty).getNextStartedActivity();
    }

    @Test
    public void opensDetailWithPriceShopInfoAndReviews() throws Exception {
        shop.reply("index.php/Api/index/goodsComment", "{\"code\":1,\"data\":{\"percent\":\"98%\",\"count\":\"9\","
                + "\"num\":\"9\",\"score\":\"47\",\"sumpage\":\"2\",\"comment\":[{\"userName\":\"Ann\",\"goodsScore\":\"50\","
                + "\"content\":\"Lovely\"},{\"userName\":\"Bo\",\"goodsScore\":\"90\",\"content\":\"Fine\"}]}}");
        open(GOODS);
        // The detail request puts goodsId and token into the path rather than into form fields.
        assertEquals("/goodsId/5/token/t1", shop.seen(DETAIL).path.substring(DETAIL.length()));
        assertEquals("Jade bangle", text(R.id.tv_marker_name));
        // shopPrice 1200 is shown as a double after the currency sign, hence "1200.0".
        assertEquals("￥1200.0", text(R.id.tv_marker_money));
        assertEquals("Green Hill", text(R.id.tv_shop_name));
        // The class name comes from the separate catsClassPrice request, so the test waits for it
        // before checking.
        shop.await(() -> text(R.id.tv_idioplasm).endsWith("Jadeite"));
        assertTrue(text(R.id.tv_goodsSize).endsWith("58mm"));
        assertTrue(text(R.id.tv_style).endsWith("Bangle"));
        // One thumbnail is added per entry in pics.
        assertEquals(3, ((LinearLayout) aty.findViewById(R.id.lin_show_image)).getChildCount());

        aty.findViewById(R.id.btn_baby_evaluate).performClick();
        ShopServer.Seen seen = shop.awaitRequest("index.php/Api/index/goodsComment");
        assertEquals("5", seen.fields.get("goodsId"));
        // The first reviews request asks for page 1.
        assertEquals("1", seen.fields.get("page"));
        assertEquals("98%", text(R.id.tv_marker_hp));
        LinearLayout rows = (LinearLayout) aty.findViewById(R.id.lin_show_comm);
        // Two reviews give three rows: one per review, plus a last row that opens all reviews in
        // CommAty.
        assertEquals(3, rows.getChildCount());
        assertEquals("Lovely", text(rows.getChildAt(0), R.id.tv_chat_record));
        rows.getChildAt(2).performClick();
        Intent all = shadowOf(aty).getNextStartedActivity();
        assertEquals(CommAty.class.getName(), all.getComponent().getClassName());
        assertEquals("5", all.getStringExtra("goodsId"));
    }

    @Test
    public void buyNowAddsToCartAndOpensTheCart() throws Exception {
        shop.reply("index.php/Api/Cart/addToCart", "{\"code\":1,\"info\":\"ok\"}");
        open(GOODS);
        aty.findViewById(R.id.btn_pay).performClick();
        ShopServer.Seen seen = shop.awaitRequest("index.php/Api/Cart/addToCart");
        assertEquals("t1", seen.fields.get("token"));
        assertEquals("5", seen.fields.get("goodsId"));
        assertEquals(ShopCarAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
        // Buying now adds the goods to the cart, opens the cart and finishes this screen.
        assertTrue(aty.isFinishing());
    }

    @Test
    public void collectChangesTheIconAndStopsTheButton() throws Exception {
        shop.reply("index.php/Api/Users/followGoods", "{\"code\":1}");
        open(GOODS);
        View collect = aty.findViewById(R.id.rel_collect);
        assertTrue(collect.isClickable());
        collect.performClick();
        // followGoods, like the detail request, sends token and goodsId as path segments.
        assertEquals("index.php/Api/Users/followGoods/token/t1/goodsId/5", shop.awaitRequest("index.php/Api/Users/followGoods").path);
        // After a successful collect the button stops taking clicks and the icon switches to the
        // collected drawable.
        assertFalse(collect.isClickable());
        assertEquals(R.drawable.icon_collect_s,
                shadowOf(aty.findViewById(R.id.img_marker_collect).getBackground()).getCreatedFromResId());
        assertEquals(aty.getString(R.string.text_collect_info_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopBlockOpensTheShop() throws Exception {
        open(GOODS);
        Intent next = click(R.id.rel_shop_info);
        assertEquals(StoreHomeAty.class.getName(), next.getComponent().getClassName());
        assertEquals("9", next.getStringExtra("shopId"));
    }

    @Test
    public void closedShopShowsItsHintInsteadOfOpening() throws Exception {
        // shopStatus -2 makes the shop block show the stopped-shop toast instead of opening the
        // store.
        open(GOODS.replace("\"shopStatus\":1", "\"shopStatus\":-2"));
        assertNull(click(R.id.rel_shop_info));
        assertEquals(aty.getString(R.string.text_shop_stop), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopBlockOpensNothingWhenTheGoodsDidNotLoad() throws Exception {
        // With code 0 no goods are loaded, so the shop block has no shop to open.
        open("{\"code\":0,\"info\":\"Goods gone\"}");
        assertNull(click(R.id.rel_shop_info));
    }

    @Test
    public void callOrChatWithTheSeller() throws Exception {
        open(GOODS);
        aty.findViewById(R.id.btn_call_seller).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog line ends with the goods' shopTel.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_yuan)).getText().toString().endsWith("13800000000"));
        dialog.findViewById(R.id.btn_call).performClick();
        Intent call = shadowOf(aty).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call button dials shopTel with ACTION_CALL.
        assertEquals("tel:13800000000", call.getDataString());

        aty.findViewById(R.id.btn_call_seller).performClick();
        dialog.findViewById(R.id.btn_chat).performClick();
        Intent chat = shadowOf(aty).getNextStartedActivity();
        // The chat link targets the seller's userId and uses the shop name as its title.
        assertEquals("42", chat.getData().getQueryParameter("targetId"));
        assertEquals("Green Hill", chat.getData().getQueryParameter("title"));
    }

    @Test
    public void addsTheSellerAsFriendBeforeReselling() throws Exception {
        shop.reply("index.php/Api/Zone/addFriend", "{\"code\":1}");
        // With isFriend 0, the resale button first asks to add the seller as a friend. Confirming
        // sends addFriend with the seller's userId as fuid and disables the button.
        open(GOODS.replace("\"isFriend\":1", "\"isFriend\":0"));
        aty.findViewById(R.id.btn_shops_resale).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        ShopServer.Seen seen = shop.awaitRequest("index.php/Api/Zone/addFriend");
        assertEquals("42", seen.fields.get("fuid"));
        assertEquals(aty.getString(R.string.text_success_add_friend), ShadowToast.getTextOfLatestToast());
        assertFalse(aty.findViewById(R.id.btn_shops_resale).isClickable());
    }

    @Test
    public void friendResellsAfterTheCheck() throws Exception {
        shop.reply("index.php/api/goods/checkResale", "{\"code\":1}");
        open(GOODS);
        aty.findViewById(R.id.btn_shops_resale).performClick();
        // With isFriend 1, the screen checks resale for the goods' shop before opening
        // ResaleGoodsAty with the goods id.
        ShopServer.Seen seen = shop.awaitRequest("index.php/api/goods/checkResale");
        assertEquals("9", seen.fields.get("shopId"));
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertEquals(ResaleGoodsAty.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("goodsId"));
    }

    @Test
    public void imagesOpenFullScreenAndTheVideoPlays() throws Exception {
        open(GOODS);
        // Gallery position 7 with three pictures opens the viewer at image_index 1 (7 mod 3), and
        // the viewer then shows "2/3".
        aty.<android.widget.Gallery>findViewById(R.id.focus_gallery).performItemClick(null, 7, 7);
        Intent pager = shadowOf(aty).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("image_index", -1));
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup().get();
        assertEquals("2/3", text(viewer.getWindow().getDecorView(), R.id.indicator));

        ((LinearLayout) aty.findViewById(R.id.lin_show_image)).getChildAt(2).performClick();
        // Thumbnail 2 opens the viewer at index 2, so thumbnails map to pictures one to one.
        assertEquals(2, shadowOf(aty).getNextStartedActivity().getIntExtra("image_index", -1));
        aty.findViewById(R.id.img_video).performClick();
        Intent video = shadowOf(aty).getNextStartedActivity();
        assertEquals(VideoAty.class.getName(), video.getComponent().getClassName());
        // The video path is the server base joined with goodsVedio.
        assertEquals("http://shop.example/v/5.mp4", video.getStringExtra("video_path"));
    }

    @Test
    public void sharesTheGoodsThroughTheSharePanel() throws Exception {
        open(GOODS);
        aty.tv_share.performClick();
        HashMap<String, Object> shown = OnekeyShare.getLastShown();
        // The share panel takes the goods name as its title and wapUrl as its link, with the first
        // picture, joined to the server base, as its image.
        assertEquals("Jade bangle", shown.get("title"));
        assertEquals("http://shop.example/wap/5", shown.get("url"));
        assertEquals("http://shop.example/g/1.jpg", shown.get("imageUrl"));
    }
}
