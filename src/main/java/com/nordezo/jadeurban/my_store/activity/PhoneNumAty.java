/*
 * Lets a store owner edit the store's phone number and saves it to the server. onCreate pre-fills
 * the field from the "phoneNumber" extra and turns the title-bar editor button into a save button.
 * onClick checks the input and calls editStoreName, which posts it. On success, editStoreName
 * hands the new number back to the caller through the result intent and finishes.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.bean.ReportData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.dialog.LoaddingDialog;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Tools;

import java.util.HashMap;
import java.util.Map;

public class PhoneNumAty extends BaseActivity implements View.OnClickListener {

    private Context context;
    private Intent intent;
    private LyHttpManager mHttpClient;
    private EditText edit_phone_number;
    private LoaddingDialog loaddingDialog;
    private String storeId = "",phoneNum="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_phone_number);
        ButterKnife.bind(this);
        setTitle(res.getString(R.string.text_store_phone_number));
        context = this;
        intent = new Intent();

        tv_editor.setVisibility(View.VISIBLE);
        tv_editor.setText(res.getString(R.string.save));
        tv_editor.setOnClickListener(this);

        loaddingDialog = new LoaddingDialog(this);

        edit_phone_number = (EditText) findViewById(R.id.edit_phone_number);

        // From here on, intent is the launching intent, so the success path writes the new number
        // into it and returns it as the result.
        intent = getIntent();
        mHttpClient = new LyHttpManager();
        storeId = intent.getStringExtra("shopId");
        phoneNum = intent.getStringExtra("phoneNumber");

        edit_phone_number.setText(phoneNum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_editor:
                // Stored in the field so onResponse can put the saved value into the result. The
                // request only goes out when Tools.isNull returns false for the trimmed text;
                // otherwise the tap does nothing.
                phoneNum = edit_phone_number.getText().toString().trim();
                if (!Tools.isNull(phoneNum)) {
                    Map<String,String> map = new HashMap<>();
                    map.put("token",MyApp.getInstance().getToken());
                    // The shop id comes from the app-wide MyApp instance, not from the storeId
                    // extra read in onCreate.
                    map.put("shopId",MyApp.getInstance().getShopId());
                    map.put("shopTel",phoneNum);
                    editStoreName(map,"http://shop-api.example/index.php/Api/Shops/modifyShopTel");
                }
                break;
        }
    }

    /**
     * Shows linLoadding while the POST runs and hides it again in both onError and onResponse.
     */
    private void editStoreName(Map<String,String> params,String URL) {
        String url = URL;
        linLoadding.setVisibility(View.VISIBLE);
        mHttpClient.startPostQueue(params,url, new LyHttpManager.MyResultCallback<LYArrResultBean<ReportData>>() {

            @Override
            public void onError(String result, Exception e) {
                // An error only logs and hides the overlay; no toast is shown and the screen stays
                // open.
                Log.e("TAG" , "onError , e = " + e.getMessage());
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYArrResultBean<ReportData> response) {
                Log.e("TAG" , "onResponse , user = " + response);

                linLoadding.setVisibility(View.GONE);
                // Code 1 means success: result code 5 with the "phoneNumber" extra goes back to
                // the caller, then the activity finishes and a success toast shows. Any other code
                // keeps the screen open and shows an error toast.
                if(response.code == 1){
                    intent.putExtra("phoneNumber",phoneNum);
                    setResult(5,intent);
                    finish();
                    MyApp.getInstance().ShowToast(R.string.text_edit_info_success);
                } else {
                    MyApp.getInstance().ShowToast(R.string.text_edit_info_error);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog only if it is still showing, then drops the reference.
        if (loaddingDialog != null && loaddingDialog.isShowing()) {
            loaddingDialog.dismiss();
            loaddingDialog = null;
        }
    }
}
