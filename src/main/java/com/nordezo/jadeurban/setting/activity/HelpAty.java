/*
 * Lists help articles fetched from the server and opens one on tap. onCreate binds an empty
 * adapter and starts the request; a successful, non-empty response replaces the adapter's data.
 * Tapping a row passes that article's url and title to WhatHelpAty.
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
import com.nordezo.jadeurban.setting.adapter.HelpAdp;
import com.nordezo.jadeurban.setting.bean.HelpBean;

import java.util.ArrayList;

public class HelpAty extends BaseActivity implements AdapterView.OnItemClickListener {
    private Intent intent;
    private ListView list_msg;
    private HelpAdp helpAdp;
    private LyHttpManager mHttpClient;
    private ArrayList<HelpBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_msg);
        setTitle(res.getString(R.string.tv_help_title));
        // One Intent is created here and reused for every item tap; each tap overwrites the class
        // and both extras.
        intent = new Intent();
        list_msg = (ListView) findViewById(R.id.list_msg);
        helpAdp = new HelpAdp(context);
        mHttpClient = new LyHttpManager();

        list_msg.setAdapter(helpAdp);
        list_msg.setOnItemClickListener(this);
        getHelpList("http://shop-api.example/index.php/Api/index/helpList");
    }

    private void getHelpList(String URL) {
        String url = URL;
        mHttpClient.startQueue(url, new LyHttpManager.MyResultCallback<LYArrResultBean<HelpBean>>() {

            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                MyApp.getInstance().ShowToast(res.getString(R.string.text_get_info_error));
            }

            @Override
            public void onResponse(LYArrResultBean<HelpBean> response) {
                Log.e("TAG", "onResponse , user = " + response);
                // A null response is dropped with no message.
                if (response != null) {
                    if (response.code == 1) {
                        // An empty or missing data list leaves the current rows on screen.
                        if (response.data!=null&&response.data.size() > 0) {
                            list = response.data;
                            helpAdp.setData(list);
                        }

                    } else {
                        // Any code other than 1 shows a generic error instead of the server's info
                        // text.
                        MyApp.getInstance().ShowToast(R.string.text_get_info_error);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 is the tapped row's position in the adapter; a null item does nothing.
        HelpBean bean = (HelpBean) helpAdp.getItem(arg2);
        if (bean!=null) {
            intent.setClass(context, WhatHelpAty.class);
            intent.putExtra("helpUrl",bean.url);
            intent.putExtra("helpTitle",bean.articleTitle);
            startActivity(intent);
        }
    }
}
