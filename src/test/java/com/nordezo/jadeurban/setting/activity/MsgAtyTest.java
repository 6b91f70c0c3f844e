/*
 * Checks the system message list and detail screens. MsgAty fetches the list with the token in the
 * path and shows each message's text and time, with unread rows in a darker title color than read
 * ones. Tapping a row opens MsgContentAty for that message's id. That screen fetches the detail
 * and shows the detail reply's own text and time, not the list's.
 */
package com.nordezo.jadeurban.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgAtyTest {

    @Rule
    public ShopRule shop = new ShopRule();

    /**
     * Reads a TextView's text under any parent view, so list rows and a window's decor view can
     * share the lookup.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listsSystemMessagesUnreadDarkerAndOpensOne() throws Exception {
        MyApp.getInstance().setToken("t1");
        // The first message is unread ("isRead":"0") and the second read ("1"), so positions 0 and
        // 1 stand for the two color cases.
        shop.reply("index.php/Api/Users/sysMsgList", "{\"code\":1,\"data\":["
                + "{\"id\":\"7\",\"msg\":\"Your shop is open\",\"createTime\":\"2016-05-01\",\"isRead\":\"0\"},"
                + "{\"id\":\"8\",\"msg\":\"Welcome\",\"createTime\":\"2016-04-01\",\"isRead\":\"1\"}]}");
        shop.reply("index.php/Api/Users/sysMsgInfo",
                "{\"code\":1,\"data\":{\"id\":\"7\",\"msg\":\"Your shop is open now\",\"createTime\":\"2016-05-01 10:00\"}}");
        MsgAty msg = Robolectric.buildActivity(MsgAty.class).setup().get();
        assertEquals("index.php/Api/Users/sysMsgList/token/t1", shop.awaitRequest("index.php/Api/Users/sysMsgList").path);
        ListView list = (ListView) msg.findViewById(R.id.list_msg);
        assertEquals(2, list.getAdapter().getCount());
        View unread = list.getAdapter().getView(0, null, list);
        View read = list.getAdapter().getView(1, null, list);
        assertEquals("Your shop is open", text(unread, R.id.tv_title));
        // isRead "0" maps to the text_66 color and "1" to text_9b; the colors are compared as
        // resolved ints, not resource ids.
        assertEquals(msg.getResources().getColor(R.color.text_66), ((TextView) unread.findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals(msg.getResources().getColor(R.color.text_9b), ((TextView) read.findViewById(R.id.tv_title)).getCurrentTextColor());

        list.performItemClick(unread, 0, 0);
        Intent open = shadowOf(msg).getNextStartedActivity();
        assertEquals(MsgContentAty.class.getName(), open.getComponent().getClassName());
        MsgContentAty content = Robolectric.buildActivity(MsgContentAty.class, open).setup().get();
        // The id segment 7 comes from the clicked list row and must be carried through the intent
        // to the detail request.
        assertEquals("index.php/Api/Users/sysMsgInfo/token/t1/id/7", shop.awaitRequest("index.php/Api/Users/sysMsgInfo").path);
        assertEquals("2016-05-01 10:00", text(content.getWindow().getDecorView(), R.id.tv_time));
        // The detail reply's text ("…open now") differs from the list text on purpose, to prove
        // the screen shows the fetched detail.
        assertEquals("Your shop is open now", text(content.getWindow().getDecorView(), R.id.tv_context));
    }
}
