/*
 * Screen for switching the store's resale permission on or off and, while it is on, granting or
 * revoking resale for each friend shop. The "isResale" extra sets the first checkbox state.
 * Checkbox changes call the openResale endpoint, and list taps call setResale for one shop. Screen
 * state changes only inside the success callbacks, which need code 1. The resulting "1"/"0" flag
 * goes back to the caller as result code 7 when the confirm button is tapped. onDestroy also
 * copies it into StoreDetailsAty.isResale, so the flag updates even when the screen is left
 * without confirming.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.busin_circle.bean.ShopData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.my_store.adapter.ResaleAdp;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Tools;

import java.util.ArrayList;

/**
 * 转售权限
 */

public class ResalePermissionsAty extends BaseActivity implements View.OnClickListener {

    private Intent intent;
    private ListView lv_resale;
    private LyHttpManager mHttpClient;
    private ResaleAdp resaleAdp;
    private CheckBox ck_select_on_off;
    private TextView tv_marker_size2;
    /**
     * Holds the current store-level flag: the intent extra at first, then "1" or "0" after each
     * successful openResale call; this is the value handed back to the caller.
     */
    private String isResale = "";
    /**
     * Null until the first successful non-empty friend-shop load; after that its elements are
     * changed in place by setShopResale.
     */
    private ArrayList<ShopData> shopList;
    /**
     * Stays -1 until a list loads, then becomes 1 and is passed to the adapter along with the
     * data.
     */
    private int select_type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_resale_permissions);
        setTitle(res.getString(R.string.text_resale_title));

        tv_editor.setVisibility(View.VISIBLE);
        tv_editor.setText(res.getString(R.string.ok));

        intent = getIntent();
        mHttpClient = new LyHttpManager();

        // getStringExtra returns null when the extra is absent, so this may be null rather than
        // the "" default.
        isResale = intent.getStringExtra("isResale");
        ck_select_on_off = (CheckBox) findViewById(R.id.ck_select_on_off);
        tv_marker_size2 = (TextView) findViewById(R.id.tv_marker_size2);
        lv_resale = (ListView) findViewById(R.id.lv_resale);
        resaleAdp = new ResaleAdp(context);
        lv_resale.setAdapter(resaleAdp);

        tv_editor.setOnClickListener(this);

        // Only "1" shows the list and fetches friend shops; any other non-empty value hides both
        // the hint text and the list.
        if (!Tools.isNull(isResale)) {
            if ("1".equals(isResale)) {
                ck_select_on_off.setChecked(true);
                tv_marker_size2.setVisibility(View.VISIBLE);
                lv_resale.setVisibility(View.VISIBLE);
                getFriendShop();
            } else {
                ck_select_on_off.setChecked(false);
                tv_marker_size2.setVisibility(View.GONE);
                lv_resale.setVisibility(View.GONE);
            }
        }

        ck_select_on_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The checkbox flips at once, but the hint and list visibility change only when
                // the server confirms in setResaleCheck.
                if (ck_select_on_off.isChecked()) {
                    setResaleCheck("https://shop-api.example/index.php/api/shops/openResale", "1");

                    // Loads friend shops alongside the switch request only when none are held yet,
                    // for example when the screen opened with "0"; turning resale off and on again
                    // reuses the list already loaded.
                    if(shopList == null || shopList.size() == 0){
                        getFriendShop();
                    }

                } else {
                    setResaleCheck("https://shop-api.example/index.php/api/shops/openResale", "0");
                }
            }
        });


        lv_resale.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position is passed on so the success callback can flip the same
                // element in shopList.
                ShopData shopData = (ShopData) resaleAdp.getItem(i);
                // Items without a resale flag are ignored; otherwise the request asks for the
                // opposite value, e.g. "1" sends "0".
                if (shopData != null && !Tools.isNull(shopData.isResale)) {
                    if ("1".equals(shopData.isResale)) {
                        setShopResale("https://shop-api.example/index.php/api/shops/setResale", shopData.userId, "0", i);
                    } else {
                        setShopResale("https://shop-api.example/index.php/api/shops/setResale", shopData.userId, "1", i);
                    }
                }
            }
        });
    }

    /**
     * Shows the loading overlay and hides it on every outcome. Only a code-1 response with at
     * least one shop replaces shopList; an empty list shows a toast and keeps any earlier data.
     */
    private void getFriendShop() {
        linLoadding.setVisibility(View.VISIBLE);
        String url = "https://shop-api.example/index.php/api/shops/shopFriend/token/" + MyApp.getInstance().getToken();
        mHttpClient.startQueue(url, new LyHttpManager.MyResultCallback<LYArrResultBean<ShopData>>() {

            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                linLoadding.setVisibility(View.GONE);
                MyApp.getInstance().ShowToast(res.getString(R.string.text_get_info_error));
            }

            @Override
            public void onResponse(LYArrResultBean<ShopData> response) {
                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);
                if (response != null) {
                    if (response.code == 1) {
                        if (response.data != null && response.data.size() > 0) {
                            select_type = 1;
                            shopList = response.data;
                            resaleAdp.setData(shopList, select_type);
                        } else {
                            MyApp.getInstance().ShowToast(res.getString(R.string.text_shop_list_error));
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

    private void setResaleCheck(String URL, final String openResale) {
        // Arguments are appended as path segments, giving URL + "/token/<token>/openResale/1" when
        // turning resale on.
        String url = URL + "/token/" + MyApp.getInstance().getToken() + "/openResale/" + openResale;
        mHttpClient.startQueue(url, new LyHttpManager.MyResultCallback<LYArrResultBean<ShopData>>() {
            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                MyApp.getInstance().ShowToast(res.getString(R.string.text_get_info_error));
            }

            @Override
            public void onResponse(LYArrResultBean<ShopData> response) {
                Log.e("TAG", "onResponse , user = " + response);
                if (response != null) {
                    if (response.code == 1) {
                        // The branch follows the requested value, not the response data; isResale
                        // is updated only here and only on code 1.
                        if ("1".equals(openResale)) {
                            tv_marker_size2.setVisibility(View.VISIBLE);
                            ck_select_on_off.setChecked(true);
                            lv_resale.setVisibility(View.VISIBLE);
                            isResale = "1";
                        } else {
                            tv_marker_size2.setVisibility(View.GONE);
                            ck_select_on_off.setChecked(false);
                            lv_resale.setVisibility(View.GONE);
                            isResale = "0";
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

    /**
     * The isResale parameter shadows the field and is only sent in the URL; the field is left
     * unchanged.
     */
    private void setShopResale(String URL, String userId, String isResale,final int position) {
        linLoadding.setVisibility(View.VISIBLE);
        String url = URL + "/token/" + MyApp.getInstance().getToken() + "/userId/" + userId + "/isResale/" + isResale;
        mHttpClient.startQueue(url, new LyHttpManager.MyResultCallback<LYArrResultBean<ShopData>>() {
            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                linLoadding.setVisibility(View.GONE);
                MyApp.getInstance().ShowToast(res.getString(R.string.text_get_info_error));
            }

            @Override
            public void onResponse(LYArrResultBean<ShopData> response) {
                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);
                if (response != null) {
                    if (response.code == 1) {

                        // Flips the local flag instead of reading the response, so shopList must
                        // still be the list the adapter showed when the item was tapped at this
                        // position.
                        if(shopList.get(position).getIsResale().equals("1")){
                            shopList.get(position).setIsResale("0");
                        }else{
                            shopList.get(position).setIsResale("1");
                        }
                        // Passes 1 as the type, the same value select_type takes after a
                        // successful load.
                        resaleAdp.setData(shopList, 1);
                    } else {
                        MyApp.getInstance().ShowToast(response.info);
                    }
                } else {
                    MyApp.getInstance().ShowToast(res.getString(R.string.text_get_info_error));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_editor:
                // Returns the flag through the intent that started the screen, with result code 7.
                intent.putExtra("isResale", isResale);
                setResult(7, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Written to the static field on every exit, including ones that skip the confirm button.
        StoreDetailsAty.isResale = isResale;
    }
}
