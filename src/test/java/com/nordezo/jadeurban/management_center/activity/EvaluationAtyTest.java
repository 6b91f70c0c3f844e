/*
 * Checks the order review screen: the rating, comment and ticked goods it validates before
 * posting, and the fields of the review it posts. setUp starts it with the order id and a one-item
 * goods list in the intent and a success answer already waiting; review() sets the stars and text
 * and taps the editor button, so each test only varies its inputs.
 */
package com.nordezo.jadeurban.management_center.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.market.bean.GoodsBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EvaluationAtyTest {
    static final String APPRAISES = "index.php/Api/UserOrder/appraises";
    @Rule public ShopRule shop = new ShopRule();
    private EvaluationAty aty;

    /** Opens the review as the done-orders tab does, with the order's goods. */
    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().setToken("t1");
        // Registered up front, so any review that does get sent receives a success answer.
        shop.reply(APPRAISES, "{\"code\":1}");
        ArrayList<GoodsBean> goods = new ArrayList<>();
        goods.add(new GoodsBean());
        // The only goods starts ticked, so its id is sent unless a test unticks it.
        goods.get(0).goodsId = "g1";
        aty = Robolectric.buildActivity(EvaluationAty.class,
                new Intent().putExtra("orderId", "o1").putExtra("goodsList", goods)).setup().get();
    }

    private void review(float rating, String comment) {
        ((RatingBar) aty.findViewById(R.id.ratingbar_score)).setRating(rating);
        ((EditText) aty.findViewById(R.id.et_content)).setText(comment);
        aty.tv_editor.performClick();
    }

    @Test
    public void noRatingCommentOrGoodsShowsItsHint() throws Exception {
        review(0, "Lovely colour");
        // Zero stars is rejected by showing the score hint view rather than a toast.
        assertEquals(View.VISIBLE, aty.findViewById(R.id.tv_score).getVisibility());
        review(4, "");
        // With a rating the hint hides again and the empty comment is the next thing caught.
        assertEquals(View.GONE, aty.findViewById(R.id.tv_score).getVisibility());
        assertEquals(aty.getString(R.string.text_evaluate_no_content), ShadowToast.getTextOfLatestToast());
        ((ListView) aty.findViewById(R.id.lv_order)).performItemClick(null, 0, 0); // the only goods unticked
        review(4, "Lovely colour");
        // With no goods ticked the toast changes to the goods hint.
        assertEquals(aty.getString(R.string.text_ramid_hine), ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to reach ShopRule before asserting that none was seen.
        Thread.sleep(100);
        assertNull(shop.seen(APPRAISES));
    }

    @Test
    public void reviewIsSent() throws Exception {
        review(3.5f, "Lovely colour");
        Map<String, String> sent = shop.awaitRequest(APPRAISES).fields;
        assertEquals("o1", sent.get("orderId"));
        assertEquals("g1", sent.get("goodsId"));
        // 3.5 stars must go out as "4".
        assertEquals("4", sent.get("goodsScore"));
        assertEquals("Lovely colour", sent.get("content"));
        assertEquals(aty.getString(R.string.text_evaluation_success), ShadowToast.getTextOfLatestToast());
        // Success shows its toast and closes the screen.
        assertTrue(aty.isFinishing());
    }
}
