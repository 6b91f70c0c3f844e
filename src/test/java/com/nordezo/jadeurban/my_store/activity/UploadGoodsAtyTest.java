/*
 * Tests the goods upload screen in three ways: new goods, goods opened for editing from the store
 * list, and goods handed in through the session with off-sale and delete actions. A new upload
 * checks prices, stock and style, then posts addGoods. After that it sends the picked photos to
 * addGoodsPic and the video to addGoodsVideo, while the store list row shows the photo progress.
 * Editing loads the detail, deletes photos on the server at once and saves with editGoods. The
 * static fixtures and helpers here are also used by the other store activity tests.
 */
package com.nordezo.jadeurban.my_store.activity;

import static com.nordezo.jadeurban.Ui.picked;
import static com.nordezo.jadeurban.Ui.popup;
import static com.nordezo.jadeurban.Ui.type;
import static com.nordezo.jadeurban.my_store.fragment.MyFbFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.*;

import com.google.gson.Gson;
import com.jmolsmobile.landscapevideocapture.VideoCaptureActivity;
import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.photos.activity.MultiImageSelectorActivity;
import com.nordezo.jadeurban.tools.Session;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class UploadGoodsAtyTest {
    /**
     * Category fixture used by the delete and resale tests: style Bangle with child Round (id 11),
     * and class Jadeite with child Ice (id 21).
     */
    static final String CATS = "{\"code\":1,\"data\":{\"catTree\":[{\"catId\":\"1\",\"catName\":\"Bangle\",\"child\":[{\"catId\":\"11\",\"catName\":\"Round\"}]}],"
            + "\"classTree\":[{\"classId\":\"2\",\"className\":\"Jadeite\",\"child\":[{\"classId\":\"21\",\"className\":\"Ice\"}]}]}}";
    /**
     * Detail of goods 7 with stock 2, retail 1500, partner 1200, categories 1/11 and 2/21, and
     * photos p7 and p8; the delete test changes its stock text.
     */
    static final String DETAIL = "{\"goodsId\":\"7\",\"goodsName\":\"Green bangle\",\"goodsStatus\":1,\"isSelling\":1,\"goodsStock\":2,"
            + "\"marketPrice\":1500,\"shopPrice\":1200,\"goodsThumbs\":\"t/7.jpg\",\"goodsCatId1\":\"1\",\"goodsCatId2\":\"11\","
            + "\"goodsClassId1\":\"2\",\"goodsClassId2\":\"21\",\"pics\":[{\"id\":\"p7\",\"goodsImg\":\"g/7.jpg\"},{\"id\":\"p8\",\"goodsImg\":\"g/8.jpg\"}]}";
    private static final String ADD = "index.php/Api/Goods/addGoods";
    private static final String PIC = "index.php/Api/Public/uploadPic";

    @Rule
    public ShopRule shop = new ShopRule();
    private UploadGoodsAty aty;

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().setToken("t1");
        MyApp.getInstance().setShopId("3");
        shop.reply("index.php/Api/Index/catsClassPrice", CATS);
        // Each photo or cover upload returns u/1.jpg.
        shop.reply(PIC, "{\"code\":1,\"data\":{\"id\":\"u1\",\"picPath\":\"u/1.jpg\"}}");
    }

    @After
    public void tearDown() {
        close();
    }

    /** Records through the recorder stand-in and hands its result back. */
    static void recordVideo(Activity aty) {
        aty.findViewById(R.id.img_video_hint).performClick();
        Intent capture = shadowOf(aty).getNextStartedActivity();
        assertEquals(VideoCaptureActivity.class.getName(), capture.getComponent().getClassName());
        // The recorder is built from the capture intent, so its own result code and data are what
        // the screen receives.
        VideoCaptureActivity recorder = Robolectric.buildActivity(VideoCaptureActivity.class, capture).setup().get();
        shadowOf(aty).receiveResult(capture, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
    }

    /** Pricing pop-up: 1 types a price, 2 is negotiable. */
    static void pricing(View anchor, int choice) {
        // Any choice other than 1 taps the negotiable option, and the pop-up is looked up after
        // the anchor has opened it.
        anchor.performClick();
        popup().findViewById(choice == 1 ? R.id.tv_custom : R.id.tv_free).performClick();
    }

    /** Side menu from label: the first choice of its first group. */
    private void choose(int label) throws Exception {
        aty.findViewById(label).performClick();
        ListView menu = aty.findViewById(R.id.lv_main_select);
        // Menu rows appear only after layout, so the test waits for them before reaching into row
        // 0.
        shop.await(() -> menu.getChildCount() > 0);
        GridView choices = menu.getChildAt(0).findViewById(R.id.gv_type_item);
        // Builds the first item view from the adapter and clicks its text.
        choices.getAdapter().getView(0, null, choices).findViewById(R.id.tv_type_item).performClick();
    }

    /**
     * Fills the form except for the style: a cover with request code 10001 that uploads at once, a
     * typed partner price, the title, retail 1500, partner 1200 and stock 2.
     */
    private void form() throws Exception {
        aty = Robolectric.buildActivity(UploadGoodsAty.class).setup().get();
        shop.awaitRequest("index.php/Api/Index/catsClassPrice");
        aty.findViewById(R.id.img_fengmian).performClick();
        shadowOf(aty).receiveResult(shadowOf(aty).getNextStartedActivity(), 10001, picked("cover.png"));
        shop.awaitRequest(PIC);
        pricing(aty.findViewById(R.id.tv_hzj), 1);
        type(aty, R.id.et_title, "Green bangle");
        type(aty, R.id.et_lsj_money, "1500");
        type(aty, R.id.et_hzj_money, "1200");
        type(aty, R.id.et_repertory, "2");
    }

    /**
     * Taps save and expects the given toast with no addGoods request.
     */
    private void refused(int hint) {
        aty.tv_editor.performClick();
        assertEquals(aty.getString(hint), ShadowToast.getTextOfLatestToast());
        assertNull(shop.seen(ADD));
    }

    @Test
    public void uploadsNewGoodsThenItsPhotosOneByOneWithProgressAndItsVideo() throws Exception {
        shop.reply(LIST, rows(goods("88", "Green bangle", 1, 1, 2)));
        ListView mine = list(store(), 0);
        shop.await(() -> mine.getAdapter().getCount() == 1);
        // Collects row 0's progress text on each change of the list, or - while the text is
        // hidden.
        List<String> progress = new ArrayList<>();
        mine.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                TextView pro = row(mine, 0).findViewById(R.id.tv_upload_pic_pro);
                progress.add(pro.getVisibility() == View.VISIBLE ? pro.getText().toString() : "-");
            }
        });

        form();
        GridView photos = aty.findViewById(R.id.gv_goods);
        photos.performItemClick(null, 0, 0);
        Intent pick = shadowOf(aty).getNextStartedActivity();
        // The picker allows 12 photos for new goods, and two picked photos leave 3 cells.
        assertEquals(MultiImageSelectorActivity.class.getName() + 12, pick.getComponent().getClassName() + pick.getIntExtra("max_select_count", 0));
        shadowOf(aty).receiveResult(pick, Activity.RESULT_OK, picked("a.png", "b.png"));
        assertEquals(3, photos.getAdapter().getCount());
        recordVideo(aty);
        choose(R.id.tv_style);
        // The first style choice is Round, the child of Bangle.
        assertEquals("Round", ((TextView) aty.findViewById(R.id.tv_style2)).getText());
        choose(R.id.tv_idioplasm);

        shop.reply(ADD, "{\"code\":1,\"data\":{\"goodsId\":\"88\"}}");
        shop.reply("index.php/Api/Goods/addGoodsPic", "{\"code\":1,\"data\":[]}");
        shop.reply("index.php/Api/Goods/addGoodsVideo", "{\"code\":1,\"data\":{\"savePath\":\"v/88.mp4\"}}");
        aty.tv_editor.performClick();
        // Waits until 1/2, the first of the two picked photos, has shown, the progress is hidden
        // again and the video has been posted.
        shop.await(() -> progress.contains("1/2") && "-".equals(progress.get(progress.size() - 1))
                && shop.seen("index.php/Api/Goods/addGoodsVideo") != null);
        assertNotNull(shop.seen(ADD));
        assertTrue(aty.isFinishing());
        // Photos go to addGoodsPic under goods id 88, taken from the addGoods reply.
        assertEquals("88", shop.seen("index.php/Api/Goods/addGoodsPic").fields.get("goodsId"));
        assertTrue(shop.seen("index.php/Api/Goods/addGoodsVideo").parts.contains("video"));
    }

    @Test
    public void refusesAShopPriceAboveTheMarketPriceAZeroStockAndNoStyleThenSendsANegotiablePrice() throws Exception {
        form();
        // Each bad value is refused on its own, with its own toast, while the rest of the form is
        // valid.
        type(aty, R.id.et_hzj_money, "1600");
        refused(R.string.text_price_error);
        type(aty, R.id.et_hzj_money, "1200");
        type(aty, R.id.et_repertory, "0");
        refused(R.string.text_goods_stock_error);
        type(aty, R.id.et_repertory, "2");
        refused(R.string.text_catid_error);
        // A missing style also opens the side menu on the style heading.
        assertEquals(View.VISIBLE, aty.findViewById(R.id.rel_SlidingMenu).getVisibility());
        assertEquals(aty.getString(R.string.text_style2), ((TextView) aty.findViewById(R.id.tv_ks)).getText());
        choose(R.id.tv_style);
        choose(R.id.tv_idioplasm);

        // Choosing negotiable hides the retail row, and both prices are sent as 0 whatever was
        // typed.
        pricing(aty.findViewById(R.id.tv_hzj), 2);
        assertEquals(View.GONE, aty.findViewById(R.id.lin_lsj).getVisibility());
        shop.reply(ADD, "{\"code\":1,\"data\":{\"goodsId\":\"88\"}}");
        aty.tv_editor.performClick();
        Map<String, String> sent = shop.awaitRequest(ADD).fields;
        // Title, prices 0 and 0, stock 2, child category 11 and child class 21.
        assertEquals("Green bangle|0|0|2|11|21", String.join("|", sent.get("goodsName"), sent.get("marketPrice"),
                sent.get("shopPrice"), sent.get("goodsStock"), sent.get("catId"), sent.get("classId")));
        assertTrue(sent.get("thumb").contains("u/1.jpg"));
        assertEquals(aty.getString(R.string.text_upload_goods_succes), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editsGoodsFromMyListDeletesAPhotoAndSaves() throws Exception {
        shop.reply(LIST, rows(goods("7", "Green bangle", 1, 1, 2)));
        shop.reply("index.php/Api/Index/getGoodsDetail", "{\"code\":1,\"data\":" + DETAIL + "}");
        ListView mine = list(store(), 0);
        shop.await(() -> mine.getAdapter().getCount() == 1);
        row(mine, 0).findViewById(R.id.lin_xiugai).performClick();
        // The edit tap fetches the detail of goods 7 before starting the editor.
        assertEquals("7", shop.awaitRequest("index.php/Api/Index/getGoodsDetail").fields.get("goodsId"));
        Intent edit = shadowOf(host()).getNextStartedActivity();
        assertEquals(UploadGoodsAty.class.getName(), edit.getComponent().getClassName());
        aty = Robolectric.buildActivity(UploadGoodsAty.class, edit).setup().get();
        // An intent from the list puts the screen in edit mode with its edit title.
        assertEquals(aty.getString(R.string.text_edit_goods), aty.textTitle.getText());
        shop.awaitRequest("index.php/Api/Index/catsClassPrice");
        assertEquals("Round", ((TextView) aty.findViewById(R.id.tv_style2)).getText());

        shop.reply("index.php/Api/Goods/delGoodsPic", "{\"code\":1}");
        GridView photos = aty.findViewById(R.id.gv_goods);
        // Deleting an existing photo posts its id p7 at once and leaves 2 cells.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.img_del_img).performClick();
        assertEquals("p7", shop.awaitRequest("index.php/Api/Goods/delGoodsPic").fields.get("id"));
        assertEquals(2, photos.getAdapter().getCount());

        shop.reply("index.php/Api/Goods/editGoods", "{\"code\":1,\"data\":{\"goodsId\":\"7\"}}");
        type(aty, R.id.et_title, "Green bangle, polished");
        aty.tv_editor.performClick();
        Map<String, String> sent = shop.awaitRequest("index.php/Api/Goods/editGoods").fields;
        // The unchanged partner price is sent as 1200.0 from the loaded detail.
        assertEquals("7|Green bangle, polished|1200.0", sent.get("goodsId") + "|" + sent.get("goodsName") + "|" + sent.get("shopPrice"));
        // pics keeps only the photo that is left, g/8.jpg.
        assertTrue(sent.get("pics").contains("g/8.jpg") && !sent.get("pics").contains("g/7.jpg"));
        assertTrue(aty.isFinishing());
    }

    private Dialog confirm(int button) {
        // Goods put in the session under goodsInfo before the start make the screen show the
        // off-sale and delete buttons.
        Session.getSession().put("goodsInfo", new Gson().fromJson(DETAIL, GoodsBean.class));
        aty = Robolectric.buildActivity(UploadGoodsAty.class).setup().get();
        assertEquals(View.VISIBLE, aty.findViewById(R.id.lin_modify_goods).getVisibility());
        aty.findViewById(button).performClick();
        // The tapped button only opens a dialog, and the caller confirms or closes it.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void takesGoodsOffSaleAfterConfirming() throws Exception {
        Dialog dialog = confirm(R.id.btn_modify_goods);
        assertNull(shop.seen("index.php/Api/Shops/setIsSelling"));
        shop.reply("index.php/Api/Shops/setIsSelling", "{\"code\":1}");
        dialog.findViewById(R.id.btn_sure).performClick();
        // Confirming sends status 0 and closes the screen.
        assertEquals("0", shop.awaitRequest("index.php/Api/Shops/setIsSelling").fields.get("status"));
        assertTrue(aty.isFinishing());
    }

    @Test
    public void deletesGoodsOnlyAfterConfirming() throws Exception {
        Dialog dialog = confirm(R.id.btn_del_goods);
        // Closing the dialog sends nothing, and a later tap and confirm delete goods 7.
        dialog.findViewById(R.id.img_dialog_talk_close).performClick();
        assertFalse(dialog.isShowing());
        shop.reply("index.php/Api/Shops/delGoods", "{\"code\":1}");
        aty.findViewById(R.id.btn_del_goods).performClick();
        assertNull(shop.seen("index.php/Api/Shops/delGoods"));
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals("7", shop.awaitRequest("index.php/Api/Shops/delGoods").fields.get("goodsId"));
        assertEquals(aty.getString(R.string.text_del_success), ShadowToast.getTextOfLatestToast());
        assertTrue(aty.isFinishing());
    }
}
