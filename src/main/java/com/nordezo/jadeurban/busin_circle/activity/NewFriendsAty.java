/*
 * Lists pending friend requests and lets the user accept or ignore each one. onCreate fetches the
 * requests once through getNewFriend and hands them to NewFriendAdp, which reports a row action
 * back through requestItemCablck as a type code and an id. That callback posts the choice with
 * doFriend, and a successful reply fetches the request list again so the adapter reflects the
 * server.
 */
package com.nordezo.jadeurban.busin_circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.busin_circle.adapter.NewFriendAdp;
import com.nordezo.jadeurban.busin_circle.bean.FriendData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.interfaces.RequestFriendItemCablck;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;

import java.util.HashMap;
import java.util.Map;

public class NewFriendsAty extends BaseActivity implements View.OnClickListener {
	private ListView list_new_friend;
	private Intent intent;
	private NewFriendAdp adp;
	private LyHttpManager mHttpClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentXml(R.layout.aty_new_friends);
		setTitle(res.getString(R.string.tv_title_friend));
		intent=getIntent();
		list_new_friend=(ListView) findViewById(R.id.list_new_friend);
		adp=new NewFriendAdp(context,requestItemCablck);
		list_new_friend.setAdapter(adp);
		mHttpClient=new LyHttpManager();
		getNewFriend();
	}

	/**
	 * 获取新朋友
	 */
	private void getNewFriend() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApp.getInstance().getToken());
		mHttpClient.startPostQueue(map, "https://api.shop.example/index.php/Api/Zone/newFriends",
				new LyHttpManager.MyResultCallback<LYArrResultBean<FriendData>>() {

					@Override
					public void onError(String result, Exception e) {
						Log.e("TAG", "onError , e = " + e.getMessage());
						MyApp.getInstance().ShowToast(R.string.text_get_info_error);
					}

					@Override
					public void onResponse(LYArrResultBean<FriendData> response) {
						Log.e("TAG", "onResponse , user = " + response);
						if (response != null) {
							// A success code passes response.data to the adapter as is, including
							// null; other codes keep the current rows and show a toast.
							if (1 == response.code) {
								adp.setData(response.data);
							}else{
								MyApp.getInstance().ShowToast(res.getString(R.string.text_not_friend_request_data));
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * This is initialized as a field, so it already exists when onCreate passes it to the
	 * adapter's constructor.
	 */
	RequestFriendItemCablck requestItemCablck=new RequestFriendItemCablck() {
		@Override
		public void request(int type,String id) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", MyApp.getInstance().getToken());
			// Only types 68 and 85 post a request, each adding the row's id; any other type sends
			// nothing.
			switch (type) {
				case 68: // agree
					map.put("id", id);
					doFriend(map, "https://api.shop.example/index.php/Api/Zone/agreeFriend");
					break;
				case 85: // ignore
					map.put("id", id);
					doFriend(map, "https://api.shop.example/index.php/Api/Zone/ignoreFriend");
					break;

				default:
					break;
			}
		}
	};

	/**
	 * 处理好友
	 */
	private void doFriend(Map<String, String> params,String URL) {
		mHttpClient.startPostQueue(params,URL,
				new LyHttpManager.MyResultCallback<LYResultBean>() {

					@Override
					public void onError(String result, Exception e) {
						Log.e("TAG", "onError , e = " + e.getMessage());
						MyApp.getInstance().ShowToast(R.string.text_get_info_error);
					}

					@Override
					public void onResponse(LYResultBean response) {
						Log.e("TAG", "onResponse , user = " + response);
						if (response != null) {
							// After an agree or ignore, the whole request list is reloaded so the
							// adapter shows the server's current rows; a failure code shows the
							// server's info text instead.
							if (1 == response.code) {
								getNewFriend();
							}else{
								MyApp.getInstance().ShowToast(response.info);
							}
						}else{
							MyApp.getInstance().ShowToast(res.getString(R.string.text_get_info_error));
						}
					}
				});
	}

}
