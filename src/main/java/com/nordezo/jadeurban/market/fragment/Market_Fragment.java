/*
 * Drives a market screen made of a goods grid and a star-shop list, each headed by an
 * auto-advancing ad gallery, plus a sliding filter panel filled from a cached category tree.
 * onCreateView wires every view, starts the gallery timer, and fires the ads, category and first
 * goods requests. Later loads come from header tab clicks, pull-to-refresh, load-more and EventBus
 * SelectBtnEvent messages. All requests go through one LyHttpManager and share fields: page,
 * shopType and the catId/classId/price/searchKey filters decide the next URL, and good_list and
 * shop_list hold the rows shown. Load-more raises page before its request and the error path
 * lowers it again; refresh resets page to 1 and replaces the list.
 */
package com.nordezo.jadeurban.market.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.bean.CatArrData;
import com.nordezo.jadeurban.bean.CatChildInfo;
import com.nordezo.jadeurban.bean.CatsClassPrice;
import com.nordezo.jadeurban.bean.GoodsListData;
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.SelectBtnEvent;
import com.nordezo.jadeurban.busin_circle.activity.OtherBusinCircleAty;
import com.nordezo.jadeurban.busin_circle.adapter.StoreAdp;
import com.nordezo.jadeurban.busin_circle.bean.ShopData;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.fragment.BaseFragment;
import com.nordezo.jadeurban.market.activity.AboutAty;
import com.nordezo.jadeurban.market.activity.DetaileMarkerAty;
import com.nordezo.jadeurban.market.adapter.ImageAdapter;
import com.nordezo.jadeurban.market.adapter.MarkerAdp;
import com.nordezo.jadeurban.market.adapter.SildeAdp;
import com.nordezo.jadeurban.market.bean.AdsData;
import com.nordezo.jadeurban.market.bean.ArticleData;
import com.nordezo.jadeurban.my_store.activity.StoreHomeAty;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager.MyResultCallback;
import com.nordezo.jadeurban.setting.activity.WhatHelpAty;
import com.nordezo.jadeurban.tools.Session;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.BetterGallery;
import com.nordezo.jadeurban.view.GridViewWithHeaderAndFooter;
import com.nordezo.jadeurban.view.PageIndicatorView;
import com.nordezo.jadeurban.view.PullToRefreshLayout;
import com.nordezo.jadeurban.view.PullToRefreshLayout.OnRefreshListener;
import com.nordezo.jadeurban.view.PullableListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class Market_Fragment extends BaseFragment implements
		OnCheckedChangeListener, OnClickListener, OnRefreshListener {
	private LyHttpManager mHttpClient;
	private View view, headerView, headerView2;
	/**
	 * Static, so every instance of this fragment shares it. Only the presence of the keys
	 * "catTree", "classTree" and "price" is read here: a present key turns the panel title red,
	 * and clearing that filter through the title removes the key.
	 */
	public static HashMap<String, String> markMap = new HashMap<String, String>();
	private RelativeLayout rel_sild;
	private LinearLayout lin_no_data;
	private ImageView img_scoll_top;
	/**
	 * Stays -1 until onCreateView reads the logged-in id, and that value goes into every goods
	 * URL.
	 */
	private int userId = -1;
	/**
	 * 1-based page number sent to the server. Refresh and every tab or filter change reset it to
	 * 1; load-more raises it before the request.
	 */
	private int page = 1;
	private TextView tv_sliding_title;
	/**
	 * catId, classId and price are the active filters. An empty string means the filter is left
	 * out of the URL, so clearing one means setting it back to "".
	 */
	private String catId = "";
	private String classId = "";
	private String price = "";
	/**
	 * Keyword of the last goods request. getGoods overwrites it on every call, so load-more
	 * repeats the search only while the last request was a search.
	 */
	private String searchKey = "";
	/**
	 * 0 is the all-goods list (new tab), 1 the goodsList endpoint (friend tab), 2 the best list
	 * (selected tab), and 3 star shops, which GetStarShop serves instead of getGoods.
	 */
	private int shopType;
	/**
	 * Layout that started the latest refresh or load-more, so request callbacks can end its
	 * spinner. It stays null until the first pull, so the initial loads skip that step.
	 */
	PullToRefreshLayout pullToRefreshLayout;
	private PullToRefreshLayout refresh_view, refresh_view2;
	private String page_item_num = "8";
	private RadioGroup tabs_sliding;
	private ListView lv_main_select;
	private SildeAdp sildAdp;
	private BetterGallery gallery, gallery2;
	private PageIndicatorView pointer, pointer2;
	/**
	 * One Timer per fragment instance; onDestroy cancels it, and a cancelled Timer cannot schedule
	 * again.
	 */
	private final Timer timer = new Timer();
	private TimerTask task;
	private RelativeLayout rel_SlidingMenu;
	private RelativeLayout rel_right;
	/**
	 * A single Intent is reused for every navigation: setClass changes the target, and extras put
	 * by earlier clicks stay on it.
	 */
	private Intent intent;
	private GridViewWithHeaderAndFooter gv_home_goods;
	private PullableListView list_store;
	private MarkerAdp adp;
	private StoreAdp storeAdp;
	private TextView new_shoping, new_shoping2;
	private TextView friend_shoping, friend_shoping2;
	private TextView selected_shoping, selected_shoping2;
	private TextView star_shoping, star_shoping2;
	private ImageAdapter imageAdapter;
	private LYArrResultBean<AdsData> responseGoods;
	/**
	 * Set only when an ads load returns at least one item. Both galleries' listeners read it and
	 * ignore selections and taps while it is null or empty.
	 */
	private LYArrResultBean<AdsData> responseAds;
	/**
	 * Category, class and price tree, taken from the MyApp cache or the network. The radio tabs
	 * ignore checks while it is null.
	 */
	private CatsClassPrice<CatArrData<CatChildInfo>> responses;
	private LinearLayout linLoadding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// res and mHttpClient are created here, before onCreateView issues its requests, because
		// the request callbacks use both.
		super.onCreate(savedInstanceState);
		intent = new Intent();
		res = getResources();
		mHttpClient = new LyHttpManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		// Read on each view creation, so the next view picks up a change of login.
		userId = MyApp.getInstance().getUserId();
		view = inflater.inflate(R.layout.fragment_market, null);
		rel_sild = (RelativeLayout) view.findViewById(R.id.rel_sild);
		img_scoll_top = (ImageView) view.findViewById(R.id.img_scoll_top);
		refresh_view = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_view);
		refresh_view2 = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_view_shop);
		linLoadding = (LinearLayout) view.findViewById(R.id.lin_loadding);
		rel_SlidingMenu = (RelativeLayout) view
				.findViewById(R.id.rel_SlidingMenu);
		rel_right = (RelativeLayout) view.findViewById(R.id.rel_right);
		tv_sliding_title = (TextView) view.findViewById(R.id.tv_sliding_title);
		lin_no_data = (LinearLayout) view.findViewById(R.id.lin_no_data);

		// The filter panel takes 7/9 of the screen width, using integer division first: a screen
		// 1080 wide gives 1080 / 9 = 120, then 120 * 7 = 840.
		final int w = Configure.screenWidth / 9 * 7;
		android.widget.RelativeLayout.LayoutParams right_params = new android.widget.RelativeLayout.LayoutParams(
				w, -1);
		rel_sild.setLayoutParams(right_params);
		img_scoll_top.setOnClickListener(this);

		// 滑动视图
		headerView = aty.getLayoutInflater().inflate(
				R.layout.layout_main_ids, null);
		pointer = (PageIndicatorView) headerView.findViewById(R.id.pointer);
		gallery = (BetterGallery) headerView.findViewById(R.id.focus_gallery);
		gallery.setSoundEffectsEnabled(false);
		imageAdapter = new ImageAdapter(aty, true);
		new_shoping = (TextView) headerView.findViewById(R.id.new_shoping);
		friend_shoping = (TextView) headerView.findViewById(R.id.friend_shoping);
		selected_shoping = (TextView) headerView
				.findViewById(R.id.selected_shoping);
		star_shoping = (TextView) headerView.findViewById(R.id.star_shoping);
		
		headerView2 = aty.getLayoutInflater().inflate(
				R.layout.layout_main_ids2, null);
		pointer2 = (PageIndicatorView) headerView2.findViewById(R.id.pointer2);
		gallery2 = (BetterGallery) headerView2.findViewById(R.id.focus_gallery2);
		new_shoping2 = (TextView) headerView2.findViewById(R.id.new_shoping2);
		friend_shoping2 = (TextView) headerView2
				.findViewById(R.id.friend_shoping2);
		selected_shoping2 = (TextView) headerView2
				.findViewById(R.id.selected_shoping2);
		star_shoping2 = (TextView) headerView2
				.findViewById(R.id.star_shoping2);

		new_shoping.setOnClickListener(this);
		friend_shoping.setOnClickListener(this);
		selected_shoping.setOnClickListener(this);
		star_shoping.setOnClickListener(this);
		
		new_shoping2.setOnClickListener(this);
		friend_shoping2.setOnClickListener(this);
		selected_shoping2.setOnClickListener(this);
		star_shoping2.setOnClickListener(this);

		// The gallery keeps a 640:260 width-to-height ratio. A screen 1080 wide gives 1080 / 640 *
		// 260 = 438.75, truncated to 438 below.
		float gallery_height = (Configure.screenWidth / 640f) * 260;
		RelativeLayout parent = (RelativeLayout) headerView
				.findViewById(R.id.gallery_parent);
		LinearLayout.LayoutParams params_rel = new LinearLayout.LayoutParams(
				-1, (int) gallery_height);
		parent.setLayoutParams(params_rel);

		android.widget.RelativeLayout.LayoutParams g_params = new android.widget.RelativeLayout.LayoutParams(
				-1, (int) gallery_height);
		gallery.setLayoutParams(g_params);

		android.widget.RelativeLayout.LayoutParams p_params = new android.widget.RelativeLayout.LayoutParams(
				-2, -2);
		// Puts the page indicator 30 pixels above the gallery's bottom edge, e.g. a top margin of
		// 408 for a height of 438.
		p_params.setMargins(0, (int) gallery_height - 30, 0, 0);

		pointer.setLayoutParams(p_params);
		
		
		// 滑动视图
				RelativeLayout parent2 = (RelativeLayout) headerView2
						.findViewById(R.id.gallery_parent2);
				LinearLayout.LayoutParams params_rel2 = new LinearLayout.LayoutParams(
						-1, (int) gallery_height);
				parent2.setLayoutParams(params_rel2);

				android.widget.RelativeLayout.LayoutParams g_params2 = new android.widget.RelativeLayout.LayoutParams(
						-1, (int) gallery_height);
				gallery2.setLayoutParams(g_params2);

				android.widget.RelativeLayout.LayoutParams p_params2 = new android.widget.RelativeLayout.LayoutParams(
						-2, -2);
				p_params2.setMargins(0, (int) gallery_height - 30, 0, 0);

				pointer2.setLayoutParams(p_params2);

		// The task runs on the Timer's own thread, so it only posts message 1; the handler then
		// moves the galleries on the thread that owns it.
		task = new TimerTask() {

			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// First tick after 3 seconds, then every 3 seconds. Each view creation schedules a new
		// task on the same timer, and onDestroyView cancels the current one.
		timer.schedule(task, 3000, 3000);

		refresh_view.setOnRefreshListener(this);
		refresh_view.setOnMovewLisListener(onMoveListener);
		refresh_view2.setOnRefreshListener(this);
		refresh_view2.setOnMovewLisListener(onMoveListener);

		getIndexAds();

		// 滑动视图适配器
		gallery.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Gallery positions are wrapped onto the ad count. With 3 ads, position 7 marks
				// indicator page 7 % 3 = 1.
				if (responseAds != null && responseAds.data != null
						&& responseAds.data.size() > 0) {
					final int size = responseAds.data.size();
					pointer.setCurrentPage(arg2 % size);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		gallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				if (responseAds != null && responseAds.data != null
						&& responseAds.data.size() > 0) {
					final int size = responseAds.data.size();
					pointer.setCurrentPage(position % size);
					final AdsData info = responseAds.data.get(position % size);
					// Routes by adURL. "shop" and "goods" open a store or goods detail screen with
					// adURLId. "article" fetches the article by id when wapUrl is empty; otherwise
					// it opens wapUrl, but only when adURLId is also non-empty.
					if ("shop".equals(info.adURL)) {
						if (!Tools.isNull(info.adURLId)) {
							intent.setClass(aty, StoreHomeAty.class);
							intent.putExtra("shopId", info.adURLId);
							startActivity(intent);
						}
					} else if ("goods".equals(info.adURL)) {
						if (!Tools.isNull(info.adURLId)) {
							intent.setClass(aty, DetaileMarkerAty.class);
							intent.putExtra("goodsId", info.adURLId);
							startActivity(intent);
						}
					} else if ("article".equals(info.adURL) && Tools.isNull(info.wapUrl)) {
						getArticle(info.adURLId);
					} else if ("article".equals(info.adURL)) {
						if (!Tools.isNull(info.adURLId)) {
							intent.setClass(aty, WhatHelpAty.class);
							intent.putExtra("helpUrl", info.wapUrl);
							startActivity(intent);
						}

					}
				}
			}

		});
		
		// Mirrors the first gallery's listeners for the star-shop header, using the same ad data
		// and pointer2.
		gallery2.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				if (responseAds != null && responseAds.data != null
						&& responseAds.data.size() > 0) {
					final int size = responseAds.data.size();
					pointer2.setCurrentPage(arg2 % size);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});
		
		
		gallery2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				if (responseAds != null && responseAds.data != null
						&& responseAds.data.size() > 0) {
					final int size = responseAds.data.size();
					pointer2.setCurrentPage(position % size);
					final AdsData info = responseAds.data.get(position % size);
					if ("shop".equals(info.adURL)) {
						if (!Tools.isNull(info.adURLId)) {
							intent.setClass(aty, StoreHomeAty.class);
							intent.putExtra("shopId", info.adURLId);
							startActivity(intent);
						}
					} else if ("goods".equals(info.adURL)) {
						if (!Tools.isNull(info.adURLId)) {
							intent.setClass(aty, DetaileMarkerAty.class);
							intent.putExtra("goodsId", info.adURLId);
							startActivity(intent);
						}
					} else if ("article".equals(info.adURL) && Tools.isNull(info.wapUrl)) {
						getArticle(info.adURLId);
					} else if ("article".equals(info.adURL)) {
						if (!Tools.isNull(info.adURLId)) {
							intent.setClass(aty, WhatHelpAty.class);
							intent.putExtra("helpUrl", info.wapUrl);
							startActivity(intent);
						}

					}
				}
			}

		});
		

		gv_home_goods = (GridViewWithHeaderAndFooter) view
				.findViewById(R.id.gv_home_goods);
		gv_home_goods.setOnScrollListener(new ScrollListener());
		adp = new MarkerAdp(getActivity());

		// 微店滑动
		list_store = (PullableListView) view
				.findViewById(R.id.list_store);
		// The header is added before setAdapter, which older ListView versions require. It takes
		// list position 0.
		list_store.addHeaderView(headerView2);
		list_store.smoothScrollToPosition(0);
		storeAdp = new StoreAdp(aty);
		list_store.setAdapter(storeAdp);

		// listview点击事件
		list_store.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Log.d("Tag", arg2 + "gege" + shop_list.size());
				// Subtracts 1 for the header row, so list position 1 maps to adapter item 0.
				ShopData data = (ShopData) storeAdp.getItem(arg2 - 1);
				if (data != null) {
					intent.setClass(aty, OtherBusinCircleAty.class);
					intent.putExtra("shopId", data.shopId);
					startActivity(intent);
				}
			}
		});

		// The grid gets its header and adapter the same way; its click handler passes the position
		// straight to the adapter.
		gv_home_goods.addHeaderView(headerView);
		gv_home_goods.setAdapter(adp);
		gv_home_goods.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final GoodsListData info = (GoodsListData) adp.getItem(position);
				if (info!=null) {
					intent.setClass(aty, DetaileMarkerAty.class);
					intent.putExtra("goodsId", info.goodsId);
					aty.startActivity(intent);
				}
			}
		});

		tabs_sliding = (RadioGroup) view.findViewById(R.id.tabs_sliding);
		lv_main_select = (ListView) view.findViewById(R.id.lv_main_select);
		sildAdp = new SildeAdp(aty);

		tabs_sliding.setOnCheckedChangeListener(this);
		tabs_sliding.setOnClickListener(this);
		rel_right.setOnClickListener(this);
		rel_SlidingMenu.setOnClickListener(this);
		tv_sliding_title.setOnClickListener(this);
		lv_main_select.setAdapter(sildAdp);
		// Initial load: the category tree for the panel, then page 1 of the all-goods list
		// (shopType defaults to 0) with no filters.
		getCatsTree("http://api.market.example/index.php/Api/Index/catsClassPrice");
		getGoods("", "", "", "", "" + page, 0, shopType);
		return view;
	}

	// 咨询界面
	private void getArticle(String articleId) {
		// The id is appended as a path segment, e.g. articleId 12 gives .../Article/articleId/12.
		String url = "http://api.market.example/index.php/Api/Index/Article";
		url += "/articleId/" + articleId;
		// The loading overlay stays until either callback hides it.
		linLoadding.setVisibility(View.VISIBLE);
		mHttpClient.startQueue(url, new MyResultCallback<LYResultBean<ArticleData>>() {

			@Override
			public void onError(String result, Exception e) {
				Log.e("TAG","onError , e = "+e.getMessage());
				MyApp.getInstance().ShowToast(res
						.getString(R.string.text_get_info_error));
				linLoadding.setVisibility(View.GONE);
			}

			@Override
			public void onResponse(LYResultBean<ArticleData> response) {
				Log.e("TAG", "onResponse , user = " + response);
				linLoadding.setVisibility(View.GONE);
				if (response != null) {
					if (response.code == 1) {
						// AboutAty finds the article through the Session key "article" and not
						// through the intent.
						Session.getSession().put("article", response);
						intent.setClass(aty, AboutAty.class);
						startActivity(intent);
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

	// 获取轮播数据
	private void getIndexAds() {
		// Loaded once per view creation; there is no paging or refresh for ads.
		final String url = "http://api.market.example/index.php/Api/Index/indexAds";
		mHttpClient.startQueue(url,
				new MyResultCallback<LYArrResultBean<AdsData>>() {
					@Override
					public void onError(String result, Exception e) {
						Log.e("TAG", "onError , e = " + e.getMessage());
						MyApp.getInstance().ShowToast(
								res.getString(R.string.text_get_info_error));
					}

					@Override
					public void onResponse(LYArrResultBean<AdsData> response) {
						Log.e("TAG", "onResponse , user = " + response);
						if (response.code == 1) {
							// Only the first successful load sets adapters. Both galleries share
							// imageAdapter, so a later notifyDataSetChanged refreshes both. An
							// empty list leaves both galleries without an adapter.
							if (gallery.getAdapter() == null) {
								if (response.data != null
										&& response.data.size() > 0) {
									responseAds = response;
									imageAdapter.setData(response.data, null, "");
									if (gallery.getAdapter() == null) {
										gallery.setAdapter(imageAdapter);
										gallery2.setAdapter(imageAdapter);
									}
								}
							} else {
								imageAdapter.notifyDataSetChanged();
							}
							// Both indicators restart at page 0 with one dot per ad.
							pointer.setTotalPage(response.data.size());
							pointer.setCurrentPage(0);
							pointer2.setTotalPage(response.data.size());
							pointer2.setCurrentPage(0);
						} else {
							// On a failure code, responseAds is cleared, so the gallery listeners
							// stop acting on taps.
							responseAds = null;
							MyApp.getInstance().ShowToast(response.info);
						}
					}
				});
	}

	/**
	 * Current goods rows; it is replaced on refresh and grown on load-more.
	 */
	ArrayList<GoodsListData> good_list = new ArrayList<GoodsListData>();
	/**
	 * Reused buffer for the URL's filter segments, emptied at the start of each getGoods call.
	 */
	StringBuffer sb=new StringBuffer();
	/**
	 * Current star-shop rows; it is replaced on refresh and grown on load-more.
	 */
	ArrayList<ShopData> shop_list = new ArrayList<ShopData>();

	/**
	 * Loads goods for the given type and filters. refreshType 0 replaces good_list and 1 appends
	 * to it. The callbacks end any pull spinner and show the no-data view when no rows remain.
	 */
	private void getGoods(String catId, String classId, String price,
			String keyword, String page, final int refreshType, int shopType) {
		String url = "";
		searchKey = keyword;

		// The star-shop type has no goods list, so a search or filter applied while it is active
		// falls back to type 0: the field and parameter are both reset, the grid is shown, and the
		// new label is marked red.
		if (shopType == 3) {// 明星店铺没有商品列表：搜索和筛选回到最新商品
			this.shopType = shopType = 0;
			gv_home_goods.setVisibility(View.VISIBLE);
			refresh_view2.setVisibility(View.GONE);
			new_shoping.setTextColor(Color.RED);
			friend_shoping.setTextColor(Color.BLACK);
			selected_shoping.setTextColor(Color.BLACK);
		}
		// Only types 0 to 2 pick an endpoint. userId and token come first in the path, and the
		// filters follow.
		if (shopType == 0) {
			url = "http://api.market.example/index.php/Api/Index/goodsAllList" + "/userId/" + userId
					+ "/token/" + MyApp.getInstance().getToken();
		} else if (shopType == 1) {
			url = "http://api.market.example/index.php/Api/Index/goodsList" + "/userId/" + userId
					+ "/token/" + MyApp.getInstance().getToken();
		} else if (shopType == 2) {
			url = "http://api.market.example/index.php/Api/Index/goodsBestList" + "/userId/" + userId
					+ "/token/" + MyApp.getInstance().getToken();
		}

		if (sb.length()>0) {
			sb.delete(0, sb.length());
		}
		// Segments are added in a fixed order and only when non-empty. catId "5" on page "2" gives
		// .../userId/7/token/abc/catId/5/page/2.
		if (!Tools.isNull(catId)) {
			sb.append("/catId/" + catId);
		}
		if (!Tools.isNull(classId)) {
			sb.append("/classId/" + classId);
		}
		if (!Tools.isNull(price)) {
			sb.append("/price/" + price);
		}
		if (!Tools.isNull(keyword)) {
			sb.append("/keyword/" + keyword);
		}
		if (!Tools.isNull(page)) {
			sb.append("/page/" + page);
		}

		if (!Tools.isNull(sb.toString())) {
			final String url_last = sb.toString();
			url = url + url_last;
		}
		mHttpClient.startQueue(url, new MyResultCallback<LYArrResultBean<GoodsListData>>() {

			@Override
			public void onError(String result, Exception e) {
				Log.e("TAG", "onError , e = " + e.getMessage());
				// A failed load-more undoes the page increment from onLoadMore, so the next
				// attempt asks for the same page again.
				if (refreshType == 1) {
					Market_Fragment.this.page--;
				}
				MyApp.getInstance().ShowToast(R.string.text_get_info_error);
				if (pullToRefreshLayout != null) {
					pullToRefreshLayout.refreshFinish(0);
					pullToRefreshLayout.loadmoreFinish(0);
				}
				lin_no_data.setVisibility(View.VISIBLE);
			}

			@Override
			public void onResponse(LYArrResultBean<GoodsListData> response) {
				Log.e("TAG", "onResponse , user = " + response);
				if (pullToRefreshLayout != null) {
					pullToRefreshLayout.refreshFinish(0);
					pullToRefreshLayout.loadmoreFinish(0);
				}
				if (response != null) {
					if (response.code == 1) {
						// On refresh, the old list is emptied and the field is then pointed at the
						// response's list, or at a new empty list if data is null.
						if (refreshType == 0) {
							if (good_list.size() > 0) {
								good_list.clear();
							}

							 good_list=response.data != null ? response.data : new ArrayList<GoodsListData>();
						} else if (1 == refreshType) {
							final ArrayList<GoodsListData> good_list2 = response.data;
							// On load-more, an empty page only shows a toast. The rows already
							// loaded stay, and page keeps its increased value.
							if (good_list2.size() == 0) {
								MyApp.getInstance().ShowToast(
										res.getString(R.string.text_not_data));
							} else {
								good_list.addAll(good_list2);
							}
						}
					} else {
						// Any non-1 code empties the list, so the grid is cleared and the no-data
						// view shown.
						if (good_list.size() > 0) {
							good_list.clear();
						}
					}
					adp.setData(good_list);

					// The no-data view is driven purely by row count, after the adapter gets the
					// list.
					if (good_list != null && good_list.size() > 0) {
						lin_no_data.setVisibility(View.GONE);
					} else {
						lin_no_data.setVisibility(View.VISIBLE);
					}
				} else {
					MyApp.getInstance().ShowToast(R.string.text_get_info_error);
				}
			}
		});
	}

	/**
	 * Posts token, a page size of 4 and the page number. refreshcType 0 replaces shop_list and 1
	 * appends. The star tab's first click uses 1 after clearing the list, so page 1 is appended to
	 * an empty list.
	 */
	public void GetStarShop ( final int refreshcType,String page) {
		Map<String, String> map = new HashMap<String, String>();
		final String url = "http://api.market.example/index.php/Api/Index/goodsBestShop";
		map.put("token", MyApp.getInstance().getToken());
		map.put("num", "4");
		map.put("page", ""+page);

		mHttpClient.startPostQueue(map, url, new MyResultCallback<LYArrResultBean<ShopData>>() {

			@Override
			public void onError(String result, Exception e) {
				Log.e("TAG","onError , e = "+e.getMessage());
				if (refreshcType == 1) {
					Market_Fragment.this.page--;
				}
				// Both callbacks hide the loading overlay and end any pull spinner before any
				// other work.
				linLoadding.setVisibility(View.GONE);
				if (pullToRefreshLayout != null) {
					pullToRefreshLayout
							.refreshFinish(0);
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}

			@Override
			public void onResponse(LYArrResultBean<ShopData> response) {
				Log.e("TAG", "onResponse , user = " + response);
				linLoadding.setVisibility(View.GONE);
				if (pullToRefreshLayout != null) {
					pullToRefreshLayout.refreshFinish(0);
					pullToRefreshLayout.loadmoreFinish(0);
				} 
				if (response != null) {
					if (response.code == 1) {
						if (refreshcType == 0) {
							if (shop_list.size() > 0) {
								shop_list.clear();
							}
							// The adapter is given the new list even when it is empty, so old rows
							// disappear; an empty result also shows a toast.
							shop_list = response.data != null ? response.data : new ArrayList<ShopData>();
							if (shop_list != null && shop_list.size() > 0) {
								storeAdp.setData(shop_list);
							} else {
								storeAdp.setData(shop_list);
								MyApp.getInstance().ShowToast(
										R.string.text_not_data);
							}
						}
						else if (1==refreshcType) {
							ArrayList<ShopData> shop_list2;
							shop_list2 = response.data;
							Log.d("Tag", "list5" + shop_list.size());
							int good_length = shop_list2.size();
							// Each new shop is appended at the end; with 4 rows held and 4
							// received, indices 4 to 7 are filled.
							for (int i = 0; i < good_length; i++) {
								shop_list.add(shop_list.size(),
										shop_list2.get(i));
							}
							if (shop_list2.size() == 0) {
								Log.d("Tag", "list6" + shop_list.size());
								MyApp.getInstance().ShowToast(
										res.getString(R.string.text_not_data));
							}
							if (shop_list.size() > 0) {
								Log.d("Tag", "list7" + shop_list.size());
								storeAdp.setData(shop_list);
							}
							// The no-data view is shown only on the append path; the replace path
							// leaves it as it was.
							if (shop_list.size()==0) {
								lin_no_data.setVisibility(View.VISIBLE);
							}
						}
					} else {
						MyApp.getInstance().ShowToast(
								res.getString(R.string.text_not_data));
					}
				} 
			}
		});
	}
	private void getCatsTree(String URL) {
		// Cached on MyApp after the first successful fetch, so later views fill the panel without
		// a request.
		if (MyApp.getInstance().getCatsClassPrice() != null) {
			responses = MyApp.getInstance().getCatsClassPrice();
			if (sildAdp != null) {
				sildAdp.setData(responses, "catTree");
			}
		}
		else {
			String url = URL;
			mHttpClient.startQueue(url,
					new MyResultCallback<LYResultBean<CatsClassPrice<CatArrData<CatChildInfo>>>>() {

						@Override
						public void onError(String result, Exception e) {
							Log.e("TAG", "onError , e = " + e.getMessage());
						}

						@Override
						public void onResponse(
								LYResultBean<CatsClassPrice<CatArrData<CatChildInfo>>> response) {
							Log.e("TAG", "onResponse , user = " + response);
							if (response != null) {
								if (response.code == 1) {
									responses = response.data;
									// Stores the tree in the cache before filling the panel, so
									// later views skip the request.
									MyApp.getInstance().setCatsClassPrice(responses);
									if (sildAdp != null) {
										sildAdp.setData(response.data, "catTree");
									}
								} else {
									MyApp.getInstance().ShowToast(response.info);
								}
							} else {
								MyApp.getInstance().ShowToast(
										R.string.text_get_info_error);
							}
						}
					});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Unregistering first keeps a repeated onResume from registering the same subscriber
		// twice, which EventBus rejects.
		EventBus.getDefault().unregister(this);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The fragment receives no SelectBtnEvent while paused.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the timer task and drops queued ticks, so the handler no longer moves galleries
		// that belong to a destroyed view.
		if (task != null) {
			task.cancel();
		}
		handler.removeMessages(1);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the timer thread; the fragment's timer cannot be used again afterwards.
		timer.cancel();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab sets sild_text_type, which the title click uses to know which filter to clear,
		// and switches the adapter to the matching part of the tree. The title turns red when
		// markMap holds that part's key. Checks are ignored until the tree has loaded.
		switch (checkedId) {
		case R.id.radio_ks:
			if (responses != null) {
				sild_text_type = 1;
				tv_sliding_title.setText(res
						.getString(R.string.tv_sild_all_ks));
				sildAdp.setData(responses, "catTree");
				if (!markMap.containsKey("catTree")) {
					tv_sliding_title.setTextColor(res
							.getColor(R.color.sth_grey_1));
				} else {
					tv_sliding_title.setTextColor(res.getColor(R.color.red));
				}
			}
			break;
		case R.id.radio_zz:
			if (responses != null) {
				sild_text_type = 2;
				tv_sliding_title.setText(res
						.getString(R.string.tv_sild_all_zz));
				sildAdp.setData(responses, "classTree");
				if (!markMap.containsKey("classTree")) {
					tv_sliding_title.setTextColor(res
							.getColor(R.color.sth_grey_1));
				} else {
					tv_sliding_title.setTextColor(res.getColor(R.color.red));
				}
			}
			break;
		case R.id.radio_jg:
			if (responses != null) {
				sild_text_type = 3;
				tv_sliding_title.setText(res
						.getString(R.string.tv_sild_all_jg));
				sildAdp.setData(responses, "price");
				if (!markMap.containsKey("price")) {
					tv_sliding_title.setTextColor(res
							.getColor(R.color.sth_grey_1));
				} else {
					tv_sliding_title.setTextColor(res.getColor(R.color.red));
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * eventbus 接收事件
	 * 
	 * @param event
	 */
	public void onEventMainThread(SelectBtnEvent event) {
		// Type 17 toggles the filter panel and type 33 only closes it. Type 20 runs a keyword
		// search and type 22 applies filters.
		if (event.getType() == 17) {
			if (rel_SlidingMenu.isShown()) {
				sildingMenuToogle(false);
			} else {
				sildingMenuToogle(true);
			}
		} else if (event.getType() == 20) {
			// Searches are throttled to one per 2000 ms. The search sends empty filters, but the
			// stored catId, classId and price fields are kept.
			if (!Tools.isFastDoubleClick(2000)) {
				page = 1;
				getGoods("", "", "", event.getSeachSth(), page + "", 0, shopType);
			}
		} else if (event.getType() == 22) {
			// Only non-empty values overwrite a stored filter, so this event can add or change
			// filters but never clear one; clearing goes through the title click.
			if (!Tools.isNull(event.getCatId())) {
				catId = event.getCatId();
			}
			if (!Tools.isNull(event.getClassId())) {
				classId = event.getClassId();
			}

			if (!Tools.isNull(event.getPrice())) {
				price = event.getPrice();
			}
			if (rel_SlidingMenu.isShown()) {
				sildingMenuToogle(false);
			}

			page = 1;
			// Redraws the panel before reloading page 1 with the merged filters.
			sildAdp.notifyDataSetChanged();
			getGoods(catId, classId, price, "", page + "", 0, shopType);
		} else if (event.getType() == 33) {
			if (rel_SlidingMenu.isShown()) {
				sildingMenuToogle(false);
			}
		}
	}

	private void sildingMenuToogle(boolean isShow) {
		if (isShow) {
			rel_SlidingMenu.setVisibility(view.VISIBLE);
		} else {
			rel_SlidingMenu.setVisibility(view.GONE);
		}
	}

	/**
	 * 定时轮播图片，需要在主线程里面修改 UI
	 */
	Handler handler = new Handler() {
		// Runs on the thread that created the fragment. Each timer tick acts as a right-arrow key
		// press, moving both galleries forward one item.
		public void handleMessage(Message msg) {
			if (gallery != null) {
				gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			}
			if (gallery2 != null) {
				gallery2.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// img_scoll_top jumps the grid to the top. rel_SlidingMenu closes the panel. The title
		// clears the current tab's filter. The four header labels switch shopType.
		switch (v.getId()) {
		case R.id.img_scoll_top:
			gv_home_goods.setSelection(0);
			img_scoll_top.setVisibility(View.GONE);
			break;
		case R.id.rel_SlidingMenu:
			sildingMenuToogle(false);
			break;
		case R.id.tv_sliding_title:
			// Clears only the filter for the tab last chosen and reloads page 1. If markMap held
			// that filter's key, the key is removed and the adapter is reattached so the list
			// redraws.
			switch (sild_text_type) {
			case 1:
				page = 1;
				catId = "";
				getGoods(catId, classId, price, "", page + "", 0, shopType);
				if (!markMap.containsKey("catTree")) {
					tv_sliding_title.setTextColor(res
							.getColor(R.color.sth_grey_1));
				} else {
					tv_sliding_title.setTextColor(res.getColor(R.color.red));
					markMap.remove("catTree");
					lv_main_select.setAdapter(sildAdp);
				}
				break;
			case 2:
				page = 1;
				classId = "";
				getGoods(catId, classId, price, "", page + "", 0, shopType);
				if (!markMap.containsKey("classTree")) {
					tv_sliding_title.setTextColor(res
							.getColor(R.color.sth_grey_1));
				} else {
					tv_sliding_title.setTextColor(res.getColor(R.color.red));
					markMap.remove("classTree");
					lv_main_select.setAdapter(sildAdp);
				}
				break;
			case 3:
				page = 1;
				price = "";
				getGoods(catId, classId, price, "", page + "", 0, shopType);
				if (!markMap.containsKey("price")) {
					tv_sliding_title.setTextColor(res
							.getColor(R.color.sth_grey_1));
				} else {
					tv_sliding_title.setTextColor(res.getColor(R.color.red));
					markMap.remove("price");
					lv_main_select.setAdapter(sildAdp);
				}
				break;
			}

			// The panel always closes after a filter is cleared.
			if (rel_SlidingMenu.isShown()) {
				sildingMenuToogle(false);
			}
			break;
		case R.id.new_shoping:
		case R.id.new_shoping2:
			// 点击最新
			if (gv_home_goods.getVisibility() == View.GONE) {
				gv_home_goods.setVisibility(View.VISIBLE);
				refresh_view2.setVisibility(View.GONE);

			}
			page = 1;
			shopType = 0;
			getGoods(catId, classId, price, "", page + "", 0, shopType);
			new_shoping.setTextColor(Color.RED);
			friend_shoping.setTextColor(Color.BLACK);
			selected_shoping.setTextColor(Color.BLACK);
			star_shoping.setTextColor(Color.BLACK);
			break;
		case R.id.friend_shoping:
		case R.id.friend_shoping2:
			// 点击好友
			if (gv_home_goods.getVisibility() == View.GONE) {
				gv_home_goods.setVisibility(View.VISIBLE);
				refresh_view2.setVisibility(View.GONE);

			}
			page = 1;
			shopType = 1;
			getGoods(catId, classId, price, "", page + "", 0, shopType);
			new_shoping.setTextColor(Color.BLACK);
			friend_shoping.setTextColor(Color.RED);
			selected_shoping.setTextColor(Color.BLACK);
			star_shoping.setTextColor(Color.BLACK);
			break;
		case R.id.selected_shoping:
		case R.id.selected_shoping2:
			// 点击精选
			if (gv_home_goods.getVisibility() == View.GONE) {
				gv_home_goods.setVisibility(View.VISIBLE);
				refresh_view2.setVisibility(View.GONE);
			}
			page = 1;
			shopType = 2;

			getGoods(catId, classId, price, "", page + "", 0, shopType);
			new_shoping.setTextColor(Color.BLACK);
			friend_shoping.setTextColor(Color.BLACK);
			selected_shoping.setTextColor(Color.RED);
			star_shoping.setTextColor(Color.BLACK);
			break;
		// Star shops swap the grid for the shop list and recolour only the second header's labels.
		// The request appends to the list that was just cleared.
		case R.id.star_shoping:
		case R.id.star_shoping2:
			// 点击明星店铺
			page = 1;
			shopType = 3;
			shop_list.clear();
			GetStarShop(1,""+page);
			if (gv_home_goods.getVisibility() == View.VISIBLE) {
				gv_home_goods.setVisibility(View.GONE);
				refresh_view2.setVisibility(View.VISIBLE);
			}
			if (lin_no_data.getVisibility()==View.VISIBLE) {
				lin_no_data.setVisibility(View.GONE);
			}
			new_shoping2.setTextColor(Color.BLACK);
			friend_shoping2.setTextColor(Color.BLACK);
			selected_shoping2.setTextColor(Color.BLACK);
			star_shoping2.setTextColor(Color.RED);
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Pulls within 2000 ms of the last accepted one just end the spinner. Otherwise page 1 is
		// reloaded for the current type, and the layout is kept so the callbacks can end its
		// spinner.
		if (Tools.isFastDoubleClick(2000)) {
			pullToRefreshLayout.refreshFinish(0);
		} else {
			this.pullToRefreshLayout = pullToRefreshLayout;
			page = 1;

			if (shopType != 3) {
				getGoods(catId, classId, price, "", page + "", 0, shopType);
			} else if (shopType == 3) {
				GetStarShop(0,""+page);
			}
		}

	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (Tools.isFastDoubleClick(2000)) {
			pullToRefreshLayout.loadmoreFinish(0);
		} else {
			// The page is raised before the request; the error callbacks lower it if the load
			// fails.
			++page;
			this.pullToRefreshLayout = pullToRefreshLayout;
			if (shopType != 3) {
				// If the last goods request was a search, the next page repeats the keyword
				// without filters; otherwise it uses the stored filters.
				if (!Tools.isNull(searchKey)) {
					getGoods("", "", "", searchKey, "" + page, 1, shopType);
				} else {
					getGoods(catId, classId, price, "", "" + page, 1, shopType);
				}
			} else if (shopType == 3) {
				GetStarShop(1,""+page);
			}
		}
	}

	private final class ScrollListener implements OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Index of the last grid item on screen, counting the header row.
			final int y = gv_home_goods.getLastVisiblePosition();

			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_FLING:
				img_scoll_top.setVisibility(View.GONE);

				break;
			case OnScrollListener.SCROLL_STATE_IDLE:
				// The scroll-to-top button appears only after scrolling stops with the last
				// visible position at 20 or more. Any touch scroll or fling hides it again.
				if (y >= 20) {
					img_scoll_top.setVisibility(View.VISIBLE);
				}

				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				img_scoll_top.setVisibility(View.GONE);

				break;
			}
		}
	}

	/**
	 * Filter tab last chosen: 1 categories, 2 classes, 3 price. It starts at 1 to match the
	 * panel's initial category data.
	 */
	int sild_text_type = 1;
	
	/**
	 * Hides the no-data view as soon as either layout is pulled, so it does not cover the content
	 * while a load runs.
	 */
	PullToRefreshLayout.OnMoveListener onMoveListener = new PullToRefreshLayout.OnMoveListener() {
		
		@Override
		public void onMove(float percentageX, float percentageY) {
			if (lin_no_data != null) {
				lin_no_data.setVisibility(View.GONE);
			}
			
		}
	};
}
