/*
 * Hooks RongIM message sending. Outgoing messages pass through unchanged, and after each send
 * attempt the conversation partner is reported to the shop API with the session token. The
 * response info is logged and errors are ignored.
 */
package com.nordezo.jadeurban.rong.message.listener;

import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

import java.util.HashMap;

public class MySendMessageListener implements RongIM.OnSendMessageListener {

    @Override
    public Message onSend(Message message) {
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        // Runs whatever sentMessageErrorCode is, so failed sends are reported too; the message's
        // target id is what gets posted.
        recordUser(message.getTargetId());

        return false;
    }

    /**
     * Builds the POST form from the current token and the given id under the key fuid; the request
     * is queued, so this returns before the server answers.
     */
    private void recordUser(String senderUserId) {
        LyHttpManager httpManager = new LyHttpManager();
        HashMap<String, String> map = new HashMap<>();
        String token = MyApp.getInstance().getToken();
        map.put("token", token);
        map.put("fuid", senderUserId);
        String url = "http://shop-api.example/index.php/Api/zone/logImStatus";

        httpManager.startPostQueue(map, url, new LyHttpManager.MyResultCallback<LYResultBean>() {

            @Override
            public void onError(String result, Exception e) {

            }

            @Override
            public void onResponse(LYResultBean response) {
                MyApp.getLyLog().e(response.info);
            }
        });
    }
}
