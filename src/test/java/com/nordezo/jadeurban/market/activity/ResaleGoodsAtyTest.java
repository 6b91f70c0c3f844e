/*
 * Tests reselling goods 5: the activity loads the goods and the category tree, and the user adds a
 * photo and edits the title and partner price. Saving uploads the new photo and then posts the
 * resale. A success opens the share screen with the goods the server returned. A bad title or
 * price is refused with a toast, and no save request is sent.
 */
package com.nordezo.jadeurban.market.activity;

import static com.nordezo.jadeurban.Ui.picked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.photos.activity.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ResaleGoodsAtyTest {
    private static final String SAVE = "index.php/Api/Goods/resaleGoods";

    @Rule
    public ShopRule shop = new ShopRule();
    private ResaleGoodsAty aty;

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().setToken("t1");
        // Clears the categories held by MyApp before this test's activity starts.
        MyApp.getInstance().setCatsClassPrice(null);
        shop.reply("index.php/Api/Index/catsClassPrice", DetaileMarkerAtyTest.CATS);
        // The goods being resold is id 5, from the detail test's fixture, and the id in the path
        // matches the goodsId extra.
        shop.reply("index.php/Api/Goods/getParentGoods&goodsId=5", DetaileMarkerAtyTest.GOODS);
        // The save reply names goods 77 in shop 3, which the share screen later receives.
        shop.reply(SAVE, "{\"code\":1,\"data\":{\"goodsId\":\"77\",\"shopId\":\"3\",\"goodsName\":\"My bangle\"}}");
        aty = Robolectric.buildActivity(ResaleGoodsAty.class, new Intent().putExtra("goodsId", "5")).setup().get();
        // loaded: the goods, then the style once the categories (a request of their own) have come
        shop.await(() -> "Jade bangle".equals(field(R.id.et_title).getText().toString())
                && ((TextView) aty.findViewById(R.id.tv_style)).length() > 0);
    }

    private EditText field(int id) {
        return aty.findViewById(id);
    }

    /**
     * Taps save and waits for the resale request, then returns its form fields.
     */
    private Map<String, String> save() throws Exception {
        aty.tv_editor.performClick();
        return shop.awaitRequest(SAVE).fields;
    }

    @Test
    public void resellsWithAnAddedPhotoThenShowsShareSuccess() throws Exception {
        // The retail price shows as the currency string followed by the price as a double, 1500.0,
        // and it is sent in that same form.
        assertEquals(aty.getString(R.string.rmb) + "1500.0", field(R.id.et_lsj_money).getText().toString());
        assertTrue(((TextView) aty.findViewById(R.id.tv_style)).getText().toString().endsWith("Bangle"));
        GridView photos = aty.findViewById(R.id.gv_goods);
        // Position 3 opens the picker with a limit of nine photos, and after one photo comes back
        // the grid holds 5 cells.
        photos.performItemClick(null, 3, 0);
        Intent pick = shadowOf(aty).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(9, pick.getIntExtra("max_select_count", 0));
        shadowOf(aty).receiveResult(pick, Activity.RESULT_OK, picked("new.png"));
        assertEquals(5, photos.getAdapter().getCount());

        // The new photo uploads to u/new.jpg, which must then appear in pics next to the source's
        // g/3.jpg.
        shop.reply("index.php/Api/Public/uploadPic", "{\"code\":1,\"data\":{\"id\":\"n1\",\"picPath\":\"u/new.jpg\"}}");
        field(R.id.et_title).setText("My bangle");
        // 1300 is below the 1500 retail price, so the price check passes, and the typed text is
        // sent unchanged as shopPrice.
        field(R.id.et_hzj_money).setText("1300");
        Map<String, String> sent = save();
        assertTrue(shop.seen("index.php/Api/Public/uploadPic").parts.contains("pic"));
        assertEquals("My bangle", sent.get("goodsName"));
        // parentId ties the resale to goods 5, and the source's video path goes out as goodsVedio.
        assertEquals("5", sent.get("parentId"));
        assertEquals("1500.0", sent.get("marketPrice"));
        assertEquals("1300", sent.get("shopPrice"));
        assertEquals("v/5.mp4", sent.get("goodsVedio"));
        assertTrue(sent.get("pics").contains("u/new.jpg") && sent.get("pics").contains("g/3.jpg"));
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertEquals(ShareSuccessAty.class.getName(), next.getComponent().getClassName());
        // The class loader lets the GoodsBean parcelable be read back from the extras.
        next.setExtrasClassLoader(GoodsBean.class.getClassLoader());
        assertEquals("77", ((GoodsBean) next.getParcelableExtra("goodsInfo")).goodsId);
    }

    @Test
    public void refusesAnEmptyTitle() throws Exception {
        field(R.id.et_title).setText("");
        aty.tv_editor.performClick();
        assertEquals(aty.getString(R.string.text_goods_name_error), ShadowToast.getTextOfLatestToast());
        // No request on the save path means validation stopped before sending.
        assertNull(shop.seen(SAVE));
    }

    @Test
    public void refusesAPartnerPriceAboveTheRetailPrice() throws Exception {
        // 1600 is above the 1500 retail price, so the activity refuses it.
        field(R.id.et_hzj_money).setText("1600");
        aty.tv_editor.performClick();
        assertEquals(aty.getString(R.string.text_price_error), ShadowToast.getTextOfLatestToast());
        assertNull(shop.seen(SAVE));
    }

    @Test
    public void cutsATitleLongerThanThirtyCharacters() {
        // 34 characters are typed; the field keeps 30 and a toast explains the limit.
        field(R.id.et_title).setText("0123456789012345678901234567890123");
        assertEquals(30, field(R.id.et_title).length());
        assertEquals(aty.getString(R.string.text_title_error), ShadowToast.getTextOfLatestToast());
    }
}
