/*
 * Lets the user edit a store's name and send it to the server, then hands the new name back to the
 * screen that opened it. init reads the store id and current name from the launching intent, fills
 * the field, and caps typed text at Constant.USER_NAME_LENGTH. Tapping the save view trims the
 * text and, if Tools.isNull rejects it, does nothing; otherwise it posts shopName, shopId and
 * token. A response whose code is 1 stores the name back into the intent and finishes with result
 * code 3.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.okhttp.utils.LYParasJson;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Constant;
import com.nordezo.jadeurban.tools.Tools;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class StoreNameAty extends BaseActivity implements View.OnClickListener {
	private EditText edit_store_name;

	private Context context;
	private Intent intent;
	private LyHttpManager mHttpClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentXml(R.layout.aty_store_name);
		ButterKnife.bind(this);
		init();

	}

	private void init() {
		setTitle(res.getString(R.string.text_store_name));
		context = this;
		intent = new Intent();
		tv_editor.setVisibility(View.VISIBLE);
		tv_editor.setText(res.getString(R.string.save));
		tv_editor.setOnClickListener(this);
		edit_store_name = (EditText) findViewById(R.id.edit_store_name);
		intent = getIntent();
		mHttpClient=new LyHttpManager();
		// The caller passes the id under "shopId" and the current name under "strotName"; the same
		// name key is used when returning the result.
		storeId = intent.getStringExtra("shopId");
		stroeName = intent.getStringExtra("strotName");
		if (!Tools.isNull(stroeName)) {
			edit_store_name.setText(stroeName);
		}

		edit_store_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s != null) {
					String str = s.toString();
					if (!Tools.isNull(str)) {
						int length = str.length();
						// Example: with a limit of 10, pasting 12 characters keeps the first 10.
						// The setText below fires this method again, but the shorter text then
						// passes the check, so it does not loop.
						if (length > Constant.USER_NAME_LENGTH) {
							MyApp.getInstance().ShowToast(
									R.string.text_title_error);
							str = str.substring(0, Constant.USER_NAME_LENGTH);
							edit_store_name.setText(str);
							// setText moves the cursor to the start, so it is put back at the end
							// of the shortened text.
							edit_store_name.setSelection(str.length());
						}
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_editor:
			// The trimmed value is what gets sent and what is returned to the caller on success.
			stroeName = edit_store_name.getText().toString().trim();
			if(!Tools.isNull(stroeName)){
				try {
					editStoreName();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			
			break;

		default:
			break;
		}
	}

	/**
	 * 商店名称。
	 */
	private String stroeName;

	/**
	 * Filled from the "shopId" extra in init and sent unchanged as shopId.
	 */
	private String storeId = "";

	/**
	 * 修改商店的名称。 上传参数：1. 商店id 2. 商店名称
	 * 
	 * @throws UnsupportedEncodingException
	 */
	private void editStoreName() throws UnsupportedEncodingException {
		Map<String, String> map = new HashMap<String, String>();
		map.put("shopName", stroeName);
		map.put("shopId", storeId);
		map.put("token", MyApp.getInstance().getToken());
		
		// Both onError and onResponse hide this loading view again.
		linLoadding.setVisibility(View.VISIBLE);
		mHttpClient.startPostQueue(map, "http://shop.example/index.php/Api/Shops/upShopName&shopName=", new LyHttpManager.MyResultCallback<String>() {

			@Override
			public void onError(String result, Exception e) {
				MyApp.getLyLog().e("e ---------- "+ e.toString());
				MyApp.getInstance().ShowToast(R.string.text_edit_info_error);
				linLoadding.setVisibility(View.GONE);
			}

			@Override
			public void onResponse(String response) {
				MyApp.getLyLog().e("response ---------- "+ response);
				linLoadding.setVisibility(View.GONE);
				// A null response hides the loading view but shows no toast.
				if(response!=null){
					LYResultBean resultBean = LYParasJson.getResult(response);
					if(resultBean!=null){
						if(resultBean.code==1){
							// The launching intent is reused, so the caller reads the new name
							// under the key it sent.
							intent.putExtra("strotName", stroeName);
							setResult(3,intent);
							finish();
						}else{
							MyApp.getInstance().ShowToast(R.string.text_edit_info_error);
						}
						
					}else{
						MyApp.getInstance().ShowToast(R.string.text_edit_info_error);
					}
				}
			}
		});
	}

}
