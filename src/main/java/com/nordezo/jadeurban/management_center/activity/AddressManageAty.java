/*
 * Manages the user's shipping addresses. It fetches them with the login token into one list that
 * both the adapter and every click handler index by position. Delete and set-default share
 * operation, which posts the address id to the given URL and fetches the whole list again on
 * success. Adding and editing open EditAddressAty for a result, and a result code of 1 triggers
 * another fetch. When started with selectAddress, tapping a row returns that address to the caller
 * instead.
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
import com.nordezo.jadeurban.management_center.adapter.AddrAdapter;
import com.nordezo.jadeurban.management_center.bean.AddressBean;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Constant;
import com.nordezo.jadeurban.tools.HttpUrl;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收货地址管理；selectAddress为true时点击地址返回AddressBean，否则点击设为默认地址
 */
public class AddressManageAty extends BaseActivity implements AddrAdapter.onAddrFuncListener, AdapterView.OnItemClickListener {
    private ListView lvAddr;
    private AddrAdapter addrAdapter;
    /**
     * Click positions index into this list, so it must hold exactly what the adapter was last
     * given; every fetch clears it and refills it in place.
     */
    private ArrayList<AddressBean> list = new ArrayList<>();
    private boolean selectAddress;
    /**
     * Held in a field so the confirm listener, which is created before the dialog exists, can
     * dismiss it.
     */
    private DelAddresHintDialog delDialog;
    private LyHttpManager httpManager = new LyHttpManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_address_manage);
        setTitle(res.getString(R.string.address_manage));
        Configure.init(this);
        selectAddress = getIntent().getBooleanExtra("selectAddress", false);
        lvAddr = (ListView) findViewById(R.id.lv_addr);
        // The activity is both the context and the listener, so the adapter's edit and delete
        // actions come back to onEdit and onDelete.
        addrAdapter = new AddrAdapter(this, this);
        lvAddr.setAdapter(addrAdapter);
        lvAddr.setOnItemClickListener(this);
        findViewById(R.id.tv_add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is shared with editing; onActivityResult checks only the result
                // code.
                startActivityForResult(new Intent(AddressManageAty.this, EditAddressAty.class), 1);
            }
        });
        getAddressList();
    }

    private void getAddressList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        linLoadding.setVisibility(View.VISIBLE);
        httpManager.startPostQueue(map, HttpUrl.ADDRESS_LIST, new LyHttpManager.MyResultCallback<LYResultBean<ArrayList<AddressBean>>>() {
            @Override
            public void onError(String result, Exception e) {
                // A failed fetch leaves the current list on screen and shows no message.
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYResultBean<ArrayList<AddressBean>> response) {
                linLoadding.setVisibility(View.GONE);
                // The list is cleared before the response is checked, so a reply whose code is not
                // 1, or that has no data, shows an empty list.
                list.clear();
                if (response != null && response.code == 1 && response.data != null) {
                    list.addAll(response.data);
                }
                addrAdapter.setData(list);
            }
        });
    }

    //删除、设为默认，成功后刷新列表
    private void operation(String url, String addressId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        map.put("addressId", addressId);
        linLoadding.setVisibility(View.VISIBLE);
        httpManager.startPostQueue(map, url, new LyHttpManager.MyResultCallback<LYResultBean>() {
            @Override
            public void onError(String result, Exception e) {
                linLoadding.setVisibility(View.GONE);
                MyApp.getInstance().ShowToast(R.string.text_operation_error);
            }

            @Override
            public void onResponse(LYResultBean response) {
                linLoadding.setVisibility(View.GONE);
                // Only code 1 counts as success. The list is fetched again rather than changed
                // locally, so the default flag shown matches the server.
                if (response != null && response.code == 1) {
                    getAddressList();
                } else {
                    MyApp.getInstance().ShowToast(R.string.text_operation_error);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Resolved by position against the list as it was last set.
        AddressBean bean = list.get(position);
        if (selectAddress) {
            Intent intent = new Intent();
            intent.putExtra(Constant.ADDRESS_MANAGE_KEY, bean);
            // The chosen address goes back under ADDRESS_MANAGE_KEY with result code 1.
            setResult(1, intent);
            finish();
        } else if (bean.isDefault != 1) {
            operation(HttpUrl.SET_DEFAULT_ADDRESS, bean.addressId);
        }
    }

    @Override
    public void onEdit(int position) {
        Intent intent = new Intent(this, EditAddressAty.class);
        // Passing the existing bean lets EditAddressAty edit it rather than create a new one.
        intent.putExtra(Constant.ADDRESS_MANAGE_KEY, list.get(position));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onDelete(int position) {
        // The id is read before the dialog opens, so a list refresh while it is showing cannot
        // change which address gets deleted.
        final String addressId = list.get(position).addressId;
        delDialog = new DelAddresHintDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delDialog.dismiss();
                operation(HttpUrl.DEL_ADDRESS, addressId);
            }
        });
        delDialog.setMsg(res.getString(R.string.del_address_hint));
        delDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child that returns code 1, whether from adding or editing, causes a refetch.
        if (resultCode == 1) {
            getAddressList();
        }
    }
}
