/*
 * Lists the user's bank cards fetched with the login token. Cards can be added through AddBankAty,
 * and a result of 1 from it triggers another fetch; cards can be deleted after a confirm dialog. A
 * successful delete fetches the list again instead of changing it locally. With the select flag
 * set, deletion is not wired to the adapter, and tapping a card returns it to the caller.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.dialog.DelAddresHintDialog;
import com.nordezo.jadeurban.interfaces.DeleteItemCablck;
import com.nordezo.jadeurban.management_center.adapter.BankListAdp;
import com.nordezo.jadeurban.management_center.bean.BankBean;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Constant;
import com.nordezo.jadeurban.tools.HttpUrl;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的银行卡：添加、删除；select_bank为true时点击银行卡返回所选的BankBean
 */
public class BankAty extends BaseActivity implements DeleteItemCablck, AdapterView.OnItemClickListener {
    private BankListAdp bankListAdp;
    /**
     * Row positions from the adapter index into this list, which is cleared and refilled in place
     * on each fetch.
     */
    private ArrayList<BankBean> list = new ArrayList<>();
    private boolean selectBank;
    private DelAddresHintDialog delDialog;
    private LyHttpManager httpManager = new LyHttpManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_bank);
        setTitle(res.getString(R.string.text_creditcard));
        Configure.init(this);
        selectBank = getIntent().getBooleanExtra(Constant.KEY_SELECT_BANK, false);
        ListView lvBank = (ListView) findViewById(R.id.lv_bank);
        // In select mode the adapter is given no delete callback, so delete can never be reached
        // from this screen.
        bankListAdp = new BankListAdp(this, selectBank ? null : this);
        lvBank.setAdapter(bankListAdp);
        lvBank.setOnItemClickListener(this);
        // The title bar's editor text view from BaseActivity serves as the add-card button here.
        tv_editor.setVisibility(View.VISIBLE);
        tv_editor.setText(res.getString(R.string.text_add_bank));
        tv_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is matched, together with result code 1, in onActivityResult.
                startActivityForResult(new Intent(BankAty.this, AddBankAty.class), 1);
            }
        });
        getBankCardList();
    }

    private void getBankCardList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        linLoadding.setVisibility(View.VISIBLE);
        httpManager.startPostQueue(map, HttpUrl.BANK_CARD_LIST, new LyHttpManager.MyResultCallback<LYResultBean<ArrayList<BankBean>>>() {
            @Override
            public void onError(String result, Exception e) {
                // On a network error the previous list stays visible and a toast explains the
                // failure.
                linLoadding.setVisibility(View.GONE);
                MyApp.getInstance().ShowToast(R.string.text_get_bank_card_list_error);
            }

            @Override
            public void onResponse(LYResultBean<ArrayList<BankBean>> response) {
                linLoadding.setVisibility(View.GONE);
                // Cleared before the response is checked, so a reply whose code is not 1, or that
                // has no data, empties the list without a toast.
                list.clear();
                if (response != null && response.code == 1 && response.data != null) {
                    list.addAll(response.data);
                }
                bankListAdp.setData(list);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside select mode, tapping a card does nothing.
        if (selectBank) {
            Intent intent = new Intent();
            // The same key that carried the select flag in carries the chosen BankBean back, with
            // result code 1.
            intent.putExtra(Constant.KEY_SELECT_BANK, list.get(position));
            setResult(1, intent);
            finish();
        }
    }

    @Override
    public void delete(int position, String goodsId) {
        // The card id is captured before the dialog opens, so a refresh while it is showing cannot
        // change which card is removed.
        final String cardId = list.get(position).cardId;
        delDialog = new DelAddresHintDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delDialog.dismiss();
                delBankCard(cardId);
            }
        });
        delDialog.setMsg(res.getString(R.string.del_bank_hint));
        delDialog.show();
    }

    private void delBankCard(String cardId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        map.put("cardId", cardId);
        linLoadding.setVisibility(View.VISIBLE);
        httpManager.startPostQueue(map, HttpUrl.DEL_BANK_CARD, new LyHttpManager.MyResultCallback<LYResultBean>() {
            @Override
            public void onError(String result, Exception e) {
                linLoadding.setVisibility(View.GONE);
                MyApp.getInstance().ShowToast(R.string.text_operation_error);
            }

            @Override
            public void onResponse(LYResultBean response) {
                linLoadding.setVisibility(View.GONE);
                // Only code 1 counts as success; the list is then fetched again so it matches the
                // server.
                if (response != null && response.code == 1) {
                    getBankCardList();
                } else {
                    MyApp.getInstance().ShowToast(R.string.text_operation_error);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1, so only a card added through the add button causes a refresh.
        if (requestCode == 1 && resultCode == 1) {
            getBankCardList();
        }
    }
}
