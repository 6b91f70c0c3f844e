/*
 * Robolectric tests of the screen that shows another user's shop. It loads the shop named by the
 * shopId extra and fills its name, area and goods grid. From there the user can add the owner as a
 * friend, open the shop's home page, or start a chat with the owner. Each test starts through
 * open, which serves a shop answer with the isFriend flag it is given and returns once that answer
 * has been handled.
 */
package com.nordezo.jadeurban.busin_circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.my_store.activity.StoreHomeAty;
import com.nordezo.jadeurban.rong.message.ConversationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherBusinCircleAtyTest {
    @Rule public ShopRule shop = new ShopRule();

    /**
     * isFriend goes into the served JSON as is: 0 leaves the add-friend button usable, 1 makes the
     * shop's owner already a friend.
     */
    private Activity open(int isFriend) throws Exception {
        MyApp.getInstance().setToken("t1");
        // Province and city end in a space. The area line asserted later equals these three values
        // run together: "Yunnan " + "Kunming " + "Wuhua".
        shop.reply("index.php/Api/ShopsIndex/shopInfo", "{\"code\":1,\"data\":{\"shopId\":\"7\",\"userId\":\"u9\",\"userName\":\"Lin\","
                + "\"shopName\":\"Green Jade\",\"shopSn\":\"S07\",\"shopTel\":\"5550101\",\"province\":\"Yunnan \",\"city\":\"Kunming \","
                + "\"district\":\"Wuhua\",\"shopAddress\":\"1 Stone St\",\"isFriend\":" + isFriend + ",\"deposit\":{\"icon\":\"lv1.png\"},"
                + "\"goods\":[{\"goodsId\":\"1\",\"goodsThumbs\":\"a.png\"},{\"goodsId\":\"2\",\"goodsThumbs\":\"b.png\"}]}}");
        Activity activity = Robolectric.buildActivity(OtherBusinCircleAty.class,
                new Intent().putExtra("shopId", "7")).setup().get();
        assertEquals("7", shop.awaitRequest("index.php/Api/ShopsIndex/shopInfo").fields.get("shopId"));
        return activity;
    }

    @Test
    public void showsShopAndAddsItsOwnerAsFriend() throws Exception {
        shop.reply("index.php/Api/Zone/addFriend", "{\"code\":1,\"info\":\"ok\"}");
        Activity activity = open(0);
        assertEquals("Green Jade", ((TextView) activity.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("Yunnan Kunming Wuhua", ((TextView) activity.findViewById(R.id.tv_shop_area)).getText().toString());
        // The served goods array has two entries, so the grid's adapter holds two items.
        assertEquals(2, ((GridView) activity.findViewById(R.id.gv_new_goods)).getAdapter().getCount());

        activity.findViewById(R.id.btn_jhy).performClick();
        // The friend request carries the owner's userId from the shop answer (u9), not the shopId
        // 7.
        assertEquals("u9", shop.awaitRequest("index.php/Api/Zone/addFriend").fields.get("fuid"));
        shop.assertHttps("index.php/Api/ShopsIndex/shopInfo", "index.php/Api/Zone/addFriend");
        assertEquals(activity.getString(R.string.text_success_add_friend), ShadowToast.getTextOfLatestToast());

        // rel_top opens the shop's home page with the same shopId that was passed in.
        activity.findViewById(R.id.rel_top).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreHomeAty.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("shopId"));
    }

    @Test
    public void friendAlreadyCannotBeAddedAgain() throws Exception {
        Button add = (Button) open(1).findViewById(R.id.btn_jhy);
        assertEquals(add.getContext().getString(R.string.text_friended), add.getText().toString());
        // With isFriend 1 the button is relabelled and made unclickable. No addFriend reply is set
        // in this test.
        assertFalse(add.isClickable());
    }

    @Test
    public void chatOpensConversationWithTheOwner() throws Exception {
        Activity activity = open(0);
        activity.findViewById(R.id.btn_lx_mj).performClick();
        // The chat button only opens a dialog; the conversation starts from that dialog's talk
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_talk).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // The conversation is checked by resolving the intent through the package manager. Its
        // target and title travel as query parameters of the intent's data URI.
        assertEquals(ConversationActivity.class.getName(),
                activity.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        assertEquals("u9", chat.getData().getQueryParameter("targetId"));
        assertEquals("Lin", chat.getData().getQueryParameter("title"));
    }
}
