/*
 * Shows the review summary and the first page of reviews for one goods item. onCreateView inflates
 * the layout, builds the avatar image options and posts one request for page 1. That request uses
 * whatever goodsId holds at that moment, so onMainAction must have set it earlier for the request
 * to name an item. On success the response fills the positive-rate text, the review count and a
 * score image. createComm then inflates up to eight review rows and, when more than one page
 * exists, a footer that opens CommAty for the same goodsId.
 */
package com.nordezo.jadeurban.market.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.fragment.BaseFragment;
import com.nordezo.jadeurban.market.activity.CommAty;
import com.nordezo.jadeurban.market.activity.DetaileMarkerAty;
import com.nordezo.jadeurban.market.adapter.PostReplyListAdp;
import com.nordezo.jadeurban.market.bean.CommentBean;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Item_baby_evaluation_Fragment extends BaseFragment implements DetaileMarkerAty.OnMainListener {
	
	private View view;
	private TextView tv_marker_hp;
	private TextView tv_pl_nums;
	private ImageView img_pj;

	private Intent intent;
	private PostReplyListAdp adp;
	/**
	 * Page number sent to the server. It is reset to 1 on every onCreateView, and nothing here
	 * advances it.
	 */
	private int page = 1;

	/**
	 * Empty until onMainAction sets it; both the request and the footer click read this field.
	 */
	private String goodsId = "";
	private ImageLoader imageLoader;
	
	private LYResultBean<GoodsBean> info;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		imageLoader = MyApp.getInstance().initImageLoader(aty);
		intent = new Intent();
		// Inflated without a parent; createComm later looks up its review container from this
		// view.
		view = inflater.inflate(R.layout.item_baby_evaluation_fragment, null);
		tv_marker_hp = (TextView) view.findViewById(R.id.tv_marker_hp);
		tv_pl_nums = (TextView) view.findViewById(R.id.tv_pl_nums);
		img_pj = (ImageView) view.findViewById(R.id.img_pj);
		// Avatar options: the default background shows while loading, for empty URIs and on
		// failure, and RoundedBitmapDisplayer(100) rounds corners with a radius of 100 pixels.
		// RGB_565 uses half the memory per pixel of ARGB_8888.
		options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.img_defout_bg)//设置图片在下载期间显示的图片
        .showImageForEmptyUri(R.drawable.img_defout_bg)//设置图片Uri为空或是错误的时候显示的图片
        .showImageOnFail(R.drawable.img_defout_bg)  //设置图片加载/解码过程中错误时候显示的图片
       
        .cacheInMemory()//设置下载的图片是否缓存在内存中
       
       
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .displayer(new RoundedBitmapDisplayer(100))//是否设置为圆角，弧度为多少
        .cacheOnDisc()//设置下载的图片是否缓存在SDCard中
        
        .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
       .build();//构建完成
		// The client must exist before getGoodsComment runs, since the request is sent through it.
		mHttpClient = new LyHttpManager();
		page = 1;
		getGoodsComment(page, goodsId,
				"http://shop.example/index.php/Api/index/goodsComment");

		return view;
	}

	private LyHttpManager mHttpClient;

	/**
	 * Posts the token, goodsId, page and a fixed page size to URL. The callbacks write into views
	 * found in onCreateView.
	 */
	private void getGoodsComment(int page, String goodsId, String URL) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", MyApp.getInstance().getToken());
		map.put("goodsId", goodsId);
		// A page size of eight matches the cap of eight rows in createComm.
		map.put("num", "8");
		map.put("page", "" + page);
		String url = URL;
		mHttpClient.startPostQueue(map, url, 
				new LyHttpManager.MyResultCallback<LYResultBean<CommentBean>>() {

					@Override
					public void onError(String result, Exception e) {
						Log.e("TAG", "onError , e = " + e.getMessage());
						 MyApp.getInstance().ShowToast(R.string.text_get_info_error);
					}

					@Override
					public void onResponse(LYResultBean<CommentBean> response) {
						Log.e("TAG", "onResponse , user = " + response);
						// A null response is dropped without any message. Code 1 means success,
						// and any other code shows the no-data toast.
						if (null != response) {
							if (response.code ==1) {
								tv_marker_hp.setText(response.data.percent);
								// The count line is set only when num is non-empty, and it shows
								// count placed between two string resources.
								if (!Tools.isNull(response.data.num)) {
									tv_pl_nums.setText(res
										.getString(R.string.tv_comm_g)
										+ response.data.count
										+ res.getString(R.string.tv_comm_pl));
								}

							
								// Rows are built only for a non-empty list, so createComm never
								// receives null. sumpage must parse as an integer there.
								if (null!=response.data.comment&& response.data.comment.size()>0) {
								  createComm(response.data.comment,response.data.sumpage);	
								}
							
								if(!Tools.isNull(response.data.score)){
									setScore(response.data.score, img_pj);	
								}
							} else {
								 MyApp.getInstance().ShowToast(res.getString(R.string.text_not_data));
							}
						}
					}
				});

	}
	
	/**
	 * Maps a score string to one of five images by its quotient by 10: 45 gives 4 and img_score_2,
	 * 100 gives 10 and img_score_5, 29 gives 2 and img_score_1. A quotient outside 0 to 10 matches
	 * no case and leaves the background unchanged. A non-integer string throws
	 * NumberFormatException from Integer.valueOf.
	 */
	private void setScore(String score,ImageView view){
		int ss = Integer.valueOf(score);
		switch (ss/10) {
		case 0:
		case 1:
		case 2:	
			view.setBackgroundResource(R.drawable.img_score_1);
			break;
		case 3:	
		case 4:	
			view.setBackgroundResource(R.drawable.img_score_2);
			break;
           case 5:	
            case 6:	
	    	view.setBackgroundResource(R.drawable.img_score_3);
			break;
                case 7:		
              case 8:	
		    	view.setBackgroundResource(R.drawable.img_score_4);
			break;
                  case 9:		
                case 10:	
			    	view.setBackgroundResource(R.drawable.img_score_5);
			break;
		}
	}
	
	/**
	 * Appends one inflated item_list_post_reply row per review to lin_show_comm, filling the
	 * avatar, per-review score image, name, time and text. Rows are appended, so each call adds to
	 * whatever the container already holds.
	 */
	private void createComm(ArrayList<CommentBean.CommentEntity> comment,String sumpage) {
		LinearLayout lin_show_comm = (LinearLayout) view
				.findViewById(R.id.lin_show_comm);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(10, 10, 10, 10);
		int length = comment.size();
		// Caps the rows at eight, so a list of 12 still yields 8.
		if (length >= 8) {
			length = 8;
		}
		// sumpage is parsed before any row is built, so a non-numeric value throws before anything
		// is added.
		int sum = Integer.valueOf(sumpage);
		for (int i = 0; i < length; i++) {
			// This local view shadows the fragment's view field for the rest of the loop body.
			View view = View.inflate(aty, R.layout.item_list_post_reply, null);
			ImageView img_headIco = (ImageView) view
					.findViewById(R.id.img_headIco);
			ImageView img_pj = (ImageView) view
					.findViewById(R.id.img_pj);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_reply = (TextView) view.findViewById(R.id.tv_reply);
			TextView tv_chat_record = (TextView) view
					.findViewById(R.id.tv_chat_record);
			CommentBean.CommentEntity bean = comment.get(i);
				// The avatar URL is the fixed host followed by the relative userPhoto path.
				imageLoader.displayImage("http://shop.example/"
						+ bean.userPhoto, img_headIco,options);
				setScore(bean.goodsScore,img_pj);
			tv_name.setText(bean.userName);
			tv_reply.setText(bean.createTime);
			tv_chat_record.setText(bean.content);
			lin_show_comm.addView(view);
		}
		
		// A footer appears only when the server reports more than one page; with sumpage 1 no
		// footer is added.
		if (sum > 1) {
			View view_food = View.inflate(aty,
					R.layout.layout_comm_food, null);
			lin_show_comm.addView(view_food);
			view_food.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The shared intent is reused, and goodsId is read when the footer is clicked,
					// so it carries the field's current value.
					intent.setClass(aty, CommAty.class);
					intent.putExtra("goodsId", goodsId);
					startActivity(intent);
				}
			});
		}
		
		
	}
	
	/**
	 * Built in onCreateView and read by createComm for every avatar.
	 */
	DisplayImageOptions options;
	
	
	/**
	 * Callback from DetaileMarkerAty that stores the goods id. It does not start a new request, so
	 * it affects the request only if it runs before onCreateView; it also affects any later footer
	 * click.
	 */
	@Override
	public void onMainAction(String goodsId) {
		this.goodsId = goodsId;
	}

}
