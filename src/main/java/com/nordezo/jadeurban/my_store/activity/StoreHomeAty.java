/*
 * Shows a shop's home screen. onCreate reads the shop id from the launching intent, builds the
 * views and the tab cursor, then posts a request for the shop's info. A reply with code 1 inflates
 * a header chosen by template, fills in the shop name, number and goods counts, and creates the
 * three tab fragments, adding only the first to the container. Clicking a tab row stores its index
 * in tag, slides the cursor by thirds of the screen width and shows the matching fragment. The
 * header buttons post follow or add-friend requests, and shopData and userId stay unset until the
 * info reply arrives.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.busin_circle.bean.ShopData;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.interfaces.InitHelper;
import com.nordezo.jadeurban.my_store.fragment.New_fragment;
import com.nordezo.jadeurban.my_store.fragment.Now_fragment;
import com.nordezo.jadeurban.my_store.fragment.Sold_fragment;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.ShareTools;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreHomeAty extends BaseActivity implements View.OnClickListener,
		InitHelper {
	// 定义按钮
	private LinearLayout lin_new, lin_now_pay;
	private LinearLayout lin_show;
	private LinearLayout lin_do;
	private ImageView imgCursor;
	private final int NEW = 0, NOW = 1, SHOW = 2;
	/**
	 * Width in pixels of one tab, a third of the screen width, set by InitImage; the cursor moves
	 * in multiples of it.
	 */
	private int offset = 0;
	/**
	 * Index of the tab last chosen through ChangeView, reset to the first tab in onDestroy.
	 */
	private int item_index = 0;
	/**
	 * Index of the tab showTab last displayed; obtainFragmentTransaction compares against it to
	 * pick the slide direction.
	 */
	private int tab_index = 0;
	/**
	 * Tab picked by the last click, 0 to 2, matching the fragment indexes.
	 */
	private int tag;
	/**
	 * Cursor's current x offset in pixels, used as the start of the next slide.
	 */
	private int temp = 0;
	private Intent intent;
	private TextView tv_new_goods_num;
	private TextView tv_sold_goods_num;
	private TextView tv_sale_goods_num;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	private RelativeLayout rel_bg;
	LinearLayout linHead;
	private View headView;

	private CircleImageView img_store_ico;
	private ImageView img_store_lv;
	private TextView iv_store_title, iv_store_sn;

	private LyHttpManager mHttpClient;

	private TextView btn_collect, btn_add_friend;

	ShopData shopData;
	
	/**
	 * Filled only after a successful info reply, in the order New, Now, Sold; while it is empty,
	 * tab clicks find nothing to show.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentTransaction ft;
	private OnMainListener mainListener;
	
	private String shopName="";
	private String shopSn="";
	
	/**
	 * 负责和其他模块交互的监听器
	 * 
	 */
	public interface OnMainListener {
		public void onMainAction(String shopId);
	}
	
	/**
	 * Each attached fragment is cast to OnMainListener and handed the shop id at once. If the cast
	 * fails, or onMainAction throws, the exception is rethrown as a ClassCastException before
	 * super runs. Fragments are only added after the info reply, so shopId already holds the
	 * intent's value by then.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		try {
			this.mainListener = (OnMainListener) fragment;
			this.mainListener.onMainAction(shopId);
		} catch (Exception e) {
			throw new ClassCastException(toString() + " must implement OnMainListener");
		}
		super.onAttachFragment(fragment);
	}

	/**
	 * 商店ID
	 */
	private String shopId = "",userId="";

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Puts both tab indexes back to the first tab.
		item_index = 0;
		tab_index = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentXml(R.layout.aty_store_home);
		intent = getIntent();
		imageLoader = MyApp.initImageLoader(context);
		intent = getIntent();
		// May be null when the extra is missing; the Tools.isNull check below then skips the
		// request.
		shopId = intent.getStringExtra("shopId");
		mHttpClient = new LyHttpManager();
		// shopName is still the empty string at this point; showHeadView fills it later.
		setTitle(shopName);
		tv_share.setVisibility(View.VISIBLE);
		InitView();
		SetOncliLisener();
		// Must come after InitView, because it sizes imgCursor, which InitView looks up.
		InitImage();
		if (!Tools.isNull(shopId)) {
			getShopInfo();
		}
	}

	@Override
	public void InitView() {
		lin_new = (LinearLayout) findViewById(R.id.lin_new);
		lin_now_pay = (LinearLayout) findViewById(R.id.lin_now_pay);
		linHead = (LinearLayout) findViewById(R.id.lin_head);
		lin_show = (LinearLayout) findViewById(R.id.lin_show);
		imgCursor = (ImageView) findViewById(R.id.img_cursor);
		tv_new_goods_num = (TextView) findViewById(R.id.tv_new_goods_num);
		tv_sale_goods_num = (TextView) findViewById(R.id.tv_sale_goods_num);
		tv_sold_goods_num = (TextView) findViewById(R.id.tv_sold_goods_num);
		rel_bg = (RelativeLayout) findViewById(R.id.rel_bg);
		// The same default background shows while loading, for an empty uri and on failure;
		// RGB_565 and in-sample scaling keep decoded bitmaps small.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_defout_bg)
				.showImageForEmptyUri(R.drawable.img_defout_bg)
				.showImageOnFail(R.drawable.img_defout_bg).cacheInMemory()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new SimpleBitmapDisplayer()).cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Posts the token and shop id; the loading overlay stays visible until either callback hides
	 * it.
	 */
	private void getShopInfo() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApp.getInstance().getToken());
		map.put("shopId", shopId);
		linLoadding.setVisibility(View.VISIBLE);
		mHttpClient.startPostQueue(map, "https://shop.example/index.php/Api/ShopsIndex/shopInfo",
				new LyHttpManager.MyResultCallback<LYResultBean<ShopData>>() {

					@Override
					public void onError(String request, Exception e) {
						Log.e("TAG", "onError , e = " + e.getMessage());
						MyApp.getInstance().ShowToast(
								res.getString(R.string.text_get_info_error));
						linLoadding.setVisibility(View.GONE);
					}

					@Override
					public void onResponse(LYResultBean<ShopData> response) {
						linLoadding.setVisibility(View.GONE);
						if (response != null) {
							if (response.code == 1) {
								shopData = response.data;
								// Must run before the lines below, because it assigns iv_store_sn
								// and img_store_ico from the newly inflated header.
								showHeadView();
								userId=shopData.userId;
								// The shop number is shown after a localized label prefix.
								shopSn=res.getString(R.string.tv_store_sn)+shopData.shopSn;
								iv_store_sn.setText(shopSn);
								imageLoader.displayImage(
										"http://shop.example/" + shopData.shopImg,
										img_store_ico, options);
								if (!Tools.isNull(shopData.newSum)) {
									tv_new_goods_num.setText(shopData.newSum);
									Log.d("Tag", "newSum=" + shopData.newSum);
								} 
								if (!Tools.isNull(shopData.saleSum)) {
									tv_sale_goods_num.setText(shopData.saleSum);
								Log.d("Tag", "newSum=" + shopData.saleSum);
								} 
								if (!Tools.isNull(shopData.soldSum)) {
									tv_sold_goods_num.setText(shopData.soldSum);
								
									Log.d("Tag", "newSum=" + shopData.soldSum);
								} 
								// Fragments are built in tab order, and New_fragment receives the
								// list style and template. Only index 0 is added here; the others
								// are added on first selection through initTitleImage, and each
								// add goes through onAttachFragment.
								fragments.add(New_fragment.newIntance(shopData.listStyle,shopData.templateId));
								fragments.add(new Now_fragment());
								fragments.add(new Sold_fragment());
								ft = getSupportFragmentManager().beginTransaction();
								ft.add(R.id.tab_food,fragments.get(0));
								ft.commitAllowingStateLoss();
							} else {
								MyApp.getInstance().ShowToast(response.info);
							}

						} else {
							MyApp.getInstance().ShowToast(
									res.getString(R.string.text_get_info_error));
						}
					}
				});

	}

	/**
	 * Picks the header layout by templateId; the switch handles only 1 to 5. The icon is a square
	 * one fifth of the screen wide, so a 1080 px screen gives 216 px. Templates 2, 3 and 4 also
	 * change the page background; 3 centers the icon both ways and 4 only horizontally.
	 */
	private void showHeadView() {
		LinearLayout.LayoutParams linParams;
		RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
				Configure.screenWidth / 5, Configure.screenWidth / 5);
		switch (shopData.templateId) {
		case 1:
			headView = View.inflate(this, R.layout.layout_shop_head1, null);
			img_store_ico = (CircleImageView) headView
					.findViewById(R.id.img_store_ico);
			img_store_ico.setLayoutParams(imgParams);
			break;
		case 2:
			headView = View.inflate(this, R.layout.layout_shop_head2, null);
			img_store_ico = (CircleImageView) headView
					.findViewById(R.id.img_store_ico);
			img_store_ico.setLayoutParams(imgParams);
			rel_bg.setBackgroundResource(R.drawable.img_store_home_bg2);
			break;
		case 3:
			headView = View.inflate(this, R.layout.layout_shop_head3, null);
			img_store_ico = (CircleImageView) headView
					.findViewById(R.id.img_store_ico);
			imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			imgParams.addRule(RelativeLayout.CENTER_VERTICAL);
			img_store_ico.setLayoutParams(imgParams);
			rel_bg.setBackgroundResource(R.drawable.img_store_home_bg3);
			break;
		case 4:
			headView = View.inflate(this, R.layout.layout_shop_head4, null);
			img_store_ico = (CircleImageView) headView
					.findViewById(R.id.img_store_ico);
			imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			img_store_ico.setLayoutParams(imgParams);
			rel_bg.setBackgroundResource(R.drawable.img_store_home_bg4);
			break;
		case 5:
			headView = View.inflate(this, R.layout.layout_shop_head5, null);
			img_store_ico = (CircleImageView) headView
					.findViewById(R.id.img_store_ico);
			img_store_ico.setLayoutParams(imgParams);
			break;

		default:
			break;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				Configure.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The header spans the full screen width and its height wraps the content.
		headView.setLayoutParams(params);

		// Only template 2 gives this row an explicit full-width size.
		lin_do = (LinearLayout) headView.findViewById(R.id.lin_do);
		if (shopData.templateId == 2) {
			linParams = new LinearLayout.LayoutParams(
					Configure.screenWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lin_do.setLayoutParams(linParams);
		}
		iv_store_title = (TextView) headView.findViewById(R.id.iv_store_title);
		iv_store_sn = (TextView) headView.findViewById(R.id.iv_store_sn);
		img_store_lv = (ImageView) headView.findViewById(R.id.img_store_lv);
		btn_collect = (TextView) headView.findViewById(R.id.btn_collect);
		btn_add_friend = (TextView) headView.findViewById(R.id.btn_add_friend);

		btn_collect.setOnClickListener(this);
		btn_add_friend.setOnClickListener(this);

		// The header is appended to linHead, and linHead itself is resized to the screen width.
		linHead.addView(headView);
		RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(
				Configure.screenWidth,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		linHead.setLayoutParams(headParams);

		// When the shop shown is the user's own shop, this row is hidden. shopId is not null here,
		// since the request is only sent when it is set.
		if (shopId.equals(MyApp.getInstance().getShopId())) {
			lin_do.setVisibility(View.GONE);
		}
		if (!Tools.isNull(shopData.shopName)) {
			shopName=shopData.shopName;
			iv_store_title
					.setText(shopName);
		} else {
			iv_store_title.setText(res.getString(R.string.tv_not_name));
		}

		// A value of 1 shows the already-a-friend label and disables the button; any other value
		// shows the add-friend label.
		if (1 == shopData.isFriend) {
			btn_add_friend.setText(res.getString(R.string.tv_is_friend));
			btn_add_friend.setClickable(false);
		} else {
			btn_add_friend.setText(res.getString(R.string.tv_add_friend));
		}

		// Same rule for following: 1 disables the collect button.
		if (1 == shopData.isFollow) {
			btn_collect.setText(res.getString(R.string.tv_is_collect));
			btn_collect.setClickable(false);
		} else {
			btn_collect.setText(res.getString(R.string.text_collect));
		}

		// The level icon uses the image loader's default options, not the ones built in InitView.
		if (shopData.deposit != null) {
			imageLoader.displayImage("http://shop.example/" + shopData.deposit.icon,
					img_store_lv);
		}

	}

	/**
	 * Header buttons are not registered here because they only exist once showHeadView inflates
	 * the header.
	 */
	@Override
	public void SetOncliLisener() {
		lin_new.setOnClickListener(this);
		lin_now_pay.setOnClickListener(this);
		lin_show.setOnClickListener(this);
		tv_share.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_share:

			// shopData is null until the info reply, so sharing does nothing before then.
			if (shopData != null) {
				ShareTools.shareStore(context, shopData);
			}
			break;
		case R.id.lin_new:
			tag = 0;
			ChangeView();
			break;
		case R.id.lin_now_pay:
			tag = 1;
			ChangeView();
			break;
		case R.id.lin_show:
			tag = 2;
			ChangeView();
			break;
		case R.id.btn_collect:
			doStore("https://shop.example/index.php/Api/Users/followShop", shopId);
			break;
		case R.id.btn_add_friend:
				// userId stays empty until the info reply sets it.
				doStore("https://shop.example/index.php/Api/Zone/addFriend", userId);
			break;

		default:
			break;
		}

	}

	/**
	 * Adds the id under fuid for add-friend or under shopId for follow, choosing by comparing the
	 * URL string; any other URL sends the token only. On code 1 a success toast is shown, and a
	 * follow also switches the collect button to its disabled, followed state.
	 */
	private void doStore(String URL, String id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApp.getInstance().getToken());
		if (URL.equals("https://shop.example/index.php/Api/Zone/addFriend")) {
			map.put("fuid", id);
		} else if (URL.equals("https://shop.example/index.php/Api/Users/followShop")) {
			map.put("shopId", id);
		}

		linLoadding.setVisibility(View.VISIBLE);
		mHttpClient.startPostQueue(map, URL,
				new LyHttpManager.MyResultCallback<LYResultBean>() {

					@Override
					public void onError(String request, Exception e) {
						Log.e("TAG", "onError , e = " + e.getMessage());
						MyApp.getInstance().ShowToast(
								R.string.text_get_info_error);
						linLoadding.setVisibility(View.GONE);
					}

					@Override
					public void onResponse(LYResultBean response) {
						// Logs the response before the null check below.
						Log.e("TAG", "onResponse , user = " + response);
						linLoadding.setVisibility(View.GONE);
						if (response != null) {
							if (response.code == 1) {
								if (URL.equals("https://shop.example/index.php/Api/Zone/addFriend")) {
									MyApp.getInstance().ShowToast(
											res.getString(R.string.tv_friend_sq_success));
								} else if (URL.equals("https://shop.example/index.php/Api/Users/followShop")) {
									MyApp.getInstance().ShowToast(
											res.getString(R.string.tv_collect_success));
									btn_collect
											.setText(res.getString(R.string.tv_is_collect));
									btn_collect.setClickable(false);
								}
							} else {
								MyApp.getInstance().ShowToast(response.info);
							}
						} else {
							MyApp.getInstance().ShowToast(
									res.getString(R.string.text_get_info_error));
						}

					}
				});
	}

	/**
	 * Tags 0 to 2 set item_index to the same value and switch fragments. The cursor animation runs
	 * for any tag.
	 */
	public void ChangeView() {
		switch (tag) {
		case 0:
			item_index = 0;
			initTitleImage(item_index);
			break;
		case 1:
			item_index = 1;
			initTitleImage(item_index);
			break;
		case 2:
			item_index = 2;
			initTitleImage(item_index);
			break;
		default:
			break;
		}
		startAnimation(tag);
		ChangeTextCol(tag);
	}

	public void InitImage() {
		// Must run before screenWidth is read, here and later in showHeadView.
		Configure.init(this); // 导入窗口配置工具类
		// On a 1080 px wide screen this gives 360.
		int screenW = Configure.screenWidth / 3; // 1/3屏幕宽
		offset = screenW;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				offset, RelativeLayout.LayoutParams.WRAP_CONTENT);
		imgCursor.setLayoutParams(params);
		Matrix matrix = new Matrix(); // 创建操作图片用的matrix对象
		matrix.postTranslate(offset, 0); // 设置动画初始位置
		imgCursor.setImageMatrix(matrix); // 设置动画初始位置

	}

	/**
	 * Slides from temp to offset times page; for example, from tab 0 to tab 2 with offset 360 it
	 * moves 0 to 720, and temp becomes 720. fillAfter keeps the cursor at its end point, because
	 * the animation does not move the view itself.
	 */
	private void startAnimation(int page) {
		Animation animation = null;
		animation = new TranslateAnimation(temp, offset * page, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(200);

		imgCursor.startAnimation(animation);
		temp = offset * page;

	}

	public void ChangeTextCol(int item) {

	}

	/**
	 * Moving to a higher index slides left; the same or a lower index slides right.
	 */
	private FragmentTransaction obtainFragmentTransaction(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (index > tab_index) {
			ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
		} else {
			ft.setCustomAnimations(R.anim.slide_right_in,
					R.anim.slide_right_out);
		}
		return ft;
	}

	/**
	 * Uses one transaction per fragment, each committed on its own, to show idx and hide the rest,
	 * then records idx as the shown tab.
	 */
	private void showTab(int idx) {
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			FragmentTransaction ft = obtainFragmentTransaction(idx);

			if (idx == i) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			ft.commitAllowingStateLoss();
		}
		tab_index = idx;
	}
	
	/**
	 * Returns early while the fragments are not yet built, for example with size 0 before the info
	 * reply. onPause is called directly on the target fragment, followed by onResume if it is
	 * already added; if not, the add goes into ft.
	 */
	private void initTitleImage(int index) {
		if (index >= fragments.size()) {
			return;
		}
		Fragment fragment = fragments.get(index);
		FragmentTransaction ft = obtainFragmentTransaction(index);
		fragments.get(index).onPause();// 暂停当前tab
		if (fragment.isAdded()) {
			fragment.onResume(); // 启动目标tab的onResume()
		} else {
			ft.add(R.id.tab_food, fragment);
		}
		showTab(index); // 显示目标tab
		// This commit, which carries any add, runs after showTab has committed its show and hide
		// transactions.
		ft.commitAllowingStateLoss();
	}

}
