/*
 * Lets the store owner choose a shipping fee, either a custom amount typed into edit_money or
 * free, and uploads it. Tapping rel_freight opens a SelectFreightPop with the two options.
 * popCallback records the choice in money and sets up the field. The confirm button in the title
 * bar reads money to build the request for updataStoreYf, which finishes the screen on success.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.bean.UserInfoData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.view.SelectFreightPop;

import java.util.HashMap;
import java.util.Map;

public class SetFreightAty extends BaseActivity implements View.OnClickListener{

    private Resources res;
    private Context context;
    private Intent intent;
    private SelectFreightPop pop = null;
    private RelativeLayout rel_freight;
    private EditText edit_money;
    /**
     * Chosen fee mode: -1 before any choice, 1 for a custom amount, 2 for free. onClick refuses to
     * send while it is still -1.
     */
    private int money = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_set_freight);
        setTitle("运费设置");
        context = this;
        res = getResources();
        intent = new Intent();

        tv_editor.setVisibility(View.VISIBLE);
        tv_editor.setText("确定");

        rel_freight = (RelativeLayout)findViewById(R.id.rel_freight);
        edit_money = (EditText)findViewById(R.id.edit_money);

        rel_freight.setOnClickListener(this);
        tv_editor.setOnClickListener(this);


        // Labels passed to the popup: custom amount first, then free.
        String[] freightOptions = { "自定义金额","免费"};

        pop = new SelectFreightPop(context, new popCallback(), 2, 16, 1, freightOptions);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_editor:
                // Without a choice, only an error toast shows and nothing is sent.
                if (money != -1) {
                    Map<String,String> map = new HashMap<>();
                    map.put("token", MyApp.getInstance().getToken());
                    // Custom mode sends the trimmed field text as postage, so " 12 " becomes "12".
                    // Free mode sends "0" rather than the "免费" label the field displays.
                    if(money == 1){
                        map.put("postage", edit_money.getText().toString().trim());
                    }else if(money == 2){
                        map.put("postage", "0");
                    }
                    updataStoreYf(map, "http://shop-api.example/index.php/Api/Shops/upShopPostage");
                } else {
                    MyApp.getInstance().ShowToast(R.string.tv_store_yf_err);
                }
                break;
            case R.id.rel_freight:
                pop.Show(rel_freight);
                break;
        }
    }

    /**
     * Receives the popup's selection and keeps money and the field's editability in step with it.
     */
    public class popCallback implements SelectFreightPop.popChilckIndexCallback{

        @Override
        public void chilckIndex(int position, int pop_mode) {
            // The popup closes for every position. Position 1 clears and unlocks the field and
            // focuses it for typing. Position 2 fills it with the free label and makes it
            // unfocusable so it cannot be edited. Any other position only closes the popup and
            // leaves money unchanged.
            pop.dismiss();
            if(position == 1){
                money = 1;
                edit_money.setText("");
                edit_money.setFocusable(true);
                edit_money.setFocusableInTouchMode(true);
                edit_money.requestFocus();

            }else if(position == 2){
                money = 2;
                edit_money.setText("免费");
                edit_money.setFocusable(false);
                edit_money.setFocusableInTouchMode(false);
            }

        }
    }

    /**
     * Creates its own LyHttpManager for each call, shows linLoadding during the POST, and hides it
     * on both error and response.
     */
    private void updataStoreYf(Map<String,String> params,String URL) {
        LyHttpManager mHttpClient = new LyHttpManager();
        String url = URL;
        linLoadding.setVisibility(View.VISIBLE);
        mHttpClient.startPostQueue(params,url, new LyHttpManager.MyResultCallback<LYArrResultBean<UserInfoData>>() {

            @Override
            public void onError(String result, Exception e) {
                // An error only logs and hides the overlay, leaving the screen open.
                Log.e("TAG" , "onError , e = " + e.getMessage());
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYArrResultBean<UserInfoData> response) {
                Log.e("TAG" , "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);
                // Code 1 closes the screen without setting a result. Any other code shows the
                // server's info text as a toast and keeps the screen open for another try.
                if(response.code == 1){
                    finish();
                } else {
                    MyApp.getInstance().ShowToast(response.info);
                }
            }
        });
    }
}
