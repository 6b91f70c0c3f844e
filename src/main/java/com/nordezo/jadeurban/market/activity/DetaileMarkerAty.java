/*
 * Shows one product's detail screen, using the goods id from the launching intent. onCreate binds
 * the views, sizes the picture carousel, starts a single detail request and then mounts the info
 * tab fragment. The response handler fills the text fields, the carousel and the shop avatar, and
 * works out which bottom buttons (buy, resale, call) stay visible from the stock, delete, review,
 * selling and ownership flags. Later clicks on those buttons send further requests (add to cart,
 * follow, resale check, add friend) or open other screens, and all of them read the goodsBean,
 * goodsId and shopId fields that the detail response stored.
 */
package com.nordezo.jadeurban.market.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.CatArrData;
import com.nordezo.jadeurban.bean.CatChildInfo;
import com.nordezo.jadeurban.bean.CatsClassPrice;
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.SelectBtnEvent;
import com.nordezo.jadeurban.bean.TimeSlidingEvent;
import com.nordezo.jadeurban.busin_circle.bean.ShopData;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.dialog.DelectHintDialog;
import com.nordezo.jadeurban.market.adapter.ImageAdapter;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.market.fragment.Item_baby_evaluation_Fragment;
import com.nordezo.jadeurban.market.fragment.Item_baby_info_Fragment;
import com.nordezo.jadeurban.my_store.activity.StoreHomeAty;
import com.nordezo.jadeurban.okhttp.utils.LYParasJson;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.shopCar.activity.ShopCarAty;
import com.nordezo.jadeurban.tools.ShareTools;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.GridViewWithHeaderAndFooter;
import com.nordezo.jadeurban.view.PageIndicatorView;
import com.nordezo.jadeurban.view.mGallery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情
 *
 */
public class DetaileMarkerAty extends BaseActivity implements View.OnClickListener,View.OnTouchListener {
	private LinearLayout lin_bottom;//底部控件总布局
	private LinearLayout linTab;
	private OnMainListener mainListener;
	private TextView tv_evaluate_line,tv_info_line,tv_line1;
	/**
	 * Declared with its generic type but never assigned or read in the code shown.
	 */
	private CatsClassPrice<CatArrData<CatChildInfo>> catsClassPrice;//即将切换的分类
	private FragmentTransaction ft;//碎片切换
	private Button btn_baby_evaluate,btn_baby_info,btn_call_seller,btn_pay,btn_shops_resale;//按钮：二级分类：1、评价、2、商品详情、拨打店主电话、立即购买、再次转卖
	private GoodsBean goodsBean;//商品信息对象
	private ImageView img_marker_collect,img_shop_ico,img_scoll_top;//商品收藏、商品店铺头像、返回顶部
	private TextView tv_marker_money_zk,tv_marker_name,tv_marker_size,tv_marker_money,tv_marker_kc,tv_shop_name, tvShopTel;//文本：商品市场价,商品名称,商品规格,商品价格,商品库存,店铺名称,拨打店主电话
	private RelativeLayout rel_collect,rel_shop_info;//商品收藏、店铺信息
	/**
	 * Replaced in onCreate by the intent's "goodsId" extra, so it is null when the launching
	 * intent has no such extra; every later request reads this field.
	 */
	private String goodsId = "";//商品id
	private String shopId = "";// 店铺ID
    private GridViewWithHeaderAndFooter gv_home_goods;//商品列表
	private Intent intent;
	private Dialog dialog_call_phone;
	private String shopTel = "";//店铺电话
	/**
	 * Index of the tab the user last picked: 0 is the product info fragment and 1 is the
	 * evaluation fragment, matching their order in fragments.
	 */
	private int item_index=0;//二级分类索引
	/**
	 * Tab currently shown, which obtainFragmentTransaction compares against to choose the slide
	 * direction; showTab updates it.
	 */
	private int tab_index=0;//二级分类Tag值
	/**
	 * Holds the info fragment at index 0 and the evaluation fragment at index 1; onCreate fills
	 * it, and initTitleImage and showTab index into it.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private ScrollView sc_view;//滚动列表
	/**
	 * Scroll offset, taken from the app's stored screen height, past which onTouch shows the
	 * back-to-top image.
	 */
	private int screen_Y = 0;
	private ImageAdapter imageAdapter;
	/**
	 * Copied from goodsBean.isResale when the detail response arrives; keeps "-1" until then,
	 * which matches neither "0" nor "1".
	 */
	private String isResale = "-1"; // 是否可以转卖  0:不可以转卖  1:可以转卖

	private RelativeLayout gallery_parent;//轮播图整体
	private mGallery gallery;//轮播图Gallery
	private PageIndicatorView pointer;//轮播图指示点
	private SharedPreferences preferences;
	private ImageLoader imageLoader;//初始化图片加载器
 	private DisplayImageOptions options;// DisplayImageOption是用于设置图片显示的类
	private DelectHintDialog mzDialog = null;//自定义Dialog
	private LyHttpManager mHttpClient;//网络请求
	
    //U*************************************初始化*************************************************//
	
	//获取宿主activity
	public void onAttachFragment(Fragment fragment) {
		// Runs for every fragment attached to this activity and hands it goodsId, so goodsId has
		// to be read from the intent before the first fragment transaction is committed, as
		// onCreate does.
		try {
			mainListener = (OnMainListener) fragment;
			mainListener.onMainAction(goodsId);
		} catch (Exception e) {
			// Any failure in the cast or in the callback is rethrown as a ClassCastException, so a
			// fragment that does not implement OnMainListener makes attaching it throw.
			throw new ClassCastException(toString()
					+ " must implement OnMainListener");
		}
		super.onAttachFragment(fragment);
	}
		
	/**
	 * Implemented by the fragments hosted here; the activity passes the goods id through
	 * onMainAction when each fragment is attached.
	 */
	public interface OnMainListener {// 回调接口
		public void onMainAction(String url);
	}
	
	//销毁事件
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the tab bookkeeping, so a new instance of this screen starts with the info tab
		// and its animation direction.
		item_index=0;
		tab_index=0;
	}
    
    //初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentXml(R.layout.aty_detaile_marker);
		setTitle(res.getString(R.string.tv_goods_detail_title));
		intent = getIntent();
		screen_Y = MyApp.getInstance().getScrenn_hight();
		tv_share.setVisibility(View.VISIBLE);
		mHttpClient = new LyHttpManager();//初始化网络请求
		imageLoader = MyApp.getInstance().initImageLoader(context);//初始化图片加载器
		mzDialog = new DelectHintDialog(DetaileMarkerAty.this, this);//初始化添加好友提示Dialog
		mzDialog.setMsg(res.getString(R.string.text_no_friend));
		lin_bottom = (LinearLayout) findViewById(R.id.lin_bottom);
		img_scoll_top = (ImageView) findViewById(R.id.img_scoll_top);
		img_shop_ico = (ImageView) findViewById(R.id.img_shop_ico);
		tv_line1 = (TextView) findViewById(R.id.tv_line1);
		tv_marker_money_zk = (TextView) findViewById(R.id.tv_marker_money_zk);
		// Adds the strike-through flag to the market price view, which is shown next to the real
		// shop price.
		tv_marker_money_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //为文本加上一条删除线
		tv_marker_name = (TextView) findViewById(R.id.tv_marker_name);
		tv_marker_size = (TextView) findViewById(R.id.tv_marker_size);
		tv_marker_money = (TextView) findViewById(R.id.tv_marker_money);
		tv_marker_kc = (TextView) findViewById(R.id.tv_marker_kc);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		rel_collect = (RelativeLayout) findViewById(R.id.rel_collect);
		rel_shop_info = (RelativeLayout) findViewById(R.id.rel_shop_info);
		img_marker_collect = (ImageView) findViewById(R.id.img_marker_collect);
	    // Display options for the round shop avatar: a placeholder while loading, for an empty URI
	    // and on failure, a 50 px corner radius, and memory and disc caching with RGB_565 decoding
	    // to use less memory.
	    options = new DisplayImageOptions.Builder()
				.showImageOnLoading( R.drawable.img_defout_bg)// 在ImageView加载过程中显示图片
				.showImageForEmptyUri(R.drawable.img_defout_bg)// image连接地址为空时
				.showImageOnFail(R.drawable.img_defout_bg)// image加载失败
				.cacheInMemory().imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置图片以如何的编码方式显示
				.displayer(new RoundedBitmapDisplayer(50)) // 设置成圆角图片
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build();// 构建完成
				
		//U:初始化轮播图

		goodsId = intent.getStringExtra("goodsId");
		pointer = (PageIndicatorView) findViewById(R.id.pointer);
		gallery = (mGallery) findViewById(R.id.focus_gallery);
		gallery.setSoundEffectsEnabled(false);
		imageAdapter = new ImageAdapter(context, false);
		// The carousel height is three quarters of the screen width; with a width of 1080 px it is
		// 810 px.
		int gallery_height = Configure.screenWidth*3/4;//轮播图按3/4比例高
		gallery_parent = (RelativeLayout) findViewById(R.id.gallery_parent);
		gallery_parent.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, gallery_height));
		gallery.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, gallery_height));
		RelativeLayout.LayoutParams pointer_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// A top margin of height minus 30 places the indicator dots near the bottom edge of the
		// carousel; for 810 px the margin is 780 px.
		pointer_params.setMargins(0, gallery_height-30, 0, 0);//设置轮播图指示点位置与轮播图底对齐
		pointer.setLayoutParams(pointer_params);
		//*************************************************************************************
		
		getGoodsDetails(goodsId);
		InitView();
		closeShoesDialog();

		sc_view = (ScrollView) findViewById(R.id.sc_view);
		img_scoll_top.setOnClickListener(this);
		rel_shop_info.setOnClickListener(this);
		rel_collect.setOnClickListener(this);
		// The touch listener lets onTouch show or hide the back-to-top image while the page is
		// dragged.
		sc_view.setOnTouchListener(this);
		fragments.add(new Item_baby_info_Fragment());
		fragments.add(new Item_baby_evaluation_Fragment());
		// Only the info fragment is added at first; initTitleImage adds the evaluation fragment
		// the first time that tab is chosen.
		ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.tab_food, fragments.get(0));
		ft.commitAllowingStateLoss();
		ScrollToTop();
	}
    
    /**
     * Builds the picture carousel from the detail response, or hides the carousel and its divider
     * when there are no pictures; it then stores the goods data globally and posts an event.
     */
    private void createGally(final LYResultBean<GoodsBean> response){
		if(response!=null){
			if(response.data != null && response.data.pics != null && response.data.pics.size()>0){
				// Data is given to the adapter only on the first call; after that it is just told
				// to refresh, and the pictures it already holds are kept.
				if (gallery.getAdapter() == null) {
					imageAdapter.setData(null, response.data.pics, "detail");
					gallery.setAdapter(imageAdapter);
				} else {
					imageAdapter.notifyDataSetChanged();
				}
				pointer.setTotalPage(response.data.pics.size());
				pointer.setCurrentPage(0);
				gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						// The modulo maps the selected position onto the picture count, so
						// positions beyond that count still light the right dot; with 3 pictures,
						// position 7 selects dot 1.
						if (response != null && response.data != null && response.data.pics.size() > 0) {
							int size = response.data.pics.size();
							pointer.setCurrentPage(arg2 % size);
						}
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
				gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// Opens the full-size image viewer at the clicked picture, using the same
						// modulo mapping as the indicator.
						Tools.intentImageDetails(DetaileMarkerAty.this, response.data.pics, position % response.data.pics.size());
					}
				});
			}else{
				gallery_parent.setVisibility(View.GONE);
				tv_line1.setVisibility(View.GONE);
			}
			// The goods data is stored before the event is posted, so any subscriber to
			// SelectBtnEvent can already read the new info.
			MyApp.getInstance().setGoodsInfo(response.data);//设置要发送的信息
			EventBus.getDefault().post(new SelectBtnEvent(21));
		}
	}
    
    /**
	 * 获取商品详情
	 * @param goodsId 商品id
	 */
	private void getGoodsDetails(String goodsId) {
		// The goods id and the user token are put into the URL path, so a null goodsId becomes the
		// literal text "null".
		String url = "http://shop.example/index.php/Api/Index/getGoodsDetail/goodsId/" + goodsId+"/token/"+MyApp.getInstance().getToken();
		linLoadding.setVisibility(View.VISIBLE);
		mHttpClient.startQueue(url,new LyHttpManager.MyResultCallback<LYResultBean<GoodsBean>>() {
			@Override
			public void onError(String result, Exception e) {
				Log.e("TAG", "onError , e = " + e.getMessage());
				MyApp.getInstance().ShowToast(R.string.text_get_info_error);
				linLoadding.setVisibility(View.GONE);
			}

			@Override
			public void onResponse(final LYResultBean<GoodsBean> response) {
				Log.e("TAG", "onResponse , user = " + response);
				linLoadding.setVisibility(View.GONE);
				if (response != null) {
					if (response.code == 1) {
						// Every later action on this screen (share, shop link, resale, chat, add
						// friend) reads goodsBean, so it stays null until this point and those
						// actions must handle that.
						goodsBean = response.data;
						
						//U:赋值
						shopId = goodsBean.shopId;
						tv_marker_name.setText(goodsBean.goodsName);
						if (!Tools.isNull(goodsBean.goodsSize)) {
							tv_marker_size.setText("(" + goodsBean.goodsSize + ")");
						}
						tv_marker_money.setText("￥" + goodsBean.shopPrice);
						tv_marker_money_zk.setText("￥"+ goodsBean.marketPrice);
						// A stock of 0 shows the sold-out text and tells the adapter to mark the
						// pictures as sold; any other value shows the stock count.
						if(goodsBean.goodsStock != 0){
							tv_marker_kc.setText(res.getString(R.string.text_stock)+" " + goodsBean.goodsStock);
							imageAdapter.setIsSold(false);
						}else{
							tv_marker_kc.setText(res.getString(R.string.text_has_been_sold_out));
							imageAdapter.setIsSold(true);
						}
						if (!Tools.isNull(goodsBean.shopName)) {
							tv_shop_name.setText(goodsBean.shopName);
						} else {
							tv_shop_name.setText(res.getString(R.string.tv_not_name));
						}
						shopTel = goodsBean.shopTel;
						// tvShopTel belongs to the call dialog built in closeShoesDialog, not to
						// the page layout.
						tvShopTel.setText(res.getString(R.string.text_call_phone)+shopTel);
						isResale = goodsBean.isResale;
						
						//U:店铺头像
						if (!Tools.isNull(goodsBean.shopImg)) {
							imageLoader.displayImage("http://shop.example/"+ goodsBean.shopImg,img_shop_ico, options);
						} else {
							img_shop_ico.setBackgroundResource(R.drawable.img_pic1);
						}
						createGally(response);
						
						// When both prices are 0 the item counts as negotiable: the price shows
						// the negotiable text and the struck-out price, buy button and resale
						// button are hidden.
						if(goodsBean.marketPrice == 0 && goodsBean.shopPrice == 0){
							btn_shops_resale.setVisibility(View.GONE);
							btn_pay.setVisibility(View.GONE);
							tv_marker_money.setText(res.getString(R.string.text_negotiable));
							tv_marker_money_zk.setVisibility(View.GONE);
						} 
						//U:收藏状态
						if("0".equals(goodsBean.isFollow)){
							img_marker_collect.setBackgroundResource(R.drawable.icon_collect);
							rel_collect.setClickable(true);
						}else{
							rel_collect.setClickable(false);
							img_marker_collect.setBackgroundResource(R.drawable.icon_collect_s);
						}
						// With userType "0" only the resale button is hidden and the bottom bar is
						// left as the layout defines it; the ownership and status checks below run
						// only for other user types.
						if("0".equals(goodsBean.userType)){//不显示转卖按钮
							btn_shops_resale.setVisibility(View.GONE);
						}else{//正常显示商品详情数据
							// An empty shopId skips the whole block, so the bottom bar and the
							// buttons keep their layout state.
							if(!Tools.isNull(goodsBean.shopId)){
								// Goods from the user's own shop hide the bottom bar; for anyone
								// else the bar is shown and the flags decide the button states.
								if(!goodsBean.shopId.equals(MyApp.getInstance().getShopId())){
									lin_bottom.setVisibility(View.VISIBLE);
									//isDel  0.正常  1.删除
									if (goodsBean.isDel == 0) {
										//goodsStatus 商品审核状态  0.禁用
										if(goodsBean.goodsStatus==0){
											btn_pay.setVisibility(View.GONE);
											btn_shops_resale.setText(res.getString(R.string.text_goods_has_been_banned));//商品已被禁用
											btn_shops_resale.setBackgroundResource(R.drawable.shape_gray_bg);
											btn_shops_resale.setClickable(false);
											imageAdapter.setIsSold(false);
										}else{
											//isSelling  1.在售     其他.已下架
											if(goodsBean.isSelling == 1){
												if(goodsBean.goodsStock == 0){
													btn_pay.setVisibility(View.GONE);
													imageAdapter.setIsSold(true);
													btn_shops_resale.setText(res.getString(R.string.text_has_been_sold_out2));
													btn_shops_resale.setBackgroundResource(R.drawable.shape_gray_bg);
													btn_shops_resale.setClickable(false);
												}else{
													imageAdapter.setIsSold(false);
													//isResale   0.不可再转卖   1可再转卖
													if("0".equals(isResale)){
														btn_shops_resale.setVisibility(View.GONE);
													}else{
														if(goodsBean.marketPrice == 0 && goodsBean.shopPrice == 0){
															btn_shops_resale.setVisibility(View.GONE);
														}else{
															btn_shops_resale.setVisibility(View.VISIBLE);
														}
													}
												}
											}else{
												imageAdapter.setIsSold(true);
												btn_pay.setVisibility(View.GONE);
												btn_shops_resale.setText(res.getString(R.string.text_goods_off_shelf));//商品下架
												btn_shops_resale.setBackgroundResource(R.drawable.shape_gray_bg);
												btn_shops_resale.setClickable(false);
											}
										}
									} else {
										imageAdapter.setIsSold(true);
										btn_pay.setVisibility(View.GONE);
										btn_shops_resale.setText(res.getString(R.string.text_goods_off_shelf));//商品下架
										btn_shops_resale.setBackgroundResource(R.drawable.shape_gray_bg);
										btn_shops_resale.setClickable(false);
									}
								}else{
									lin_bottom.setVisibility(View.GONE);//自己的详情
								}
							}
						}
					} else {
						MyApp.getInstance().ShowToast(response.info);
					}
				} else {
					MyApp.getInstance().ShowToast(R.string.text_get_info_error);
				}
			}
		});
	}
	
	/**
	 * 滚动到顶部
	 */
	private void ScrollToTop() {
		// The scroll runs in a posted Runnable, so it happens after the pending layout pass rather
		// than against a view that has not been measured yet.
		sc_view.post(new Runnable() {
			@Override
			public void run() {
				sc_view.fullScroll(ScrollView.FOCUS_UP);//滚动到ScrollView的顶部
			}
		});
	}
    
	//初始化二级分类
    private void InitView() {
		linTab = (LinearLayout) findViewById(R.id.linTab);
		btn_baby_info = (Button) findViewById(R.id.btn_baby_info);
		btn_baby_evaluate = (Button) findViewById(R.id.btn_baby_evaluate);
		tv_info_line = (TextView) findViewById(R.id.tv_info_line);
		tv_evaluate_line = (TextView) findViewById(R.id.tv_evaluate_line);
		btn_call_seller = (Button) findViewById(R.id.btn_call_seller);//拨打电话按钮
		btn_shops_resale = (Button) findViewById(R.id.btn_shops_resale);//转卖
		btn_pay = (Button) findViewById(R.id.btn_pay);//立即购买按钮
		btn_baby_info.setOnClickListener(this);
		btn_baby_evaluate.setOnClickListener(this);
		btn_call_seller.setOnClickListener(this);
		btn_shops_resale.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		tv_share.setOnClickListener(this);
	}
    
/** 事件总线 */
	@Override
	public void onResume() {
		super.onResume();
		// The activity receives EventBus events only between onResume and onPause; this
		// registration and the unregister in onPause must stay paired.
		EventBus.getDefault().register(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}
	
	public void onEventMainThread(TimeSlidingEvent event) {
		if (event.getType() == 3) {
		}
	}
	
    //U*************************************初始化拨打电话Dialog*************************************************//
	private void closeShoesDialog() {
		dialog_call_phone = new Dialog(context, R.style.loading_dialog);
		dialog_call_phone.setContentView(R.layout.layout_dialog_call_phone);
		// The dialog can be dismissed with the back key or by touching outside it.
		dialog_call_phone.setCancelable(true);
		dialog_call_phone.setCanceledOnTouchOutside(true);
		Button btn_call = (Button) dialog_call_phone.findViewById(R.id.btn_call);
		Button btn_chat = (Button) dialog_call_phone.findViewById(R.id.btn_chat);
		ImageView img_dialog_close = (ImageView) dialog_call_phone.findViewById(R.id.img_dialog_close);
		tvShopTel = (TextView) dialog_call_phone.findViewById(R.id.tv_yuan);
		btn_call.setOnClickListener(this);
		btn_chat.setOnClickListener(this);
		img_dialog_close.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// One handler serves the page buttons, the title share view, the two contact dialog
		// buttons, and the confirm button of the add-friend dialog (btn_sure), since that dialog
		// was built with this activity as its listener.
		switch (v.getId()) {
		
        case R.id.tv_share://U:商品分享
        	// goodsBean is passed as it is, so sharing before the detail response arrives hands
        	// over null.
        	ShareTools.shareGoods(context, goodsBean);
			break;
		case R.id.rel_collect://U:商品收藏
			followGoods(goodsId);
			break;
		case R.id.rel_shop_info://U:店铺信息
			if (goodsBean == null) break;
			// A shop status of -2 shows the shop-stopped toast instead of opening the store page.
			if(goodsBean.shopStatus  == -2){
				MyApp.getInstance().ShowToast(R.string.text_shop_stop);
			}else{
				// The launching intent is reused, so the extras it came with, such as goodsId,
				// travel to the store screen along with the added shopId.
				intent.setClass(this, StoreHomeAty.class);
				intent.putExtra("shopId", shopId);
				startActivity(intent);
			}
			break;
		case R.id.btn_baby_info://U:商品说明
			item_index = 0;
			initTitleImage(item_index);
			break;
		case R.id.btn_baby_evaluate://U:商品评价
			item_index = 1;
			initTitleImage(item_index);
			break;
		case R.id.img_scoll_top://U:返回顶部
			img_scoll_top.setVisibility(View.GONE);
			ScrollToTop();
			break;
		case R.id.btn_call_seller://U:拨打电话
			dialog_call_phone.show();
			break;
		case R.id.btn_shops_resale://U:再次转卖
			if(goodsBean != null){
				// isFriend 0 first asks the user to add the seller as a friend; 1 checks with the
				// server whether resale is allowed; any other value does nothing.
				if(goodsBean.isFriend == 0){
					mzDialog.show();
				}else if(goodsBean.isFriend == 1){
					checkResale("http://shop.example/index.php/api/goods/checkResale");
				}
			}
			break;
		case R.id.btn_pay://U:立即购买
			addShopCart();
			break;
		case R.id.btn_sure:// U:确认，添加好友
			addFriend();
			break;
		case R.id.btn_call://拨打电话
			if(!Tools.isNull(shopTel)){
				// ACTION_CALL dials at once instead of opening the dialer; the dialog is dismissed
				// whether or not a number was present.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shopTel));
				startActivity(intent);
			} else {
				MyApp.getInstance().ShowToast(res.getString(R.string.tv_phone_number_err));
			}
			dialog_call_phone.dismiss();
			break;
		case R.id.img_dialog_close:
			dialog_call_phone.dismiss();//关闭Dialog
			break;
		case R.id.btn_chat://与卖家聊天
			// The private chat opens with the seller's userId and uses the shop name as the title.
			if (RongIM.getInstance() != null) {
				if (goodsBean != null && !Tools.isNull(goodsBean.userId)) {
					RongIM.getInstance().startPrivateChat(this, goodsBean.userId,goodsBean.shopName);
				}
			}
			if (goodsBean != null && !Tools.isNull(goodsBean.userId)) {
				// Refreshes the chat library's cached profile for the seller with their name and a
				// photo URI built from userPhoto, so the chat shows this data.
				RongIM.getInstance().refreshUserInfoCache(new UserInfo( goodsBean.userId, goodsBean.userName, Uri.parse("http://shop.example/" + goodsBean.userPhoto)));
			}
			dialog_call_phone.dismiss();
			break;
		}
	}
	
    //U*************************************添加好友*************************************************//
	
	private void addFriend() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token",MyApp.getInstance().getToken());
		map.put("fuid",goodsBean.userId);
		mHttpClient.startPostQueue(map, "http://shop.example/index.php/Api/Zone/addFriend",new LyHttpManager.MyResultCallback<LYResultBean>() {
			                                               @Override
			                                               public void onError(String result, Exception e) {
					                                               Log.e("TAG","onError , e = " + e.getMessage());
					                                               MyApp.getInstance().ShowToast(res.getString(R.string.text_operation_error));
					                                               mzDialog.dismiss();
					                                               }

			                                               @Override
			                                               public void onResponse(final LYResultBean response) {
					                                               Log.e("TAG", "onResponse , user = "+ response);
					                                               mzDialog.dismiss();
				                                	                   // After any response, success or not, the resale
				                                	                   // button turns grey and stops taking clicks; only a
				                                	                   // network error leaves it as it was.
				                                	                   btn_shops_resale.setBackgroundResource(R.drawable.shape_gray_bg);
					                                               btn_shops_resale.setClickable(false);
					                                               if (response != null) {
						                                               if (response.code == 1) {
							                                               MyApp.getInstance().ShowToast(res.getString(R.string.text_success_add_friend));
						                                               } else {
							                                               MyApp.getInstance().ShowToast(response.info);
						                                               }
					                                               }
				                                               }
		                                               });
	}
	
	/**
	 * 判断是否可以转卖
	 * @param URL 请求地址
	 */
	private void checkResale(String URL) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", MyApp.getInstance().getToken());
		map.put("shopId", shopId);
		map.put("goodsId", goodsId);
		mHttpClient.startPostQueue(map, URL, new LyHttpManager.MyResultCallback<LYArrResultBean<ShopData>>() {
			@Override
			public void onError(String result, Exception e) {
				// A network error only logs; the user sees no message.
				Log.e("TAG", "onError , e = " + e.getMessage());
			}
			@Override
			public void onResponse(final LYArrResultBean<ShopData> response) {
				Log.e("TAG", "onResponse , user = " + response);
				if (response != null) {
					if (response.code == 1) {
						// Reuses the launching intent, the same way the shop-info click does, so
						// its existing extras are carried along.
						intent.setClass(DetaileMarkerAty.this, ResaleGoodsAty.class);
						intent.putExtra("goodsId", goodsId);
						startActivity(intent);
					} else {
						MyApp.getInstance().ShowToast(response.info);
					}
				}
			}
		});
	}
	
    //U*************************************立即购买*************************************************//
	
	/**
	 * 添加商品到购物车
	 */
	private void addShopCart() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", MyApp.getInstance().getToken());
		map.put("goodsId", goodsId);
		linLoadding.setVisibility(View.VISIBLE);
		// The response comes back as a raw string and is parsed by LYParasJson.getResult instead
		// of a typed callback, unlike the other requests here.
		mHttpClient.startPostQueue(map, "http://shop.example/index.php/Api/Cart/addToCart",new LyHttpManager.MyResultCallback<String>() {
			@Override
			public void onError(String result, Exception e) {
				Log.e("TAG", "onError , e = " + e.getMessage());
				MyApp.getInstance().ShowToast(R.string.text_operation_error);
				linLoadding.setVisibility(View.GONE);
			}
			@Override
			public void onResponse(String response) {
				MyApp.getLyLog().e("res ---------- " + response);
				linLoadding.setVisibility(View.GONE);
				LYResultBean resultBean = LYParasJson.getResult(response);
				if (resultBean.code == 1) {
					// On success the intent field is replaced with a cart intent and this screen
					// finishes, so "buy now" leaves the detail page for the cart.
					intent = new Intent(DetaileMarkerAty.this,ShopCarAty.class);
					startActivity(intent);
					finish();
					MyApp.getInstance().ShowToast(res.getString(R.string.text_add_shop_cart_succes));
				} else {
					MyApp.getInstance().ShowToast(resultBean.info);
				}
			}
		});
	}
	
    //U*************************************收藏商品*************************************************//
	
	private void followGoods(String goodsId) {
		// The token and goods id are put into the URL path, as in getGoodsDetails.
		String url = "http://shop.example/index.php/Api/Users/followGoods/" + "token/"+ MyApp.getInstance().getToken()+"/goodsId/"+goodsId;
		linLoadding.setVisibility(View.VISIBLE);
		mHttpClient.startQueue(url,new LyHttpManager.MyResultCallback<LYResultBean>() {
			@Override
			public void onError(String result, Exception e) {
				Log.e("TAG", "onError , e = " + e.getMessage());
				MyApp.getInstance().ShowToast(R.string.text_operation_error);
				linLoadding.setVisibility(View.GONE);
			}
			@Override
			public void onResponse(final LYResultBean response) {
				Log.e("TAG", "onResponse , user = " + response);
				linLoadding.setVisibility(View.GONE);
				if (response != null) {
					if (response.code == 1) {
						linLoadding.setVisibility(View.GONE);
						img_marker_collect.setBackgroundResource(R.drawable.icon_collect_s);
						rel_collect.setClickable(false);
						MyApp.getInstance().ShowToast(R.string.text_collect_info_success);
					} else {
						MyApp.getInstance().ShowToast(response.info);
					}
				}
			}
		});
	}
    
    //U*************************************改变商品说明，评价分类*************************************************//
    
	private void initTitleImage(int index) {
		
		btn_baby_info.setTextColor(res.getColor(R.color.black));
		btn_baby_evaluate.setTextColor(res.getColor(R.color.black));

		tv_info_line.setVisibility(View.GONE);
		tv_evaluate_line.setVisibility(View.GONE);
		if (index == 0) {
			btn_baby_info.setTextColor(res.getColor(R.color.red2));
			tv_info_line.setVisibility(View.VISIBLE);
		}else if (index == 1) {
			tv_evaluate_line.setVisibility(View.VISIBLE);
			btn_baby_evaluate.setTextColor(res.getColor(R.color.red2));
		}

		Fragment fragment = fragments.get(index);
		// The transaction is created before showTab changes tab_index, so its animation direction
		// compares the new index with the tab shown before.
		FragmentTransaction ft = obtainFragmentTransaction(index);
		fragments.get(index).onPause(); // 暂停当前tab

		if (fragment.isAdded()) {
			fragment.onResume(); // 启动目标tab的onResume()
		} else {
			ft.add(R.id.tab_food, fragment);
		}

		showTab(index); // 显示目标tab
		// Committing this transaction after showTab commits the add for a fragment chosen for the
		// first time; show and hide go through separate transactions inside showTab.
		ft.commitAllowingStateLoss();
	}

	/**
	 * Each fragment gets its own transaction: the one at idx is shown and the rest are hidden, and
	 * tab_index is updated only after all of them are committed.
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

	private FragmentTransaction obtainFragmentTransaction(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// A higher index than the current tab slides in from the left animations, and any other
		// index from the right; going from tab 0 to tab 1 uses slide_left_in and slide_left_out.
		if (index > tab_index) {
			ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
		} else {
			ft.setCustomAnimations(R.anim.slide_right_in,R.anim.slide_right_out);
		}
		return ft;
	}

    //U*************************************顶部滑动显示*************************************************//
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Only drag moves are checked; a fling that keeps scrolling after the finger lifts
			// does not update the image.
			if (sc_view.getScrollY() >= screen_Y) {
				img_scoll_top.setVisibility(View.VISIBLE);
			} else {
				img_scoll_top.setVisibility(View.GONE);
			}
			break;
		}
		// Returning false lets the ScrollView handle the touch as usual, so scrolling still works.
		return false;
	}
    
}
