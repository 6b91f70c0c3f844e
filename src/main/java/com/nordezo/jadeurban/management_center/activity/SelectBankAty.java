/*
 * Fetches the list of banks with the login token and shows it in a BankListAdp that has no delete
 * callback. Tapping a row posts the chosen bank as a BankEvent on the default EventBus and closes
 * the screen, so the choice reaches only whoever is registered for that event. No activity result
 * is set.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.BankEvent;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.management_center.adapter.BankListAdp;
import com.nordezo.jadeurban.management_center.bean.BankBean;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.HttpUrl;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择银行：所选银行以BankEvent发给添加银行卡界面
 */
public class SelectBankAty extends BaseActivity implements AdapterView.OnItemClickListener {
    private BankListAdp bankListAdp;
    /**
     * Null until the first successful response, and then the very list from that response, with no
     * copy made.
     */
    private ArrayList<BankBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_select_bank);
        setTitle(res.getString(R.string.text_select_bank_hint));
        ListView lvBank = (ListView) findViewById(R.id.lv_bank);
        bankListAdp = new BankListAdp(this, null);
        lvBank.setAdapter(bankListAdp);
        lvBank.setOnItemClickListener(this);
        getBankList();
    }

    private void getBankList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        linLoadding.setVisibility(View.VISIBLE);
        // A new manager is created for this single request instead of being kept in a field.
        new LyHttpManager().startPostQueue(map, HttpUrl.BANK_LIST, new LyHttpManager.MyResultCallback<LYResultBean<ArrayList<BankBean>>>() {
            @Override
            public void onError(String result, Exception e) {
                linLoadding.setVisibility(View.GONE);
                MyApp.getInstance().ShowToast(R.string.text_get_bank_list_error);
            }

            @Override
            public void onResponse(LYResultBean<ArrayList<BankBean>> response) {
                linLoadding.setVisibility(View.GONE);
                // An error, or a code other than 1, shows a toast and leaves the list as it was,
                // which may still be null.
                if (response != null && response.code == 1) {
                    // The list takes the response's list reference and hands it on to the adapter.
                    list = response.data;
                    bankListAdp.setData(list);
                } else {
                    MyApp.getInstance().ShowToast(R.string.text_get_bank_list_error);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the list from the last successful fetch. The event is posted before
        // finish, so a registered subscriber gets it while this screen closes.
        EventBus.getDefault().post(new BankEvent(list.get(position)));
        finish();
    }
}
