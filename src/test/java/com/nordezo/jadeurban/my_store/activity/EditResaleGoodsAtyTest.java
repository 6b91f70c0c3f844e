/*
 * Tests editing a resale of goods 5. The activity loads the resale and the category tree; then
 * photos, cover, video and partner price can be changed and saved through editResale. New photos
 * and the cover go through uploadPic and the video through uploadVedio. A photo removed before
 * saving never reaches the server. Saving from the store's resale list makes that list reload from
 * page 1.
 */
package com.nordezo.jadeurban.my_store.activity;

import static com.nordezo.jadeurban.Ui.picked;
import static com.nordezo.jadeurban.my_store.activity.UploadGoodsAtyTest.*;
import static com.nordezo.jadeurban.my_store.fragment.MyFbFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.*;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.adapter.MyViewpageAdapter;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.market.activity.DetaileMarkerAty;
import com.nordezo.jadeurban.my_store.fragment.MyZsFragmentTest;
import com.nordezo.jadeurban.my_store.fragment.MyZs_fragment;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EditResaleGoodsAtyTest {
    private static final String SAVE = "index.php/Api/Goods/editResale";
    private static final String PIC = "index.php/Api/Public/uploadPic";

    @Rule
    public ShopRule shop = new ShopRule();
    private EditResaleGoodsAty aty;

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().setToken("t1");
        MyApp.getInstance().setCatsClassPrice(null);
        shop.reply("index.php/Api/Index/catsClassPrice", CATS);
        // The resale's source is sourceId 2; it has one photo g/1.jpg, retail price 1500 and
        // partner price 1300.
        shop.reply("index.php/Api/Goods/getParentGoods&goodsId=5", "{\"code\":1,\"data\":{\"goodsId\":\"5\",\"sourceId\":\"2\","
                + "\"goodsName\":\"Resold bangle\",\"marketPrice\":1500,\"shopPrice\":1300,\"goodsCatId1\":\"1\",\"goodsCatId2\":\"11\","
                + "\"pics\":[{\"id\":\"p1\",\"goodsImg\":\"g/1.jpg\"}]}}");
        // Each photo or cover upload gets u/1.jpg back.
        shop.reply(PIC, "{\"code\":1,\"data\":{\"id\":\"u1\",\"picPath\":\"u/1.jpg\"}}");
        shop.reply(SAVE, "{\"code\":1}");
    }

    @After
    public void tearDown() {
        close();
    }

    private void open(Intent intent) throws Exception {
        aty = Robolectric.buildActivity(EditResaleGoodsAty.class, intent).setup().get();
        // loaded: the goods, then the style once the categories (a request of their own) have come
        shop.await(() -> "Resold bangle".equals(((TextView) aty.findViewById(R.id.et_title)).getText().toString())
                && ((TextView) aty.findViewById(R.id.tv_style)).length() > 0);
    }

    /**
     * Taps the grid's last cell, which opens the picker, and returns one picked photo; the grid
     * then holds the old photo, the new one and that last cell.
     */
    private GridView addPhoto() throws Exception {
        GridView photos = aty.findViewById(R.id.gv_goods);
        photos.performItemClick(null, photos.getAdapter().getCount() - 1, 0);
        shadowOf(aty).receiveResult(shadowOf(aty).getNextStartedActivity(), Activity.RESULT_OK, picked("a.png"));
        return photos;
    }

    @Test
    public void editsAResaleFromMyListWithPhotoCoverVideoAndPriceThenTheListReloads() throws Exception {
        // The on-sale list stays empty, and the resale list, page 1 of the pager, holds goods 5.
        shop.reply(LIST, rows());
        shop.reply(MyZsFragmentTest.RESALES, rows(goods("5", "Resold bangle", 1, 1, 1)));
        ViewPager store = store();
        store.setCurrentItem(1);
        ListView resales = list(store, 1);
        shop.await(() -> resales.getAdapter().getCount() == 1);
        // An empty reply for the load-more, so the list keeps one row, and the page sent after
        // saving can show a reload from the start.
        shop.reply(MyZsFragmentTest.RESALES, rows());
        shop.unthrottle();
        ((MyZs_fragment) ((MyViewpageAdapter) store.getAdapter()).getItem(1)).onLoadMore(null);
        shop.awaitRequest(MyZsFragmentTest.RESALES);
        row(resales, 0).findViewById(R.id.lin_xiugai).performClick();
        // The edit tap starts the editor for the resale.
        open(shadowOf(host()).getNextStartedActivity());
        // Style reads as the label, then the parent and child category names from the tree:
        // Bangle-Round.
        assertEquals(aty.getString(R.string.text_style) + "Bangle-Round", ((TextView) aty.findViewById(R.id.tv_style)).getText().toString());

        addPhoto();
        aty.findViewById(R.id.img_fengmian).performClick();
        // The cover is picked with request code 10001 and uploads straight away, before saving.
        shadowOf(aty).receiveResult(shadowOf(aty).getNextStartedActivity(), 10001, picked("cover.png"));
        shop.awaitRequest(PIC);
        recordVideo(aty);
        // Choice 1 lets a partner price be typed, and 1250 is below the 1500 retail price.
        pricing(aty.findViewById(R.id.rel_hzj), 1);
        ((EditText) aty.findViewById(R.id.et_hzj_money)).setText("1250");

        shop.reply("index.php/Api/Public/uploadVedio", "{\"code\":1,\"data\":{\"savePath\":\"v/5.mp4\"}}");
        // The list's reply after saving has two rows, so the count shows the reload.
        shop.reply(MyZsFragmentTest.RESALES, rows(goods("5", "Resold bangle", 1, 1, 1), goods("6", "Bead", 1, 1, 1)));
        aty.tv_editor.performClick();
        Map<String, String> sent = shop.awaitRequest(SAVE).fields;
        assertTrue(shop.seen("index.php/Api/Public/uploadVedio").parts.contains("vedio"));
        assertEquals("v/5.mp4", sent.get("goodsVedio"));
        // Goods 5 keeps retail 1500.0 from the loaded resale, while the typed 1250 is sent as
        // text.
        assertEquals("5|1500.0|1250", sent.get("goodsId") + "|" + sent.get("marketPrice") + "|" + sent.get("shopPrice"));
        assertTrue(sent.get("pics").contains("g/1.jpg") && sent.get("pics").contains("u/1.jpg"));
        // The cover's upload path is sent as thumb.
        assertTrue(sent.get("thumb").contains("u/1.jpg"));
        assertTrue(aty.isFinishing());
        shop.await(() -> resales.getAdapter().getCount() == 2);
        // Page 1 after the load-more shows that the list reloaded from the start.
        assertEquals("1", shop.seen(MyZsFragmentTest.RESALES).fields.get("page"));
    }

    @Test
    public void aPickedPhotoIsDroppedWithoutAskingTheServer() throws Exception {
        open(new Intent().putExtra("goodsId", "5"));
        GridView photos = addPhoto();
        // the cross on the picked photo as the grid shows it
        shop.await(() -> photos.getChildCount() == 3);
        photos.getChildAt(1).findViewById(R.id.img_del_img).performClick();
        assertEquals(2, photos.getAdapter().getCount());
        aty.tv_editor.performClick();
        shop.awaitRequest(SAVE);
        // The photo was never uploaded, so removing it needs no server delete, and saving sends no
        // upload.
        assertNull(shop.seen("index.php/Api/Goods/delGoodsPic"));
        assertNull(shop.seen(PIC));
    }

    @Test
    public void opensTheSourceGoodsAndDeletesAfterConfirming() throws Exception {
        open(new Intent().putExtra("goodsId", "5"));
        aty.findViewById(R.id.btn_modify_goods).performClick();
        Intent source = shadowOf(aty).getNextStartedActivity();
        // The source link opens the detail of sourceId 2, not of the resale 5.
        assertEquals(DetaileMarkerAty.class.getName() + "2", source.getComponent().getClassName() + source.getStringExtra("goodsId"));
        aty.findViewById(R.id.btn_del_goods).performClick();
        // Delete waits for the dialog; confirming posts goods id 5 and closes the screen.
        assertNull(shop.seen("index.php/Api/Shops/delGoods"));
        shop.reply("index.php/Api/Shops/delGoods", "{\"code\":1}");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals("5", shop.awaitRequest("index.php/Api/Shops/delGoods").fields.get("goodsId"));
        assertTrue(aty.isFinishing());
    }
}
