/*
 * Checks that the chat library's entry points land on the app's own activities. A private chat
 * opened through RongIM resolves to ConversationActivity, shows the other side's name and records
 * who is being chatted with on MyApp. Sending a message is logged to the shop server, and pausing
 * the screen clears that record. A conversation-list URI resolves to ConversationListActivity,
 * which fetches the chat log list with the session token and closes from its back button.
 */
package com.nordezo.jadeurban.rong.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.rong.message.listener.MySendMessageListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.rong.imkit.RongIM;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    @Rule public ShopRule shop = new ShopRule();

    @Test
    public void privateChatOpensConversationNamedForTheOtherSide() throws Exception {
        MyApp.getInstance().setToken("t1");
        // Registers the app's send listener, since the logImStatus request checked below is
        // expected to come from that listener when a message is sent.
        RongIM.getInstance().setSendMessageListener(new MySendMessageListener()); // as MainHomeAty.initRong
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RongIM.getInstance().startPrivateChat(from, "u9", "Lin");
        Intent chat = shadowOf(from).getNextStartedActivity();
        // The intent is resolved through the package manager instead of read by class name because
        // RongIM builds an implicit intent; this proves the manifest routes it to
        // ConversationActivity.
        assertEquals(ConversationActivity.class.getName(), from.getPackageManager().resolveActivity(chat, 0).activityInfo.name);

        // The controller is kept so the screen can be paused later in the test.
        ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class, chat).setup();
        FragmentActivity screen = controller.get();
        assertEquals("Lin", ((TextView) screen.findViewById(R.id.textTitle)).getText().toString());
        // The open conversation's target id is stored app-wide, which IncomingMessageTest relies
        // on to suppress notifications from the current chat partner.
        assertEquals("u9", MyApp.getInstance().getTargetId());

        // The input box is reached by child position inside the conversation fragment's view:
        // child 1 is taken as the text field and child 2 as the send button, so a layout change
        // there breaks this test.
        ViewGroup box = (ViewGroup) screen.getSupportFragmentManager().findFragmentById(R.id.conversation).getView();
        ((EditText) box.getChildAt(1)).setText("Is the bangle still for sale?");
        box.getChildAt(2).performClick();
        // The logged peer id (fuid) must match the chat target passed to startPrivateChat.
        assertEquals("u9", shop.awaitRequest("index.php/Api/zone/logImStatus").fields.get("fuid"));

        controller.pause();
        // Pausing must clear the stored target, otherwise messages from this sender would stay
        // silenced after leaving the chat.
        assertNull(MyApp.getInstance().getTargetId());
    }

    @Test
    public void conversationListOpensFromItsUri() throws Exception {
        MyApp.getInstance().setToken("t1");
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.nordezo.jadeurban/conversationlist"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(ConversationListActivity.class.getName(), from.getPackageManager().resolveActivity(open, 0).activityInfo.name);

        Activity list = Robolectric.buildActivity(ConversationListActivity.class, open).setup().get();
        assertEquals(list.getString(R.string.text_conversation_list), ((TextView) list.findViewById(R.id.textTitle)).getText().toString());
        // Opening the list is expected to request the chat log list at once, with the session
        // token set at the start of the test.
        assertEquals("t1", shop.awaitRequest("index.php/Api/zone/getLogImlist").fields.get("token"));
        list.findViewById(R.id.rel_back).performClick();
        assertTrue(list.isFinishing());
    }
}
