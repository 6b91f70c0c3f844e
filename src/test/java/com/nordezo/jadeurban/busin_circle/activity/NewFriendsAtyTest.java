/*
 * Drives the new-friends screen under Robolectric against canned ShopRule answers and checks how
 * the request list reacts to the agree and ignore buttons. setUp loads a two-request list, then
 * swaps the canned answer for a one-request list, so any later reload shows up as the adapter
 * count dropping from 2 to 1. A refused answer must keep the count at 2 and show the server's info
 * text.
 */
package com.nordezo.jadeurban.busin_circle.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewFriendsAtyTest {
    @Rule public ShopRule shop = new ShopRule();
    private Activity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().setToken("t1");
        // Registered before the activity is built, because the screen asks for the list while it
        // is set up.
        shop.reply("index.php/Api/Zone/newFriends", "{\"code\":1,\"data\":[{\"id\":\"r1\",\"userName\":\"Lin\"},{\"id\":\"r2\",\"userName\":\"Wu\"}]}");
        activity = Robolectric.buildActivity(NewFriendsAty.class).setup().get();
        shop.awaitRequest("index.php/Api/Zone/newFriends");
        list = (ListView) activity.findViewById(R.id.list_new_friend);
        assertEquals(2, list.getAdapter().getCount());
        // Only later reloads get this shorter answer; the rows already on screen keep both
        // requests.
        shop.reply("index.php/Api/Zone/newFriends", "{\"code\":1,\"data\":[{\"id\":\"r2\",\"userName\":\"Wu\"}]}");
    }

    @Test
    public void acceptingRequestReloadsList() throws Exception {
        shop.reply("index.php/Api/Zone/agreeFriend", "{\"code\":1}");
        list.getChildAt(0).findViewById(R.id.btn_agree).performClick();
        // The id sent is that of row 0, the first request in the initial answer.
        assertEquals("r1", shop.awaitRequest("index.php/Api/Zone/agreeFriend").fields.get("id"));
        shop.await(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void ignoringRequestReloadsList() throws Exception {
        shop.reply("index.php/Api/Zone/ignoreFriend", "{\"code\":1}");
        list.getChildAt(0).findViewById(R.id.btn_ignore).performClick();
        assertEquals("r1", shop.awaitRequest("index.php/Api/Zone/ignoreFriend").fields.get("id"));
        shop.await(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void refusedAnswerShowsServerTextAndKeepsList() throws Exception {
        shop.reply("index.php/Api/Zone/agreeFriend", "{\"code\":0,\"info\":\"Request expired\"}");
        list.getChildAt(0).findViewById(R.id.btn_agree).performClick();
        shop.awaitRequest("index.php/Api/Zone/agreeFriend");
        assertEquals("Request expired", ShadowToast.getTextOfLatestToast());
        // Still 2, so a code of 0 must not trigger the reload the other tests rely on.
        assertEquals(2, list.getAdapter().getCount());
    }
}
