/*
 * Checks the screen shown after a resale. Its share row hands the goods name to OnekeyShare. Its
 * two links start the goods detail with goodsId 77 and the shop home with shopId 3, all read from
 * the goodsInfo parcelable.
 */
package com.nordezo.jadeurban.market.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.my_store.activity.StoreHomeAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.onekeyshare.OnekeyShare;

@RunWith(RobolectricTestRunner.class)
public class ShareSuccessAtyTest {

    @Test
    public void sharesTheResoldGoodsAndLinksToItAndItsShop() {
        GoodsBean goods = new GoodsBean();
        goods.goodsId = "77";
        goods.shopId = "3";
        goods.goodsName = "My bangle";
        // Each link is checked by popping the next started intent, so the order of the clicks
        // decides which intent is read.
        ShareSuccessAty aty = Robolectric.buildActivity(ShareSuccessAty.class, new Intent().putExtra("goodsInfo", goods)).setup().get();
        aty.findViewById(R.id.rel_function).performClick();
        // Reads the title from the share OnekeyShare showed last.
        assertEquals("My bangle", OnekeyShare.getLastShown().get("title"));
        aty.findViewById(R.id.tv_look_goods).performClick();
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertEquals(DetaileMarkerAty.class.getName(), next.getComponent().getClassName());
        assertEquals("77", next.getStringExtra("goodsId"));
        aty.findViewById(R.id.tv_look_shop).performClick();
        next = shadowOf(aty).getNextStartedActivity();
        assertEquals(StoreHomeAty.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("shopId"));
    }
}
