/*
 * Hosts the chat fragment for a conversation URI. It reads targetId and title from the URI query
 * and passes the whole URI to the fragment. While the screen is resumed it stores targetId in
 * MyApp, and it clears the value on pause.
 */
package com.nordezo.jadeurban.rong.message;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.config.MyApp;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * 会话界面：由 rong://包名/conversation/private?targetId=&title= 打开，
 * 打开期间记下会话对象，MyReceiveMessageListener 据此不为当前会话弹通知
 */
public class ConversationActivity extends FragmentActivity {
    private String targetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_rong_conversation);
        // The launching intent must carry a data URI, because its query parameters are read right
        // away.
        Uri uri = getIntent().getData();
        targetId = uri.getQueryParameter("targetId");
        ((TextView) findViewById(R.id.textTitle)).setText(uri.getQueryParameter("title"));
        findViewById(R.id.rel_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationActivity.this.finish();
            }
        });
        ((ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation)).setUri(uri);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume rather than onCreate, so returning to this screen restores the value
        // that onPause cleared.
        MyApp.getInstance().setTargetId(targetId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause, so while another screen covers this one the app no longer treats this
        // conversation as the current one.
        MyApp.getInstance().setTargetId(null);
    }
}
