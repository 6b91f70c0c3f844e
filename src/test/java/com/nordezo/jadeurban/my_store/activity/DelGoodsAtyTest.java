/*
 * Tests opening goods with no stock from the store list. The detail reply with stock 0 sends the
 * edit tap to DelGoodsAty, which shows the goods read-only. The screen plays the goods' video and
 * deletes the goods only after the dialog is confirmed.
 */
package com.nordezo.jadeurban.my_store.activity;

import static com.nordezo.jadeurban.my_store.fragment.MyFbFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.*;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.activity.VideoAty;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DelGoodsAtyTest {
    @Rule
    public ShopRule shop = new ShopRule();

    @After
    public void tearDown() {
        // Runs the store list test's close helper after each test.
        close();
    }

    @Test
    public void showsSoldOutGoodsReadOnlyPlaysItsVideoAndDeletesItAfterConfirming() throws Exception {
        shop.reply("index.php/Api/Index/catsClassPrice", UploadGoodsAtyTest.CATS);
        shop.reply(LIST, rows(goods("7", "Green bangle", 1, 1, 0)));
        shop.reply("index.php/Api/Index/getGoodsDetail", "{\"code\":1,\"data\":"
                + UploadGoodsAtyTest.DETAIL.replace("\"goodsStock\":2", "\"goodsStock\":0,\"goodsVedio\":\"v/7.mp4\"") + "}");
        // Waits for the store's first list to hold its one row before tapping that row's edit
        // area.
        ListView mine = list(store(), 0);
        shop.await(() -> mine.getAdapter().getCount() == 1);
        row(mine, 0).findViewById(R.id.lin_xiugai).performClick();
        shop.awaitRequest("index.php/Api/Index/getGoodsDetail");
        Intent open = shadowOf(host()).getNextStartedActivity();
        assertEquals(DelGoodsAty.class.getName(), open.getComponent().getClassName());
        DelGoodsAty aty = Robolectric.buildActivity(DelGoodsAty.class, open).setup().get();
        // The style name comes from the category tree, so the check waits for that request.
        shop.awaitRequest("index.php/Api/Index/catsClassPrice");
        assertEquals("Green bangle", ((TextView) aty.findViewById(R.id.et_title)).getText().toString());
        assertFalse(aty.findViewById(R.id.et_title).isEnabled());
        assertEquals("Round", ((TextView) aty.findViewById(R.id.tv_style2)).getText());

        aty.findViewById(R.id.img_video_hint).performClick();
        Intent play = shadowOf(aty).getNextStartedActivity();
        assertEquals(VideoAty.class.getName(), play.getComponent().getClassName());
        // Something is put before v/7.mp4 in the video path, so only its end is checked.
        assertTrue(play.getStringExtra("video_path").endsWith("/v/7.mp4"));

        aty.findViewById(R.id.btn_del_goods).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The delete tap only opens the dialog, so no delete request has been sent yet.
        assertNull(shop.seen("index.php/Api/Shops/delGoods"));
        shop.reply("index.php/Api/Shops/delGoods", "{\"code\":1}");
        dialog.findViewById(R.id.btn_sure).performClick();
        // Confirming posts goods id 7, then the screen toasts and closes.
        assertEquals("7", shop.awaitRequest("index.php/Api/Shops/delGoods").fields.get("goodsId"));
        assertEquals(aty.getString(R.string.text_del_success), ShadowToast.getTextOfLatestToast());
        assertTrue(aty.isFinishing());
    }
}
