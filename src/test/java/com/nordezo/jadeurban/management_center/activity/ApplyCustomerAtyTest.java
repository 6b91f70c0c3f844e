/*
 * Walks one after-sale request from start to submit: the order's goods load, the ticked goods
 * change, a photo is picked and uploaded, a reason is typed and the request is sent. ShopRule
 * holds canned answers for the info, upload and submit calls, all registered before the activity
 * starts, and the test reads back the fields each request carried.
 */
package com.nordezo.jadeurban.management_center.activity;

import static com.nordezo.jadeurban.Ui.picked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.photos.activity.MultiImageSelectorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApplyCustomerAtyTest {
    /**
     * Shared path prefix; both the info and the submit paths are built from it.
     */
    static final String API = "index.php/Api/UserOrder/";
    @Rule public ShopRule shop = new ShopRule();

    @Test
    public void afterSaleIsAskedWithGoodsPhotoAndReason() throws Exception {
        MyApp.getInstance().setToken("t1");
        shop.reply(API + "serviceInfo", "{\"code\":1,\"data\":{\"orderId\":\"o1\",\"goods\":[{\"goodsId\":\"g1\",\"goodsName\":\"Jade ring\"},{\"goodsId\":\"g2\",\"goodsName\":\"Jade bead\"}]}}");
        shop.reply("index.php/Api/Public/uploadPic", "{\"code\":1,\"data\":{\"picPath\":\"Uploads/p1.jpg\"}}");
        shop.reply(API + "returnGoods", "{\"code\":1}");
        // The order id travels in the starting intent under "orderId" and must come back in the
        // submitted fields.
        ApplyCustomerAty aty = Robolectric.buildActivity(ApplyCustomerAty.class, new Intent().putExtra("orderId", "o1")).setup().get();
        shop.awaitRequest(API + "serviceInfo");
        ListView goods = (ListView) aty.findViewById(R.id.lv_apply_goods);
        goods.performItemClick(null, 0, 0); // the first goods, ticked at the start, unticked
        // Ticks the second goods, so only g2 should be sent.
        goods.performItemClick(null, 1, 0);

        GridView photos = (GridView) aty.findViewById(R.id.gv_upload_pic);
        // Tapping cell 0 of the photo grid opens the image picker.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        Intent pick = shadowOf(aty).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(6, pick.getIntExtra("max_select_count", 0));
        // Feeds the picker's result back as if an image had been chosen; the upload starts from
        // this result alone.
        shadowOf(aty).receiveResult(pick, Activity.RESULT_OK, picked("crack.png"));
        // The image goes up as a multipart part named "pic".
        assertTrue(shop.awaitRequest("index.php/Api/Public/uploadPic").parts.contains("pic"));

        ((EditText) aty.findViewById(R.id.ed_ramind_info)).setText("Cracked on arrival");
        aty.tv_editor.performClick();
        Map<String, String> sent = shop.awaitRequest(API + "returnGoods").fields;
        assertEquals("o1", sent.get("orderId"));
        assertEquals("g2", sent.get("goodsId"));
        assertEquals("Cracked on arrival", sent.get("content"));
        // The path from the upload answer is sent as a JSON array of strings.
        assertEquals("[\"Uploads/p1.jpg\"]", sent.get("pics"));
        assertTrue(aty.isFinishing());
    }
}
