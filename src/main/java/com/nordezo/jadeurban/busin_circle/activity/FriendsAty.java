/*
 * Shows the signed-in user's friend list, and lets the user search it, delete a friend by swiping,
 * open a friend's shop page or start a RongIM private chat, and go to the new-friend request
 * screen. Every list load goes through getFriend. It posts the token, plus a keyword for searches,
 * through LyHttpManager, then hands the returned list to FriendAdp and keeps it in list_friends,
 * which the swipe-delete handler indexes by position. onResume reloads the full list, onRestart
 * refreshes the pending-request badge, and a successful delete reloads the full list again. The
 * search button's label doubles as its mode: the TextWatcher and sendSeach switch it between
 * search and cancel.
 */
package com.nordezo.jadeurban.busin_circle.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.StoreTypeData;
import com.nordezo.jadeurban.busin_circle.adapter.FriendAdp;
import com.nordezo.jadeurban.busin_circle.bean.FriendData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.dialog.MyAlertDialog;
import com.nordezo.jadeurban.okhttp.utils.LYParasJson;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.PreferenceUtils;
import com.nordezo.jadeurban.tools.Tools;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsAty extends BaseActivity implements View.OnClickListener ,TextWatcher{
	private RelativeLayout rel_new_friends;
	private SwipeMenuListView list_friend;
	private EditText edit_seach;
	private TextView tv_seach;
	private ArrayList<FriendData> friendDatas;
	private String shopId = "";
	private FriendAdp adp;
	private LyHttpManager mHttpClient;
	/**
	 * This is the same list object the adapter receives in getFriend, so a swipe position indexes
	 * it directly; getFriend replaces this reference with the list from each successful response.
	 */
	private ArrayList<FriendData> list_friends = new ArrayList<FriendData>();
	private Resources res;
	private TextView tvMessageNum;
	/**
	 * Pending friend-request count shown in tvMessageNum; it is seeded from the launching intent's
	 * item_count extra and later overwritten by getAddFriendCount.
	 */
	private int addFriendNum;
	/**
	 * One Intent is reused for every navigation from this screen, so an extra put on it, such as
	 * shopId, stays on it for later launches, including NewFriendsAty.
	 */
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentXml(R.layout.aty_friends);
		setTitle(Tools.GetString("tv_title_friend"));
		res=getResources();
		intent=new Intent();
		addFriendNum=getIntent().getIntExtra("item_count", 0);
		rel_new_friends=(RelativeLayout) findViewById(R.id.rel_new_friends);
		list_friend=(SwipeMenuListView) findViewById(R.id.list_friend);
		edit_seach=(EditText) findViewById(R.id.edit_seach);
		tv_seach=(TextView) findViewById(R.id.tv_seach);
		tvMessageNum=(TextView) findViewById(R.id.tv_message_num);
		// Only a positive count makes the badge visible and sets its text, e.g. item_count 3 shows
		// "3"; zero or a missing extra leaves the badge as the layout defines it.
		if (addFriendNum > 0) {
			tvMessageNum.setVisibility(View.VISIBLE);
			tvMessageNum.setText(addFriendNum+"");
		}
		edit_seach.addTextChangedListener(this);
		adp=new FriendAdp(context);
		list_friend.setAdapter(adp);
		mHttpClient=new LyHttpManager();
		rel_new_friends.setOnClickListener(this);
		list_friend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				FriendData friendData=(FriendData) adp.getItem(arg2);
				if (friendData!=null) {
					// A friend with a non-empty shopId and shopStatus 1 opens that shop's page;
					// otherwise a private chat is started, but only when RongIM returns an
					// instance.
					if (!Tools.isNull(friendData.shopId)&&1==friendData.shopStatus){
						intent.setClass(context, OtherBusinCircleAty.class);
						intent.putExtra("shopId", friendData.shopId);
						startActivity(intent);
					}
					else if (RongIM.getInstance() != null) {
						// Before the chat opens, RongIM's cached user info is refreshed so the
						// conversation shows this friend's name and an avatar URL built by
						// appending userPhoto to the fixed base address.
						if (!Tools.isNull(friendData.userId)) {
							RongIM.getInstance().refreshUserInfoCache(new UserInfo(friendData.userId, friendData.userName, Uri.parse("http://api.shop.example/"+friendData.userPhoto)));
						}
							RongIM.getInstance().startPrivateChat(FriendsAty.this,friendData.userId,friendData.userName);
					}
				}
			}
		});
		edit_seach.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the ACTION_DOWN of Enter triggers a search, so one key press sends one
				// request; returning false lets the key event carry on to its default handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					sendSeach();
				}
				return false;
			}
		});
		tv_seach.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendSeach();
					
				
			}
		});
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				createMenu1(menu);
			}

			// Builds the single swipe action: a red delete button 60dp wide with a size-14 white
			// title, so index 0 is the only index onMenuItemClick can receive.
			private void createMenu1(SwipeMenu menu) {
				SwipeMenuItem item1 = new SwipeMenuItem(
						context);
				item1.setBackground(new ColorDrawable(Color.rgb(0xFE, 0x00,
						0x00)));
				item1.setWidth(Tools.Dp2Px(context, 60));
				item1.setTitle(res.getString(R.string.delete));
				item1.setTitleSize(14);
				item1.setTitleColor(context.getResources().getColor(R.color.white));
				menu.addMenuItem(item1);
			}

		};
		// set creator
		list_friend.setMenuCreator(creator);
		// listener for menu item click
		list_friend.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Both the dialog text and the delete request look up list_friends at this
				// position, which matches the adapter row because both hold the same list.
				final int pos=position;
				final MyAlertDialog dialog_unbund=new MyAlertDialog(context).builder().setTitle(res.getString(R.string.tv_delete_friend)).setMsg(res.getString(R.string.tv_delete_friend_msg)+list_friends.get(pos).shopName+res.getString(R.string.tv_delete_friend_msg_last));
				dialog_unbund.setPositiveButton(res.getString(R.string.ok), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The request is sent only when the row has a server id; otherwise
						// confirming posts nothing.
						if (list_friends!=null&&list_friends.get(pos)!=null&&list_friends.get(pos).id!=null) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("token", MyApp.getInstance().getToken());
							map.put("id", list_friends.get(pos).id);
							deleteFriend(map, "https://api.shop.example/index.php/Api/Zone/delFriend");
						}

					}
				});
				dialog_unbund.show();
			}

		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every return to the foreground, so any search results shown are replaced by
		// the full list.
		getFriend("https://api.shop.example/index.php/Api/Zone/friends","");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs only when the activity comes back from being stopped, for example after
		// NewFriendsAty, and it runs before onResume. The badge count is therefore refreshed here,
		// while on first launch the intent extra supplies it.
		getAddFriendCount();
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
						if (response != null) {
							if (1 == response.code) {
								friendDatas = response.data;
								if (friendDatas!=null&&friendDatas.size() > 0) {
									adp.setData(friendDatas);
									tvMessageNum.setVisibility(View.VISIBLE);
									tvMessageNum.setText(friendDatas.size()+"");
								}else{
									tvMessageNum.setVisibility(View.GONE);
								}
							}else{
								MyApp.getInstance().ShowToast(res.getString(R.string.text_not_friend_request_data));
							}
						}
					}
				});
	}

	/**
	 * 获取审核状态
	 * @param URL
	 */
	private void getStoreStauts(Map<String, String> params,String URL) {
		mHttpClient.startPostQueue(params, URL, new LyHttpManager.MyResultCallback<LYResultBean<StoreTypeData>>() {

			@Override
			public void onError(String result, Exception e) {
				Log.e("TAG", "onError , e = " + e.getMessage());
			}

			@Override
			public void onResponse(LYResultBean<StoreTypeData> response) {
				Log.e("TAG", "onResponse , user = " + response);
				if (1 == response.code) {
					Viewtoggle(response.data.userType,response.data.shopStatus);
					if (!"0".equals(response.data.userType) && "1".equals(response.data.shopStatus)) {
						PreferenceUtils.setPrefString(context, "shopId", response.data.shopId);
					}
				}

			}
		});
	}

	private void Viewtoggle(String userType,String shopStatus){
		if (!"0".equals(userType) && "1".equals(shopStatus)) {
			rel_new_friends.setVisibility(View.VISIBLE);
		}else{
			rel_new_friends.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * 获取好友列表
	 * @param URL
	 */
	private void getFriend(String URL,String seach) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApp.getInstance().getToken());
		// The keyword is added only when URL matches the search endpoint string exactly, including
		// its lowercase "zone"; the friends endpoint gets just the token.
		if(URL.equals("https://api.shop.example/index.php/Api/zone/searchFriends")){
			map.put("keyword",seach);
		}
		mHttpClient.startPostQueue(map,URL,
				new LyHttpManager.MyResultCallback<LYArrResultBean<FriendData>>() {

					@Override
					public void onError(String result, Exception e) {
						Log.e("TAG", "onError , e = " + e.getMessage());
					}

					@Override
					public void onResponse(LYArrResultBean<FriendData> response) {
						Log.e("TAG", "onResponse , user = " + response);
						if (response!=null) {
							// The old list is emptied only for a response with code 1; a failed
							// response keeps the previous contents.
							if (1 == response.code && list_friends.size()>0) {
								list_friends.clear();
							}
							if (1 == response.code) {
								// On success, the response's list replaces list_friends and goes
								// to the adapter. With no data, the adapter gets list_friends,
								// which was just cleared if it held rows, so the list shows empty
								// along with a no-data toast.
								if (response.data!=null&&list_friends!=null) {
									list_friends=response.data;
									adp.setData(list_friends);
								}else{
									adp.setData(list_friends);
									MyApp.getInstance().ShowToast(R.string.text_not_data);
								}
							}else{
								MyApp.getInstance().ShowToast(res.getString(R.string.text_not_friend_data));
							}
						}else{
							MyApp.getInstance().ShowToast(R.string.text_get_info_error);
						}
					}
				});
	}

	/**
	 * 删除好友
	 * @param URL
	 */
	private void deleteFriend(Map<String, String> params,String URL) {
		mHttpClient.startPostQueue(params,URL,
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
							if (1 == response.code) {
								// A successful delete reloads the full, unfiltered list rather
								// than the current search results.
								getFriend("https://api.shop.example/index.php/Api/Zone/friends","");
								MyApp.getInstance().ShowToast(res.getString(R.string.tv_delete_success));
							}else{
								MyApp.getInstance().ShowToast(res.getString(R.string.tv_delete_filal));
							}
						}
					}
				});
	}


	@Override
	public void onClick(View v) {
		// Only the new-friends row is registered with this listener.
		switch (v.getId()) {
			case R.id.rel_new_friends:
				intent.setClass(this, NewFriendsAty.class);
				startActivity(intent);
				break;

			default:
				break;
		}
	}

	/**
	 * 搜索
	 */
	private void sendSeach() {

		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(tv_seach.getWindowToken(), 0); //强制隐藏键盘
		// The button's current label selects the action: while it reads the search string, the
		// field's text is searched; any other label clears the field and reloads the full list.
		String type=tv_seach.getText().toString().trim();
		if (!Tools.isNull(type)&&res.getString(R.string.tv_seach).equals(type)) {
			String seach=edit_seach.getText().toString().trim();
			// The label flips to cancel before the throttle and empty checks, so it changes even
			// when no request is sent; e.g. an empty field gives the hint toast and a cancel
			// label.
			tv_seach.setText(res.getString(R.string.cancel));
			// No request is sent when Tools.isFastDoubleClick(1000) returns true for this call.
			if (!Tools.isFastDoubleClick(1000)) {
				if (!Tools.isNull(seach)) {
					getFriend("https://api.shop.example/index.php/Api/zone/searchFriends",seach);
				}else{
					MyApp.getInstance().ShowToast(res.getString(R.string.text_seach_hine8));
				}
			}


		}else{
			// Clearing the field fires afterTextChanged, which sets the label to cancel for the
			// empty text; the next line must run after this one so the label ends at search.
			edit_seach.setText("");
			tv_seach.setText(res.getString(R.string.tv_seach));
			if (!Tools.isFastDoubleClick(1000)) {
				getFriend("https://api.shop.example/index.php/Api/Zone/friends","");
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Keeps the label in step with the field: empty text shows cancel and any text shows
		// search. Example: typing "li" shows search; pressing it searches and shows cancel;
		// editing the text again shows search.
		int length=s.length();
		if (length<=0) {
			tv_seach.setText(res.getString(R.string.cancel));
		}else if (length>0) {
			tv_seach.setText(res.getString(R.string.tv_seach));
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	private void getAddFriendCount() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", MyApp.getInstance().getToken());
		// The callback takes the raw String and parses it with LYParasJson, because data carries
		// JSON array text rather than a typed bean.
		mHttpClient.startPostQueue(map, "https://api.shop.example/index.php/Api/zone/newFriendsSum", new LyHttpManager.MyResultCallback<String>() {
			@Override
			public void onError(String result, Exception e) {

			}

			@Override
			public void onResponse(String response) {
				LYResultBean<String> bean = LYParasJson.getResult(response);
				if (bean != null) {
					if (1 == bean.code && bean.data != null) {
						try {
							// Only the first array element is read; an empty array or non-array
							// text throws JSONException, which is printed and leaves the badge
							// unchanged.
							JSONObject js = new JSONArray(bean.data).getJSONObject(0);
							if (js.has("sum")) {
								// optInt yields 0 for a non-numeric sum, which hides the badge; a
								// missing sum key leaves both the count and the badge as they
								// were.
								addFriendNum = js.optInt("sum");
								if (addFriendNum > 0) {
									tvMessageNum.setVisibility(View.VISIBLE);
									tvMessageNum.setText(addFriendNum + "");
								} else {
									tvMessageNum.setVisibility(View.GONE);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

}
