// Stand-in for the RongCloud IM kit's conversation: a text box whose Send sends a text message to the
// Uri's targetId through RongIM.sendMessage, and the list of the texts sent from it.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

public class ConversationFragment extends Fragment {
    private Uri uri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        // Only texts sent from this view are listed, and received messages never appear, unlike
        // RongCloud's conversation view, which shows the conversation's message history.
        final ArrayAdapter<String> sent = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(sent);
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        final EditText input = new EditText(context);
        layout.addView(input);
        Button send = new Button(context);
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.length() == 0) {
                    return;
                }
                Message message = new Message(uri.getQueryParameter("targetId"), null, "RC:TxtMsg",
                        new MessageContent("{\"content\":" + JSONObject.quote(text) + "}", null));
                if (RongIM.getInstance().sendMessage(message) != null) {
                    sent.add(text);
                    input.setText("");
                }
            }
        });
        layout.addView(send);
        return layout;
    }

    // The Uri names the conversation: rong://<package>/conversation/<type>?targetId=...
    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
