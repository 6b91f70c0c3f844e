/*
 * Shows the merchant area in one state chosen from user type, shop status and deposit: apply
 * buttons, an audit or refusal notice, a pay-deposit panel, or the open shop's header above a
 * two-page ViewPager. onCreateView paints from values cached in MyApp, and onResume either fetches
 * the current status or, for an open shop, loads the shop config directly. Status responses are
 * written back to MyApp and redrawn through Viewtoggle, whose state methods toggle the same views
 * and post a ShopEvent. A radio group and the ViewPager keep each other in step and slide a cursor
 * under the chosen tab.
 */
package com.nordezo.jadeurban.my_store.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.adapter.MyViewpageAdapter;
import com.nordezo.jadeurban.bean.DepositData;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.ShopEvent;
import com.nordezo.jadeurban.bean.StoreTypeData;
import com.nordezo.jadeurban.busin_circle.bean.ShopData;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.my_store.activity.CashDepositAty;
import com.nordezo.jadeurban.my_store.activity.InApplyForAty;
import com.nordezo.jadeurban.my_store.activity.PersonInApplyForAty;
import com.nordezo.jadeurban.my_store.activity.StoreDetailsAty;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.PreferenceUtils;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The fragment is its own click, page-change and radio-check listener, and all three are
 * registered in onCreateView.
 */
public class InApply_fragment extends Fragment implements View.OnClickListener,ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener{

	private Activity aty;

	private Resources res;

	private Intent intent;

	private LinearLayout lin_store;
	
	private CircleImageView img_marker_photo;

	private ImageView img_store_lv;
	private TextView tv_shop_name;
	private TextView tv_marker_sn;

	private LinearLayout lin_cash_deposit;
	private Button btn_cash_deposit;

	private RelativeLayout rel_inapply;
	private ImageView iv_audit;
	private TextView tv_audit_not_pass;
	private TextView tv_audit_not_pass_content;
	private Button btn_company;
	private Button btn_persion;
	
	private RadioGroup rg_goods_type;
	
	private RelativeLayout rel_top;
	
	private TextView tv_title;
	
	/**
	 * Holds "-10" until onCreateView loads the cached value. A value of "0" sends Viewtoggle to
	 * noApply, and in refuseApply "1" keeps the company button while "2" keeps the person button.
	 */
	private String userType="-10";	//店铺类型
	private String shopStatus="-10"; //认证是否通过 0申请未审核 1营业中 -1审核不通过 -2已停业
	
	/**
	 * Deposit level from the last shop-config response, with its money replaced by that response's
	 * depositMoney. onClick passes it to the apply screens only when it is not null.
	 */
	private DepositData deposit;

	/**
	 * Zero sends Viewtoggle to the pay-deposit panel, and any other value branches on shopStatus.
	 */
	private double depositMoney;
	private int tab_index = 0;
			
	private DisplayImageOptions options;

	/**
	 * Last successful status response. refuseApply and stopApply read its remark and show empty
	 * text while it is null.
	 */
	private StoreTypeData storeTypeData;

	ImageView imgCursor;
	private ViewPager vp_goods;

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Radio ids are in the same order as the pages in fragments, so a page position indexes this
	 * array directly.
	 */
	private int[] rbtnId = new int[] { R.id.rbtn_baby_info, R.id.rbtn_baby_evaluate};

	/**
	 * offset is one tab's width in pixels, temp is the cursor's x after the last animation, and
	 * index is the current page.
	 */
	private int offset, temp = 0, index = 0;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		aty = activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		res= getResources();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		tab_index = 0;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// One Intent serves every click in onClick, so an extra put on it stays for every later
		// launch.
		intent = new Intent();
		View view = inflater.inflate(R.layout.fragment_in_apply_mer, null);
		
		options=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.img_defout_bg)
		.showImageForEmptyUri(R.drawable.img_defout_bg)
		.showImageOnFail(R.drawable.img_defout_bg).cacheInMemory()
		.displayer(new FadeInBitmapDisplayer(300))
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		rel_inapply= (RelativeLayout) view.findViewById(R.id.rel_inapply);
		
		tv_title = (TextView) view.findViewById(R.id.tv_title);

		lin_store= (LinearLayout) view.findViewById(R.id.lin_store);
		rg_goods_type= (RadioGroup) view.findViewById(R.id.rg_goods_type);

		lin_cash_deposit= (LinearLayout) view.findViewById(R.id.lin_cash_deposit);
		btn_cash_deposit= (Button) view.findViewById(R.id.btn_cash_deposit);

		imgCursor= (ImageView) view.findViewById(R.id.img_cursor);
		vp_goods= (ViewPager) view.findViewById(R.id.vp_goods);
		vp_goods.setOnPageChangeListener(this);
		
		rg_goods_type.setOnCheckedChangeListener(this);
		
		btn_company= (Button) view.findViewById(R.id.btn_company);
		btn_persion= (Button) view.findViewById(R.id.btn_persion);

		iv_audit= (ImageView) view.findViewById(R.id.iv_audit);
		
		tv_audit_not_pass= (TextView) view.findViewById(R.id.tv_audit_not_pass);
		tv_audit_not_pass_content= (TextView) view.findViewById(R.id.tv_audit_not_pass_content);

		img_marker_photo= (CircleImageView) view.findViewById(R.id.img_marker_photo);
		img_store_lv= (ImageView) view.findViewById(R.id.img_store_lv);
		tv_shop_name= (TextView) view.findViewById(R.id.tv_shop_name);

		tv_marker_sn= (TextView) view.findViewById(R.id.tv_marker_sn);

		rel_top= (RelativeLayout) view.findViewById(R.id.rel_top);
		rel_top.setOnClickListener(this);
		
		btn_company.setOnClickListener(this);
		btn_persion.setOnClickListener(this);
		btn_cash_deposit.setOnClickListener(this);

		// Cleared first because the list is a field that outlives the view, so a second
		// onCreateView would otherwise hold four pages.
		fragments.clear();
		fragments.add(new MyFb_fragment());
		fragments.add(new MyZs_fragment());
		vp_goods.setAdapter(new MyViewpageAdapter(getChildFragmentManager(), fragments));
		InitImage();
		
		// The first paint uses the values cached in MyApp. onResume then refreshes them from the
		// server or reloads the shop info.
		userType=MyApp.getInstance().getUserType();
		shopStatus=MyApp.getInstance().getShopStatus();
		depositMoney=MyApp.getInstance().getDepositMoney();
		
		Viewtoggle(userType,shopStatus,depositMoney);
		return view;
	}
	
	/**
	 * Posts the token to the status endpoint. On code 1 with data it keeps the result, writes
	 * type, status, shop id and deposit back to MyApp, and redraws through Viewtoggle. Errors are
	 * only logged, so the views keep their previous state.
	 */
	private void getStoreStauts(Map<String, String> params, String URL){
		LyHttpManager mHttpClient=new LyHttpManager();
		mHttpClient.startPostQueue(params, URL,
				new LyHttpManager.MyResultCallback<LYResultBean<StoreTypeData>>() {
			@Override
			public void onError(String result, Exception e) {
				Log.e("TAG", "onError , e = "+e.getMessage());
			}
			@Override
			public void onResponse(LYResultBean<StoreTypeData> response) {
				Log.e("TAG", "onResponse , user = "+response);
				if(response.code==1){
					storeTypeData=response.data;
					if(storeTypeData!=null){
						userType=storeTypeData.userType;
						shopStatus=storeTypeData.shopStatus;
						depositMoney=storeTypeData.depositMoney;
						
						MyApp.getInstance().setUserType(userType);
						MyApp.getInstance().setShopStatus(shopStatus);
						MyApp.getInstance().setShopId(storeTypeData.shopId);
						MyApp.getInstance().setDepositMoney(depositMoney);
						
						Viewtoggle(userType,shopStatus,depositMoney);
					}
		 		}
		    }
       });
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApp.getInstance().getToken());
		// Status is fetched again unless the cache already shows a user type other than "0" with
		// shop status "1". In that case the open-shop view and its config load run at once.
		if ("0".equals(MyApp.getInstance().getUserType()) || !"1".equals(MyApp.getInstance().getShopStatus())) {
			getStoreStauts(map, "https://mall.example/index.php/Api/Users/checkShopStauts");
		} else {
			applySucces();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		
	}
		
	/**
	 * 
	 * 描述：
	 * 1)未申请
	 * 2)申请未通过
	 * 3)停业/停用
	 * 4)未交保证金
	 * 5)申请通过
	 * 6)审核中
	 */
	private void Viewtoggle(String userType,String shopStatus,double depositMoney){
		//非0
		 if(!"0".equals(userType)&&!Tools.isNull(shopStatus)){
			 // A non-zero deposit branches on shopStatus. A status other than -2, -1, 0 or 1
			 // matches no branch and leaves the views as they were. Example: type "1", status "-1"
			 // and deposit 500 lead to refuseApply.
			 if(0.0!=depositMoney){
				 if("-2".equals(shopStatus)){ 
					 stopApply();//3)停业/停用
				 }else if("-1".equals(shopStatus)){ 
					 refuseApply();//2)申请未通过
				 }else if("0".equals(shopStatus)){
					 notAudit();//6)审核中
				 }else if("1".equals(shopStatus)){
					 applySucces();//5)申请通过
				 }
			 }else if(0.0==depositMoney){
				 tv_title.setVisibility(View.VISIBLE);
				 lin_cash_deposit.setVisibility(View.VISIBLE);
				 rel_inapply.setVisibility(View.GONE);
				 lin_store.setVisibility(View.GONE);
			 }else{
				 noApply();//1)未申请
			 }
		 }else{
			 noApply();//1)未申请
		 }
	}
	
	/**
	 * 1.申请成功
	 */
	private void applySucces(){
		rel_inapply.setVisibility(View.GONE);
		tv_title.setVisibility(View.GONE);
		lin_store.setVisibility(View.VISIBLE);
		lin_cash_deposit.setVisibility(View.GONE);
		
		// Only this state posts true. notAudit, refuseApply, stopApply and noApply post false, and
		// the zero-deposit branch of Viewtoggle posts nothing.
		EventBus.getDefault().post(new ShopEvent(true));
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApp.getInstance().getToken());
		// Fills the header with the shop's name, image, serial and deposit-level icon through
		// getStoreInfo and upDateUI.
		getStoreInfo(map,"https://mall.example/index.php/Api/Shops/getShopConfig");
	}
	
	/**
	 * 2.审核中
	 */
	private void notAudit(){
		rel_inapply.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		lin_store.setVisibility(View.GONE);
		lin_cash_deposit.setVisibility(View.GONE);
		
		EventBus.getDefault().post(new ShopEvent(false));
		
		iv_audit.setVisibility(View.VISIBLE);
		tv_audit_not_pass.setVisibility(View.GONE);
		tv_audit_not_pass_content.setVisibility(View.GONE);
		btn_company.setVisibility(View.GONE);
		btn_persion.setVisibility(View.GONE);
	}
	
	/**
	 * 3.申请未成功
	 */
	private void refuseApply(){
		rel_inapply.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		lin_store.setVisibility(View.GONE);
		lin_cash_deposit.setVisibility(View.GONE);
		
		EventBus.getDefault().post(new ShopEvent(false));
		
		iv_audit.setVisibility(View.GONE);
		tv_audit_not_pass.setVisibility(View.VISIBLE);
		tv_audit_not_pass_content.setVisibility(View.VISIBLE);
		tv_audit_not_pass.setText(res.getString(R.string.text_shop_error));
		// Full-width spaces indent the remark. storeTypeData is still null when onResume skipped
		// the status call, so the text is blank then.
		tv_audit_not_pass_content.setText(storeTypeData!=null?"　　"+storeTypeData.remark:"");
		
		// Only the button matching the current type stays visible, so the user reapplies as the
		// same kind. Any other type leaves both buttons as they were.
		if("1".equals(userType)){
			btn_persion.setVisibility(View.GONE);
			btn_company.setVisibility(View.VISIBLE);
		}else if("2".equals(userType)){
			btn_persion.setVisibility(View.VISIBLE);
			btn_company.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 4.停业
	 */
	private void stopApply(){
		rel_inapply.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		lin_store.setVisibility(View.GONE);
		lin_cash_deposit.setVisibility(View.GONE);
		
		EventBus.getDefault().post(new ShopEvent(false));
		
		// Unlike refuseApply, both apply buttons are hidden, so a stopped shop offers no way to
		// reapply here.
		iv_audit.setVisibility(View.GONE);
		btn_company.setVisibility(View.GONE);
		btn_persion.setVisibility(View.GONE);
		tv_audit_not_pass.setVisibility(View.VISIBLE);
		tv_audit_not_pass_content.setVisibility(View.VISIBLE);
		tv_audit_not_pass.setText(res.getString(R.string.text_shop_error));
		tv_audit_not_pass_content.setText(storeTypeData!=null?"　　"+storeTypeData.remark:"");
	}
	
	/**
	 * 5.未申请
	 */
	private void noApply(){
		rel_inapply.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		lin_store.setVisibility(View.GONE);
		
		EventBus.getDefault().post(new ShopEvent(false));
		
		iv_audit.setVisibility(View.GONE);
		tv_audit_not_pass.setVisibility(View.GONE);
		tv_audit_not_pass_content.setVisibility(View.GONE);
		btn_company.setVisibility(View.VISIBLE);
		btn_persion.setVisibility(View.VISIBLE);
		// Also reached when userType is "0" or shopStatus is empty, whatever the deposit.
		lin_cash_deposit.setVisibility(View.GONE);
	}
	
	/**
	 * Same request pattern as getStoreStauts. Only a non-null response with code 1 reaches
	 * upDateUI, and errors are only logged.
	 */
	private void getStoreInfo(Map<String, String> params, String URL){
		LyHttpManager mHttpClient=new LyHttpManager();
		mHttpClient.startPostQueue(params, URL,
				new LyHttpManager.MyResultCallback<LYResultBean<ShopData>>() {
			@Override
			public void onError(String result, Exception e) {
				Log.e("TAG", "onError , e = "+e.getMessage());
			}
			@Override
			public void onResponse(LYResultBean<ShopData> response) {
				Log.e("TAG", "onResponse , user ==== "+response);
				if(response!=null&&response.code==1){
					upDateUI(response.data);
		 		}
		    }
       });
	}
	
	private void upDateUI(ShopData data){
		if(data!=null){
			
			// The response's level object is kept, and its money is overwritten with the shop's
			// depositMoney before onClick hands it to the apply screens.
			deposit = data.deposit;
			if (deposit != null) {
				deposit.money = data.depositMoney;
				MyApp.getInstance().setDepositMoney(data.depositMoney);
			}
			MyApp.getInstance().setShopId(data.shopId);
			// The shop id is stored both in MyApp and in preferences under "shopId".
			PreferenceUtils.setPrefString(aty, "shopId", data.shopId);
			// Image paths arrive relative and get the site root prefixed. The field options shows
			// the default drawable while loading, for an empty path and on failure.
			MyApp.initImageLoader(aty).displayImage("https://mall.example/"+data.shopImg, img_marker_photo, options);
			if(Tools.isNull(data.shopName)){
				tv_shop_name.setText(res.getString(R.string.tv_not_name));
			}else{
				tv_shop_name.setText(data.shopName);
			}
			// This local options shadows the field. The level icon is cached on disk and
			// downsampled, with no placeholder.
			DisplayImageOptions options=new DisplayImageOptions.Builder()
			.cacheInMemory()
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.displayer(new FadeInBitmapDisplayer(300))
			.cacheOnDisc()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
			// The icon loads only when a deposit level came back; otherwise img_store_lv keeps
			// whatever it showed before.
			if (data.deposit != null) {
				ImageLoader.getInstance().displayImage("https://mall.example/"+data.deposit.icon, img_store_lv,options);
			}
			tv_marker_sn.setText(res.getString(R.string.tv_store_sn)+data.shopSN);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//店铺
		case R.id.rel_top:
			intent.setClass(aty, StoreDetailsAty.class);
			startActivity(intent);
			break;
		//个人入驻
		case R.id.btn_persion:
				// With no deposit the extra is not put, but one put on an earlier click stays on
				// the reused intent.
				if(deposit!=null){
					intent.putExtra("cash_deposit_level", deposit);	
				}
				intent.setClass(aty, PersonInApplyForAty.class);
				// Request code 1 is shared by both apply screens.
				startActivityForResult(intent, 1);
			break;
		//企业入驻
		case R.id.btn_company:
			intent.setClass(aty, InApplyForAty.class);
			if(deposit!=null){
				intent.putExtra("cash_deposit_level", deposit);	
			}
			startActivityForResult(intent, 1);	
			break;
		//交保证金
		case R.id.btn_cash_deposit:
			intent.setClass(aty, CashDepositAty.class);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// 清空子FragmentManager，避免再次附加时状态异常
		try {   
            Field childFragmentManagerField = Fragment.class.getDeclaredField("mChildFragmentManager");   
            childFragmentManagerField.setAccessible(true);   
            childFragmentManagerField.set(this, null);   
        } catch (NoSuchFieldException e) {   
            throw new RuntimeException(e);   
        } catch (IllegalAccessException e) {   
            throw new RuntimeException(e);   
        } 
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// index is set before check, because check fires onCheckedChanged, which animates the
		// cursor to index. The length test keeps a position beyond rbtnId from indexing past its
		// end.
		index = position;
		if (rbtnId != null && rbtnId.length > position) {
			rg_goods_type.check(rbtnId[position]);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		switch (id) {
		case R.id.rbtn_baby_info:
			// setCurrentItem fires onPageSelected when the page changes, so index is updated
			// before startAnimation reads it. If the pager is already on this page, index stays
			// the same and the cursor animates to where it already is.
			vp_goods.setCurrentItem(0);
			startAnimation(index); // 开启动画
			break;
		case R.id.rbtn_baby_evaluate:
			vp_goods.setCurrentItem(1);
			startAnimation(index); // 开启动画
			break;
		default:
			break;
		}
	}
	
	public void InitImage() {
		// Configure.init runs first so that screenWidth is set. Each of the two tabs is half the
		// screen wide, and the cursor is given that width.
		Configure.init(aty);
		offset = (Configure.screenWidth / 2);
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
				offset, ViewGroup.LayoutParams.WRAP_CONTENT);
		imgCursor.setLayoutParams(params);
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0); // 移动图片偏移
		imgCursor.setImageMatrix(matrix); // 设置动画初始位置
	}
	
	private void startAnimation(int page) {
		// 参数-图片当前位置x坐标 , 目标位置x坐标 , 图片当前位置y坐标 , 图片目标位置y坐标
		Animation animation = new TranslateAnimation(temp, offset * page, 0, 0);
		animation.setFillAfter(true);// true:图片停在动画结束位置
		animation.setDuration(200); // 动画持续时间:0.2秒
		imgCursor.startAnimation(animation); // 开始动画
		// temp must track the end point because fillAfter only paints the cursor there while the
		// view itself stays put. The next animation needs this as its start x.
		temp = offset * page;
	}
}
