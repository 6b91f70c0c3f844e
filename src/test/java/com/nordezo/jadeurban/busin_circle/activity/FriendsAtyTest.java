package com.nordezo.jadeurban.busin_circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.rong.message.ConversationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class FriendsAtyTest {
    @Rule public ShopRule shop = new ShopRule();
    private ActivityController<FriendsAty> controller;
    private Activity activity;
    private SwipeMenuListView list;

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().setToken("t1");
        // Row 0 has shopId 7 and shopStatus 1, and row 1 has neither a shop nor status 1; the
        // tests rely on this to see one row open a shop and the other a chat.
        shop.reply("index.php/Api/Zone/friends", "{\"code\":1,\"data\":["
                + "{\"id\":\"f1\",\"userId\":\"u1\",\"userName\":\"Lin\",\"shopId\":\"7\",\"shopName\":\"Green Jade\",\"shopStatus\":1},"
                + "{\"id\":\"f2\",\"userId\":\"u2\",\"userName\":\"Wu\",\"shopStatus\":0}]}");
        // item_count 2 is the number the request badge tv_message_num is expected to show.
        controller = Robolectric.buildActivity(FriendsAty.class, new Intent().putExtra("item_count", 2)).setup();
        activity = controller.get();
        shop.awaitRequest("index.php/Api/Zone/friends");
        list = (SwipeMenuListView) activity.findViewById(R.id.list_friend);
    }

    @Test
    public void listsFriendsWithRequestBadgeAndOpensShopOrChat() {
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_message_num)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherBusinCircleAty.class.getName(), shop.getComponent().getClassName());
        assertEquals("7", shop.getStringExtra("shopId"));
        // Row 1 opens a chat through an implicit intent, so its target is checked by resolving it.
        // Its data URI carries the friend's name as the title parameter.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(),
                activity.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        assertEquals("Wu", chat.getData().getQueryParameter("title"));
    }

    @Test
    public void searchSendsKeyword() throws Exception {
        shop.reply("index.php/Api/zone/searchFriends", "{\"code\":1,\"data\":[]}");
        ((EditText) activity.findViewById(R.id.edit_seach)).setText("Lin");
        activity.findViewById(R.id.tv_seach).performClick();
        // keyword is taken from the search box when the button is tapped; the empty answer leaves
        // the list with no rows.
        assertEquals("Lin", shop.awaitRequest("index.php/Api/zone/searchFriends").fields.get("keyword"));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void emptySearchShowsHint() {
        // With the search box left empty, only a hint toast appears and no request is sent.
        activity.findViewById(R.id.tv_seach).performClick();
        assertEquals(activity.getString(R.string.text_seach_hine8), ShadowToast.getTextOfLatestToast());
        assertNull(shop.seen("index.php/Api/zone/searchFriends"));
    }

    @Test
    public void deletesFriendOnlyAfterConfirming() throws Exception {
        shop.reply("index.php/Api/Zone/delFriend", "{\"code\":1,\"data\":[]}");
        // The row's tag holds its swipe menu view, and the test taps that menu's first child.
        list.openMenu(0);
        ((ViewGroup) list.getChildAt(0).getTag()).getChildAt(0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.txt_msg)).getText().toString().contains("Green Jade"));
        // Nothing is sent before the confirm button is tapped; the dialog message names the row's
        // shop.
        assertNull(shop.seen("index.php/Api/Zone/delFriend"));
        confirm.findViewById(R.id.btn_pos).performClick();
        // The delete request carries the entry id f1, not the userId u1.
        assertEquals("f1", shop.awaitRequest("index.php/Api/Zone/delFriend").fields.get("id"));
        assertEquals(activity.getString(R.string.tv_delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newFriendsRowOpensRequestsAndBadgeFollowsOnReturn() throws Exception {
        activity.findViewById(R.id.rel_new_friends).performClick();
        assertEquals(NewFriendsAty.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The answer is queued after the tap but before the return, so only the fetch made on
        // return sees sum 0.
        shop.reply("index.php/Api/zone/newFriendsSum", "{\"code\":1,\"data\":[{\"sum\":0}]}");
        // Going back through restart and resume makes the screen fetch the count again, and with
        // sum 0 the badge is hidden.
        controller.pause().stop().restart().start().resume();
        shop.awaitRequest("index.php/Api/zone/newFriendsSum");
        assertEquals(View.GONE, activity.findViewById(R.id.tv_message_num).getVisibility());
    }
}
