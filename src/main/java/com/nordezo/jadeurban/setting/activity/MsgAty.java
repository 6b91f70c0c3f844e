/*
 * Shows a list of system messages fetched from the server and opens one message's detail screen
 * when a row is tapped. onCreate attaches a MsgAdp adapter to the ListView and then starts the
 * request. The callback either fills the adapter or shows a toast, and it hides the loading view
 * in both cases. The shared Intent and the select_type field are reused across taps and responses:
 * 1 goes to the adapter when data loads, and 2 goes to it when a row is picked.
 */
package com.nordezo.jadeurban.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.setting.adapter.MsgAdp;
import com.nordezo.jadeurban.setting.bean.SysMsgBean;

public class MsgAty extends BaseActivity implements AdapterView.OnItemClickListener {

    private Intent intent;
    private LyHttpManager mHttpClient;
    private ListView list_msg;
    /**
     * Starts at -1 and is only ever changed to 1 on a successful load or 2 on a tap, just before
     * being handed to the adapter.
     */
    private int select_type = -1;
    private MsgAdp msgAdp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_msg);
        setTitle(res.getString(R.string.tv_msg_title));
        // One Intent is created here and reused for every tap, so it carries over between taps;
        // each tap writes the "id" extra again.
        intent = new Intent();
        mHttpClient = new LyHttpManager();
        list_msg = (ListView) findViewById(R.id.list_msg);
        msgAdp = new MsgAdp(context);
        list_msg.setAdapter(msgAdp);
        list_msg.setOnItemClickListener(this);
        // The request is sent only after the adapter is attached, so a response can fill it
        // directly.
        getSysMsg("http://shop.example/index.php/Api/Users/sysMsgList");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        select_type = 2;
        // Marks the tapped row in the adapter with mode 2 before the item is looked up.
        msgAdp.setSelect(position, select_type);
        SysMsgBean bean = (SysMsgBean) msgAdp.getItem(position);
        // A null item opens nothing, although the row has already been marked.
        if (bean != null) {
            intent.setClass(context, MsgContentAty.class);
            intent.putExtra("id", bean.id);
            startActivity(intent);
        }
    }

    private void getSysMsg(String baseUrl) {
        linLoadding.setVisibility(View.VISIBLE);
        // The token becomes a path segment, giving baseUrl + "/token/" + token.
        String url = baseUrl + "/token/" + MyApp.getInstance().getToken();
        mHttpClient.startQueue(url, new LyHttpManager.MyResultCallback<LYArrResultBean<SysMsgBean>>() {

            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                // The loading view is hidden in both onError and onResponse.
                linLoadding.setVisibility(View.GONE);
                MyApp.getInstance().ShowToast(res.getString(R.string.text_get_info_error));
            }

            @Override
            public void onResponse(LYArrResultBean<SysMsgBean> response) {
                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);
                if (response != null) {
                    // Only code 1 counts as success; any other code shows the server's info text
                    // as the toast.
                    if (response.code == 1) {
                        // An empty list is treated like a missing one: a toast is shown and the
                        // adapter keeps what it held before.
                        if (response.data != null && response.data.size() > 0) {
                            select_type = 1;
                            msgAdp.setData(response.data, select_type);
                        } else {
                            MyApp.getInstance().ShowToast(res.getString(R.string.text_sys_msg_error));
                        }
                    } else {
                        MyApp.getInstance().ShowToast(response.info);
                    }
                } else {
                    MyApp.getInstance().ShowToast(res.getString(R.string.text_get_info_error));
                }
            }
        });
    }
}
