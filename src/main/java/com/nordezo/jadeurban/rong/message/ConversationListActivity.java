/*
 * Shows the Rong IM conversation list. onCreate binds the views, sets the title and back action,
 * and gives the layout's ConversationListFragment a URI that chooses aggregation for each
 * conversation type. On every resume, the token is posted to the server to fetch a list of users.
 * Each usable entry is pushed into RongIM's user-info cache with its id, name and photo URL, so
 * the list can show their details.
 */
package com.nordezo.jadeurban.rong.message;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.rong.message.bean.UserInfoBean;
import com.nordezo.jadeurban.tools.Tools;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 會話列表界面
 *
 */
public class ConversationListActivity extends FragmentActivity {
    /**
     * Package-private so the view binder can assign these fields directly.
     */
    @Bind(R.id.rel_back)
    RelativeLayout relBack;
    @Bind(R.id.textTitle)
    TextView textTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_rong_conversationlist);
        // Binding must come before init, since init uses textTitle and relBack.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen refreshes the cached user details
        // again.
        getLogimList();
    }

    private void init() {
        textTitle.setText(getResources().getString(R.string.text_conversation_list));
        relBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationListActivity.this.finish();
            }
        });
        enterFragment();
    }

    private void enterFragment() {
        // The fragment is declared in the layout under the id conversationlist; setUri below
        // relies on it being found there.
        ConversationListFragment fragment = (ConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.conversationlist);
        Log.d("Tag", "null" + fragment);
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") // 设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")// 设置群组会话聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")// 设置讨论组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")// 设置系统会话非聚合显示
                .build();
        Log.d("Tag", uri.toString());
        fragment.setUri(uri);

    }

    /**
     * 获取会话用户列表并刷新用户信息
     */
    private void getLogimList() {
        LyHttpManager httpManager = new LyHttpManager();
        HashMap<String, String> map = new HashMap<>();
        // The request is authenticated with the session token held by MyApp.
        map.put("token", MyApp.getInstance().getToken());
        httpManager.startPostQueue(map, "http://app.example/index.php/Api/zone/getLogImlist", new LyHttpManager.MyResultCallback<LYResultBean<ArrayList<UserInfoBean>>>() {

            // Failures are ignored, so nothing in the user-info cache changes when the request
            // fails.
            @Override
            public void onError(String request, Exception e) {
            }

            @Override
            public void onResponse(LYResultBean<ArrayList<UserInfoBean>> response) {
                MyApp.getLyLog().e(response.info);
                if (response != null) {
                    // Only code 1 with a non-null data list updates the cache.
                    if (response.code == 1 && response.data != null) {
                        for (UserInfoBean userInfoBean : response.data) {
                            refreshUserInfo(userInfoBean);
                        }
                    }
                }
            }
        });
    }

    /**
     * 刷新融云用户信息缓存
     */
    private void refreshUserInfo(UserInfoBean userInfoBean) {
        if (userInfoBean != null && !Tools.isNull(userInfoBean.userId) && !Tools.isNull(userInfoBean.userName)) {
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userInfoBean.userId, userInfoBean.userName, Uri.parse("http://app.example/" + userInfoBean.userPhoto)));
        }
    }
}
