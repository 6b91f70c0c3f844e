/*
 * Lets a shop owner create a new goods listing or edit an existing one. It collects title, prices,
 * stock, size, weight, description, a category pair, photos, a cover image and an optional short
 * video, then posts them to the server. If the Session holds a GoodsBean under "goodsInfo",
 * upDataUi pre-fills the form and the on/off-sale and delete buttons appear; otherwise the screen
 * runs in create mode. getCatsTree fetches the category trees once for a side drawer, and
 * SelectBtnEvent messages from EventBus bring the user's choice back into catId and classId. On
 * submit, MyHandler first uploads a pending local photo and then runs saveData, which validates
 * the form, posts it, and broadcasts a ShopEvent carrying the new goods id, the local photo paths
 * and any locally recorded video.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jmolsmobile.landscapevideocapture.VideoCaptureActivity;
import com.jmolsmobile.landscapevideocapture.configuration.CaptureConfiguration;
import com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations;
import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.CatArrData;
import com.nordezo.jadeurban.bean.CatChildInfo;
import com.nordezo.jadeurban.bean.CatsClassPrice;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.PicData;
import com.nordezo.jadeurban.bean.SelectBtnEvent;
import com.nordezo.jadeurban.bean.ShopEvent;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.dialog.DelectHintDialog;
import com.nordezo.jadeurban.interfaces.DeleteItemCablck;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.my_store.adapter.CategoryAdp;
import com.nordezo.jadeurban.my_store.adapter.UploadPhotoAdp;
import com.nordezo.jadeurban.okhttp.utils.LYParasJson;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.photos.activity.MultiImageSelectorActivity;
import com.nordezo.jadeurban.photos.activity.MultiImageSelectorFengMianActivity;
import com.nordezo.jadeurban.service.UpLoadService;
import com.nordezo.jadeurban.tools.Constant;
import com.nordezo.jadeurban.tools.Session;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.MyGridView;
import com.nordezo.jadeurban.view.SelectFreightPop;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 上传商品
 * 
 */
public class UploadGoodsAty extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Photo grid whose adapter holds at most 12 entries; a tap on the cell just past the last
	 * photo opens the picker (see onItemClick).
	 */
	@Bind(R.id.gv_goods)
	MyGridView gvGoods;// 商品图片

	@Bind(R.id.et_lsj_money)
	EditText etLsjMoney;// 零售价
	/**
	 * Retail price row. When it is hidden, the price is negotiable, and saveData then sends both
	 * prices as "0".
	 */
	@Bind(R.id.lin_lsj)
	RelativeLayout linLsj;
	/**
	 * Cooperation price field. init locks it, and it unlocks only when "enter price" is chosen in
	 * the hzj_pop popup.
	 */
	@Bind(R.id.et_hzj_money)
	EditText etHzjMoney;// 合作价
	@Bind(R.id.tv_hzj)
	TextView tvHzj;// 合作价

	@Bind(R.id.tv_style)
	TextView tvStyle;// 类型
	@Bind(R.id.tv_idioplasm)
	TextView tvIdioplasm;// 特质
	/**
	 * Shows the chosen second-level style name, set either by setStyle for an edited item or by a
	 * SelectBtnEvent.
	 */
	@Bind(R.id.tv_style2)
	TextView tvStyle2;// 已选类型-大
	@Bind(R.id.tv_idioplasm2)
	TextView tvIdioplasm2;// 已选特质-大
	@Bind(R.id.et_size)
	EditText etSize;// 尺寸规格
	@Bind(R.id.et_marker_size2)
	EditText etMarkerSize2;// 重量
	@Bind(R.id.et_goods_info)
	EditText etGoodsInfo;// 商品描述
	/**
	 * Its change listener, registered in init, keeps isOffline in step with the checked state.
	 */
	@Bind(R.id.ck_select_on_off)
	CheckBox ckSelectOnOff;// 是否上下架
	@Bind(R.id.et_title)
	EditText etTitle;// 商品标题
	/**
	 * The visibility of this overlay is the drawer's open state, and a tap on the overlay closes
	 * it.
	 */
	@Bind(R.id.rel_SlidingMenu)
	RelativeLayout relSlidingMenu;
	@Bind(R.id.rel_sild)
	LinearLayout rel_sild;
	/**
	 * Drawer heading that sildingMenuToogle switches between the style and trait titles.
	 */
	@Bind(R.id.tv_ks)
	TextView tvKs;
	@Bind(R.id.lv_main_select)
	ListView lv_main_select;
	@Bind(R.id.et_repertory)
	EditText etRepertory;// 库存
	@Bind(R.id.tv_video_hint)
	TextView tvVideoHint;// 视频提示
	/**
	 * The Integer tag encodes video state: 0 means no video, so a tap starts recording; 1 means a
	 * video is present, so a tap plays it.
	 */
	@Bind(R.id.img_video_hint)
	ImageView imgVideoHint;
	@Bind(R.id.img_delete_video)
	ImageView imgDelVideo;// 删除视频
	/**
	 * Shown only in edit mode, that is, when a GoodsBean came from the Session.
	 */
	@Bind(R.id.lin_modify_goods)
	LinearLayout linModifyGoods;// 下架商品和删除商品
	@Bind(R.id.btn_modify_goods)
	Button btnModifyGoods;// 下架商品
	@Bind(R.id.btn_del_goods)
	Button btnDelGoods;// 删除商品
	@Bind(R.id.img_fengmian)
	ImageView imgFengMian;// 商品封面图片

	/**
	 * Message codes that MyHandler switches on; postGoodsData and the upload callbacks build them.
	 */
	private static final int MSG_WHAT_UPLOAD_PIC = 0;// 上传商品图片
	private static final int MSG_WHAT_UPLOAD_GOODS = 2;// 上传商品

	private UploadPhotoAdp adp;
	private Intent intent;
	private Context context;
	/**
	 * SelectFreightPop instances told apart in popCallback by eventType: 1 for this one, 2 for
	 * hzj_pop.
	 */
	private SelectFreightPop lsj_pop = null;// 零售价标记
	private SelectFreightPop hzj_pop = null;// 合作价标记

	/**
	 * Backing data for the photo grid, in adapter position order. Server photos carry an id; local
	 * picks carry photoUri with location 1. The delete callback indexes this list by grid
	 * position.
	 */
	private ArrayList<GoodsBean.PicsEntity> list = new ArrayList<>();
	/**
	 * Second-level category id sent as catId, stored without the "-2" suffix that SelectBtnEvent
	 * ids carry.
	 */
	private String catId = "";// 风格ID
	private String classId = "";// 特质ID
	/**
	 * Decides which tree the drawer loads: true shows catTree, false shows classTree.
	 */
	private boolean style = true;// 记录当前操作类型 true 为风格，false 为特质
	/**
	 * Server-relative video path sent as goodsVedio. A new local recording clears it, so only an
	 * unchanged server video is resubmitted.
	 */
	private String videoPath = "";// 视频路径
	/**
	 * Playable location of the current video: a full http URL for a server video or a local file
	 * path for a new recording. Only a non-http value is passed on in the ShopEvent.
	 */
	private String videoPathForSDCard = "";// sd卡视频路径
	private String fmImagePath = "";// 封面图片路径
	private String fmImagePathForSDCard = "";// sd封面图片路径
	/**
	 * Sent to the server as isOffline. Only the checkbox listener changes it, so it stays 0 until
	 * the box is checked.
	 */
	private int isOffline; // 是否上下架 0 不上下架 1放在线下
	/**
	 * Target state sent to setIsSelling. It is the inverse of the item's isSelling: an item with
	 * isSelling 0 gets 1.
	 */
	private int goodsStatus = 0;// 商品状态 1代表上架，其它为下架
	/**
	 * One confirmation dialog serves two actions; this flag, set by the button that opened the
	 * dialog, tells the btn_sure branch which request to send.
	 */
	private boolean isDel = false;// 判断删除和上下架
	private DelectHintDialog mInfoDialog = null;// 提示框
	/**
	 * Submission is refused while this is false. It becomes true from an existing server thumbnail
	 * or as soon as a cover is picked, before that cover's upload has finished.
	 */
	private boolean hasFengMian = false;// 判断是否有封面

	/**
	 * Currency prefix that the price watchers keep at the start of the text and that saveData
	 * strips before parsing.
	 */
	private String rmb;// 价格单位
	private String goodsId;// 商品id
	private CatsClassPrice<CatArrData<CatChildInfo>> catsClassPrice;
	private CategoryAdp sildAdp;
	private LyHttpManager mHttpClient;
	private ServiceConnection serviceConnection;
	private UpLoadService upLoadService;
	/**
	 * Server result of the cover upload. It is sent as "thumb" only when non-null, so an edit that
	 * picks no new cover sends no thumb field.
	 */
	private PicData fmImg;// 封面图片
	private String goodsSize;
	/**
	 * Item being edited, read from the Session in init. It stays null in create mode, and setStyle
	 * reads it.
	 */
	private GoodsBean goodsBean;

	/**
	 * Local paths picked in this session. The first is uploaded on submit, and the whole list
	 * travels in the success ShopEvent.
	 */
	ArrayList<String> picLocatPath = new ArrayList<>();

	/**
	 * Pictures for the "pics" field. Existing photos are keyed by server id, and newly uploaded
	 * ones by their local path, so delImage can remove an entry by id. HashMap iteration order
	 * decides the JSON order.
	 */
	HashMap<String,PicData> picDataHashMap = new HashMap<>();

	/**
	 * Its handleMessage is called directly, not posted, so each dispatch runs at once on the
	 * caller's thread.
	 */
	MyHandler myHandler = new MyHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ButterKnife must bind before init, because init touches the bound views right away. The
		// EventBus registration here is paired with the unregister in onDestroy.
		super.onCreate(savedInstanceState);
		setContentXml(R.layout.aty_upload_goods);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		init();
	}

	/**
	 * Fills the form from an existing item and seeds the fields that saveData later reads
	 * (goodsId, list, picDataHashMap, catId, classId, videoPath), so an edit can be resubmitted
	 * unchanged.
	 */
	private void upDataUi(GoodsBean info) {
		adp.setData(info.pics);
		goodsId = info.goodsId;
		// Example: isSelling 0 means the item is off sale, so the button offers to put it on sale
		// and goodsStatus becomes 1 for modifyStatus.
		if (info.isSelling == 0) {
			btnModifyGoods.setText(res.getString(R.string.text_modify_for_sale));
			goodsStatus = 1;
		} else {
			goodsStatus = 0;
			btnModifyGoods.setText(res.getString(R.string.text_modify_for_saled));
		}
		// With zero stock the on/off-sale button is greyed and unclickable, so the status cannot
		// be toggled.
		if (info.goodsStock == 0) {
			btnModifyGoods.setBackgroundResource(R.drawable.shape_gray_bg2);
			btnModifyGoods.setTextColor(res.getColor(R.color.str_color_gray));
			btnModifyGoods.setClickable(false);
		} else {
			btnModifyGoods.setBackgroundResource(R.drawable.select_modify_for_sale);
			btnModifyGoods.setTextColor(res.getColor(R.color.select_text_modify_for_sale));
			btnModifyGoods.setClickable(true);
		}

		// Existing photos go into the map keyed by server id, so they are sent again in "pics"
		// unless they are deleted.
		if (info.pics != null) for(GoodsBean.PicsEntity picsEntity : info.pics){
			PicData picData = new PicData();
			picData.picPath = picsEntity.goodsImg;
			picData.id = picsEntity.id;
			picData.picThumbPath = picsEntity.goodsThumbs;
			picDataHashMap.put(picsEntity.id,picData);
		}

		etTitle.setText(info.goodsName);
		// Both prices being zero marks a negotiable price: the retail row is hidden and the locked
		// cooperation field shows the negotiable text.
		if (info.marketPrice == 0d && info.shopPrice == 0d) {// 判断是否为面议
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			linLsj.setVisibility(View.GONE);
			etHzjMoney.setText(res.getString(R.string.text_negotiable));
			etHzjMoney.setFocusable(false);
			etHzjMoney.setFocusableInTouchMode(false);
			etHzjMoney.setEnabled(false);
			params.addRule(RelativeLayout.ALIGN_LEFT, R.id.et_hzj_money);
			params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		} else {
			linLsj.setVisibility(View.VISIBLE);
			etLsjMoney.setText(info.marketPrice+"");
			etHzjMoney.setText(info.shopPrice+"");
		}

		etRepertory.setText(info.goodsStock+"");
		etSize.setText(info.goodsSize);
		etMarkerSize2.setText(info.goodsWeight);
		etGoodsInfo.setText(info.goodsContent);

		// The listener is already registered by this point, so setChecked(true) sets isOffline to
		// 1. setChecked(false) on an unchecked box fires nothing, which leaves isOffline at 0.
		if ("0".equals(info.isOffline)) {
			ckSelectOnOff.setChecked(false);
		} else {
			ckSelectOnOff.setChecked(true);
		}

		// list now refers to the same collection given to the adapter, so later edits to list act
		// on the grid's data.
		list = info.pics;
		if (list == null) {
			list = new ArrayList<>();
		}
		// Presetting these means a resubmitted edit passes the category checks without opening the
		// drawer.
		catId = info.goodsCatId2;
		classId = info.goodsClassId2;
		linLoadding.setVisibility(View.GONE);

		// The cover is loaded from the server path, but hasFengMian is set only when the item
		// really has a thumbnail.
		MyApp.initImageLoader(this).displayImage("http://jade-shop.example/" + info.goodsThumbs, imgFengMian);
		if (!Tools.isNull(info.goodsThumbs)) {
			hasFengMian = true;
		}

		// 设置视频
		if (Tools.isNull(info.goodsVedio)) {
			imgVideoHint.setTag(0);
			imgVideoHint.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imgDelVideo.setVisibility(View.GONE);
		} else {
			// Keeping the relative path resubmits the existing video. The full URL starts with
			// "http", so saveData will not hand it off for upload.
			videoPath = info.goodsVedio;
			videoPathForSDCard = "http://jade-shop.example/" + info.goodsVedio;
			imgVideoHint.setTag(1);
			imgDelVideo.setVisibility(View.VISIBLE);
			imgVideoHint.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// A frame is grabbed on a background thread while the image loader may also load
			// vedioThumb into the same view; whichever finishes last stays on screen.
			createVideoThumbnail(videoPathForSDCard);
			if (Tools.isNull(info.vedioThumb)) {
				imgVideoHint.setImageDrawable(null);
			} else {
				MyApp.initImageLoader(this).displayImage(info.vedioThumb,imgVideoHint);
			}
		}
	}

	/**
	 * One-time setup: listeners, popups, layout sizes, watchers, edit-mode detection, the category
	 * fetch and the service bind.
	 */
	private void init() {
		rmb = res.getString(R.string.rmb);
		// The cooperation price stays locked until a choice is made in hzj_pop (popCallback,
		// eventType 2).
		etHzjMoney.setFocusable(false);
		etHzjMoney.setFocusableInTouchMode(false);
		etHzjMoney.setEnabled(false);
		// The dialog is given this activity as its click listener; its confirm press is handled in
		// onClick's btn_sure branch.
		mInfoDialog = new DelectHintDialog(this, this);
		imgVideoHint.setTag(0);
		imgVideoHint.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imgDelVideo.setVisibility(View.GONE);
		setTitle(res.getString(R.string.text_upload_goods));
		context = this;
		intent = new Intent();
		tv_editor.setVisibility(View.VISIBLE);
		tv_editor.setText(res.getString(R.string.finish));
		tv_editor.setOnClickListener(this);
		// 12 is the photo limit that onItemClick and onActivityResult also check. itemCablck
		// receives per-photo delete requests.
		adp = new UploadPhotoAdp(context, 12, itemCablck);
		gvGoods.setAdapter(adp);
		gvGoods.setOnItemClickListener(this);
		tvStyle.setOnClickListener(this);
		tvIdioplasm.setOnClickListener(this);
		relSlidingMenu.setOnClickListener(this);
		imgVideoHint.setOnClickListener(this);
		imgDelVideo.setOnClickListener(this);
		btnModifyGoods.setOnClickListener(this);
		btnDelGoods.setOnClickListener(this);
		imgFengMian.setOnClickListener(this);

		Configure.init(this);
		// The video preview is 3/5 of the screen width and half that high; for example, a 1080 px
		// screen gives 648 x 324.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Configure.screenWidth * 3 / 5,Configure.screenWidth * 3 / 5 / 2);
		params.rightMargin = res.getDimensionPixelOffset(R.dimen.item_spacing10);
		params.topMargin = res.getDimensionPixelOffset(R.dimen.item_spacing10);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imgVideoHint.setLayoutParams(params);

		// Both popups get the same option array. Their fifth argument is the eventType that
		// popCallback branches on.
		final String[] sth = res.getStringArray(R.array.arr_select_pricing_strategy);
		lsj_pop = new SelectFreightPop(context, new popCallback(), 3, 16, 1, sth);
		tvHzj.setOnClickListener(this);
		hzj_pop = new SelectFreightPop(context,new popCallback(), 3, 16, 2, sth);
		// 设置右滑宽度
		int w = Configure.screenWidth / 9 * 7;
		// The drawer width is screenWidth / 9 * 7 in integer arithmetic; for example, 1080 gives
		// 120 * 7 = 840 px.
		RelativeLayout.LayoutParams right_params = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.MATCH_PARENT);
		rel_sild.setLayoutParams(right_params);

		sildAdp = new CategoryAdp(this);
		lv_main_select.setAdapter(sildAdp);
		mHttpClient = new LyHttpManager();
		ckSelectOnOff
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
						if (isChecked) {
							isOffline = 1;
						} else {
							isOffline = 0;
						}
					}
				});
		// Keeps rmb at the front of the text. "12" becomes rmb+"12", and "12"+rmb is rebuilt as
		// rmb+"12". The setText inside the callback re-enters it, but the new text starts with
		// rmb, so the recursion ends there. Text that begins with the negotiable label is left
		// alone.
		etHzjMoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (s != null) {
					String str = s.toString();
					if (!Tools.isNull(str)) {
						String negotiable = res
								.getString(R.string.text_negotiable);
						// 价格为面议时不替换
						if (str.indexOf(negotiable) != 0) {
							if (str.indexOf(rmb) == -1) {
								str = rmb + str;
								etHzjMoney.setText(str);
								etHzjMoney.setSelection(str.length());
							} else if (str.indexOf(rmb) != 0) {
								str = str.replace(rmb,"");
								str = rmb + str;
								etHzjMoney.setText(str);
								etHzjMoney.setSelection(str.length());
							}
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Same prefix rule as the cooperation field, but with no negotiable exemption.
		etLsjMoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (s != null) {
					String str = s.toString();
					if (!Tools.isNull(str)) {
						if (str.indexOf(rmb) == -1) {
							str = rmb + str;
							etLsjMoney.setText(str);
							etLsjMoney.setSelection(str.length());
						} else if (str.indexOf(rmb) != 0) {
							str = str.replace(rmb, "");
							str = rmb + str;
							etLsjMoney.setText(str);
							etLsjMoney.setSelection(str.length());
						}

					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Titles longer than Constant.GOODS_TITLE_LENGTH are cut to that length with a toast. The
		// setText re-enters the watcher at the limit, so no further truncation happens.
		etTitle.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (s != null) {
					String str = s.toString();
					if (!Tools.isNull(str)) {
						int length = str.length();
						if (length > Constant.GOODS_TITLE_LENGTH) {
							MyApp.getInstance().ShowToast(R.string.text_title_error);
							str = str.substring(0,Constant.GOODS_TITLE_LENGTH);
							etTitle.setText(str);
							etTitle.setSelection(str.length());
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// The Session is cleared right after it is read, so a later opening of this screen without
		// a new item starts in create mode.
		Session session = Session.getSession();
		linLoadding.setVisibility(View.VISIBLE);
		goodsBean = (GoodsBean) session.get("goodsInfo");
		session.cleanUpSession();
		if(goodsBean!= null){
			upDataUi(goodsBean);
			linModifyGoods.setVisibility(View.VISIBLE);
			setTitle(res.getString(R.string.text_edit_goods));
		}else {
			setTitle(res.getString(R.string.text_upload_goods));
			linModifyGoods.setVisibility(View.GONE);
		}

		// This runs after goodsBean is set, because its success callback calls setStyle, which
		// needs goodsBean to map the stored ids to names.
		getCatsTree();
		// upLoadService is set only once the bind completes, which is asynchronous. The bind made
		// here is paired with unbindService in onDestroy.
		serviceConnection = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName name) {

			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				if (service != null) {
					upLoadService = ((UpLoadService.MyBinder) service)
							.getService();
				}
			}
		};
		bindService(new Intent(this, UpLoadService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Only type 22 is handled. The drawer is toggled, and each non-empty id has "-2" removed
	 * before it is stored; for example, "15-2" becomes "15". The names come from the event's
	 * CatChildInfo.
	 */
	public void onEventMainThread(SelectBtnEvent selectBtnEvent) {
		if (selectBtnEvent.getType() == 22) {
			if (relSlidingMenu.isShown()) {
				sildingMenuToogle(false);
			} else {
				sildingMenuToogle(true);
			}
			if (!Tools.isNull(selectBtnEvent.getCatId())) {
				catId = selectBtnEvent.getCatId().replace("-2", "");
				if (selectBtnEvent.getCatChildInfo() != null) {
					tvStyle2.setText(selectBtnEvent.getCatChildInfo().catName);
				}
			}
			if (!Tools.isNull(selectBtnEvent.getClassId())) {
				classId = selectBtnEvent.getClassId().replace("-2", "");
				if (selectBtnEvent.getCatChildInfo() != null) {
					tvIdioplasm2.setText(selectBtnEvent.getCatChildInfo().className);
				}
			}
		}
	}

	/***
	 * 获取分类树
	 */
	private void getCatsTree() {
		// Fetches both category trees. On code 1 it caches them in MyApp, shows catTree in the
		// drawer and resolves the edited item's names. On error it only hides the loading view.
		linLoadding.setVisibility(View.VISIBLE);
		LyHttpManager.MyResultCallback<LYResultBean<CatsClassPrice<CatArrData<CatChildInfo>>>> myResultCallback = new LyHttpManager.MyResultCallback<LYResultBean<CatsClassPrice<CatArrData<CatChildInfo>>>>() {
			@Override
			public void onError(String request, Exception e) {
				Log.e("TAG", "onError , e = " + e.getMessage());
				linLoadding.setVisibility(View.GONE);
			}

			@Override
			public void onResponse(LYResultBean<CatsClassPrice<CatArrData<CatChildInfo>>> response) {
				Log.e("TAG", "onResponse , user = " + response);
				linLoadding.setVisibility(View.GONE);
				if (response.code == 1) {
					catsClassPrice = response.data;
					MyApp.getInstance().setCatsClassPrice(catsClassPrice);
					if (sildAdp != null) {
						sildAdp.setData(catsClassPrice,"catTree");
					}
					// 设置风格
					setStyle();
				}
			}
		};
		mHttpClient.startQueue("http://jade-shop.example/index.php/Api/Index/catsClassPrice", myResultCallback);
	}

	/***
	 * 设置风格
	 */
	private void setStyle() {
		// Resolves the edited item's stored ids to names. In catTree it finds the level-1 node
		// equal to goodsCatId1, then the child equal to goodsCatId2; classTree is searched the
		// same way with the class ids.
		if (goodsBean != null) {
			if (goodsBean != null) {
				if (catsClassPrice != null) {
					for (CatArrData<CatChildInfo> catArrData : catsClassPrice.catTree) {
						if (!Tools.isNull(goodsBean.goodsCatId1)) {
							if (goodsBean.goodsCatId1.equals(catArrData.catId)) {
								for (CatChildInfo catChildInfo : catArrData.child) {
									if (!Tools.isNull(goodsBean.goodsCatId2)) {
										if (goodsBean.goodsCatId2
												.equals(catChildInfo.catId)) {
											tvStyle2.setText(catChildInfo.catName);
											break;
										}
									}
								}
							}
						}
					}

					for (CatArrData<CatChildInfo> catArrData : catsClassPrice.classTree) {
						if (!Tools.isNull(goodsBean.goodsClassId1)) {
							if (goodsBean.goodsClassId1.equals(catArrData.classId)) {
								for (CatChildInfo catChildInfo : catArrData.child) {
									if (!Tools.isNull(goodsBean.goodsClassId2)) {
										if (goodsBean.goodsClassId2
												.equals(catChildInfo.classId)) {
											tvIdioplasm2
													.setText(catChildInfo.className);
											break;
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/***
	 * 控制滑动菜单
	 *
	 * @param isShow
	 */
	private void sildingMenuToogle(boolean isShow) {
		// Opening the drawer reloads the tree chosen by style, so the trait and style buttons can
		// share one list. Before getCatsTree succeeds, only the heading changes.
		if (isShow) {
			relSlidingMenu.setVisibility(View.VISIBLE);
			if (style) {
				if (catsClassPrice != null) {
					sildAdp.setData(catsClassPrice, "catTree");
				}
				tvKs.setText(res.getString(R.string.text_style2));
			} else {
				if (catsClassPrice != null) {
					sildAdp.setData(catsClassPrice,"classTree");
				}
				tvKs.setText(res.getString(R.string.text_idioplasm2));
			}
		} else {
			relSlidingMenu.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_editor:// 上传商品
			// A cover is required. The flag is already true while the cover upload is still
			// running, so fmImg may still be null when saveData runs.
			if (hasFengMian) {
				postGoodsData();
			} else {
				MyApp.getInstance().ShowToast("请先上传封面图片");
			}
			break;
		// Confirmation of the shared dialog, routed by isDel as set by the delete or status
		// button.
		case R.id.btn_sure:
			if (isDel) {
				delGoods();
			} else {
				modifyStatus();
			}
			break;
		case R.id.img_video_hint:
			// The tag is always an Integer here, because init, upDataUi and every video state
			// change set it to 0 or 1.
			if ((int)imgVideoHint.getTag() == 0) {
				startVideoCaptureActivity();
			} else if ((int)imgVideoHint.getTag() == 1) {
				Tools.playVideo(this, videoPathForSDCard);
			}
			break;
		case R.id.img_delete_video:
			// A server video is deleted on the server first, and the UI resets only on success. A
			// local recording is just dropped.
			if (!Tools.isNull(videoPath)) {
				delVideo();
			} else {
				videoPath = "";
				videoPathForSDCard = "";
				imgVideoHint.setImageResource(R.drawable.img_video_hint);
				imgVideoHint.setTag(0);
				imgVideoHint.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imgDelVideo.setVisibility(View.GONE);
			}
			break;
		case R.id.img_fengmian:
			// 选择封面图片
			Intent intent = new Intent(this, MultiImageSelectorFengMianActivity.class);
			startActivityForResult(intent,10001);
			break;
		case R.id.tv_idioplasm:// 特质
			style = false;
			sildingMenuToogle(true);
			break;
		case R.id.tv_style:// 风格
			style = true;
			sildingMenuToogle(true);
			break;
		case R.id.btn_modify_goods: // 上下架商品
			// The prompt text follows the target state: 1 asks to put the item on sale, anything
			// else asks to take it off.
			if (goodsStatus == 1) {
				mInfoDialog.setMsg(res.getString(R.string.modify_goods_status_sale_hint));
			} else {
				mInfoDialog.setMsg(res.getString(R.string.modify_goods_status_saled_hint));
			}
			mInfoDialog.show();
			isDel = false;
			break;
		case R.id.btn_del_goods:// 删除商品
			isDel = true;
			mInfoDialog.setMsg(res.getString(R.string.del_goods_hint));
			mInfoDialog.show();
			break;
		case R.id.tv_hzj:// 合作价标记
			// The popup is sized to the label's current width before it is shown below it.
			hzj_pop.setPopWidth(tvHzj.getWidth());
			hzj_pop.showAsDropDown(tvHzj);
			break;
		case R.id.rel_SlidingMenu:
			sildingMenuToogle(false);
			break;
		default:
			break;
		}
	}

	/**
	 * 删除商品
	 */
	private void delGoods() {
		// Does nothing in create mode, when goodsId is empty. On code 1 it notifies listeners with
		// ShopEvent(true) and closes; a failure only hides the loading view.
		if (!Tools.isNull(goodsId)) {
			HashMap<String, String> map = new HashMap<>();
			map.put("token", MyApp.getInstance().getToken());
			map.put("goodsId", goodsId);
			linLoadding.setVisibility(View.VISIBLE);
			mHttpClient.startPostQueue(map, "http://jade-shop.example/index.php/Api/Shops/delGoods",new LyHttpManager.MyResultCallback<LYResultBean>() {
						@Override
						public void onError(String request, Exception e) {
							linLoadding.setVisibility(View.GONE);
						}

						@Override
						public void onResponse(LYResultBean response) {
							linLoadding.setVisibility(View.GONE);
							if (response.code == 1) {
								MyApp.getInstance().ShowToast(
										R.string.text_del_success);
								EventBus.getDefault().post(new ShopEvent(true));
								finish();
							}
						}
					});
		}
	}

	/**
	 * 上下架商品
	 */
	private void modifyStatus() {
		// Sends goodsStatus, the target state, and like delGoods it closes the screen on success.
		if (!Tools.isNull(goodsId)) {
			HashMap<String, String> map = new HashMap<>();
			map.put("token", MyApp.getInstance().getToken());
			map.put("goodsId", goodsId);
			map.put("status", goodsStatus + "");
			linLoadding.setVisibility(View.VISIBLE);
			mHttpClient.startPostQueue(map, "http://jade-shop.example/index.php/Api/Shops/setIsSelling",
					new LyHttpManager.MyResultCallback<LYResultBean>() {
						@Override
						public void onError(String request, Exception e) {
							linLoadding.setVisibility(View.GONE);
						}

						@Override
						public void onResponse(LYResultBean response) {
							linLoadding.setVisibility(View.GONE);
							if (response.code == 1) {
								MyApp.getInstance().ShowToast(
										R.string.text_edit_info_success);
								EventBus.getDefault().post(new ShopEvent(true));
								finish();
							}
						}
					});
		}
	}

	/**
	 * 上传商品信息
	 */
	private void postGoodsData() {
		// With pending local paths, only the first is uploaded; both upload callbacks then
		// dispatch MSG_WHAT_UPLOAD_GOODS, so saveData runs whether or not the upload succeeded.
		// With none, saveData runs at once.
		Message msg = new Message();
		if (picLocatPath.size() != 0) {
			msg.what = MSG_WHAT_UPLOAD_PIC;
			msg.obj = picLocatPath.get(0);
		} else {// 上传描述信息
			msg.what = MSG_WHAT_UPLOAD_GOODS;
		}
		myHandler.handleMessage(msg);
	}

	/**
	 * 删除视频
	 */
	private void delVideo() {
		// Needs a goodsId. On code 1 it clears both video paths and returns the preview to its
		// empty state, tag 0. Otherwise it shows the server message.
		if (!Tools.isNull(goodsId)) {
			HashMap<String, String> map = new HashMap<>();
			map.put("token", MyApp.getInstance().getToken());
			map.put("goodsId", goodsId);
			linLoadding.setVisibility(View.VISIBLE);
			mHttpClient.startPostQueue(map, "http://jade-shop.example/index.php/api/goods/delVedio",
					new LyHttpManager.MyResultCallback<LYResultBean>() {
						@Override
						public void onError(String request, Exception e) {
							linLoadding.setVisibility(View.GONE);
						}

						@Override
						public void onResponse(LYResultBean response) {
							linLoadding.setVisibility(View.GONE);
							if (response.code == 1) {
								videoPath = "";
								videoPathForSDCard = "";
								imgVideoHint.setImageResource(R.drawable.img_video_hint);
								imgVideoHint.setTag(0);
								imgVideoHint.setScaleType(ImageView.ScaleType.FIT_CENTER);
								imgDelVideo.setVisibility(View.GONE);
							} else {
								MyApp.getInstance().ShowToast(response.info);
							}
						}
					});
		}
	}

	/**
	 * 删除图片信息
	 */
	private void delImage(final String picId, final int position) {
		// Deletes a server photo by id. On success it removes the map entry and the list entry at
		// position, which must still point to the same photo when the response arrives.
		HashMap<String, String> map = new HashMap<>();
		map.put("token", MyApp.getInstance().getToken());
		map.put("id", picId);
		linLoadding.setVisibility(View.VISIBLE);
		mHttpClient.startPostQueue(map, "http://jade-shop.example/index.php/Api/Goods/delGoodsPic",
				new LyHttpManager.MyResultCallback<LYResultBean>() {
					@Override
					public void onError(String request, Exception e) {
						linLoadding.setVisibility(View.GONE);
					}

					@Override
					public void onResponse(LYResultBean response) {
						linLoadding.setVisibility(View.GONE);
						if (response.code == 1) {
							picDataHashMap.remove(picId);
							list.remove(position);
							adp.setData(list);
						} else {
							MyApp.getInstance().ShowToast(response.info);
						}
					}
				});
	}

	/**
	 * Starts the video capture activity
	 */
	private void startVideoCaptureActivity() {
		// An empty output file name is passed, and the recorded path comes back in the same extra
		// key. The result reaches onActivityResult's RESULT_OK branch.
		CaptureConfiguration config = createCaptureConfiguration();
		Intent intent = new Intent(this, VideoCaptureActivity.class);
		intent.putExtra("com.jmolsmobile.extracaptureconfiguration",
				config);
		intent.putExtra("com.jmolsmobile.extraoutputfilename", "");
		startActivityForResult(intent, 101);
	}

	private CaptureConfiguration createCaptureConfiguration() {
		// Recordings are limited to 480p at high quality, 10 seconds and 5 MB.
		PredefinedCaptureConfigurations.CaptureResolution resolution = PredefinedCaptureConfigurations.CaptureResolution.RES_480P;
		PredefinedCaptureConfigurations.CaptureQuality orientation = PredefinedCaptureConfigurations.CaptureQuality.HIGH;
		int maxLengthSeconds = 10;
		int maxFilesizeMB = 5;
		CaptureConfiguration config = new CaptureConfiguration(resolution,
				orientation, maxLengthSeconds, maxFilesizeMB);
		return config;
	}

	/**
	 * Helper method that retrieves a new thumbnail and updates the view
	 * visibilities.
	 */
	private void updateStatusAndThumbnail(String filename) {
		// A non-null frame switches the preview to "video present" (tag 1, crop, delete visible);
		// null resets it to the empty state.
		Bitmap thumbnail = getVideoThumbnail(filename);
		if (thumbnail != null) {
			imgVideoHint.setImageBitmap(thumbnail);
			imgVideoHint.setTag(1);
			imgVideoHint.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imgDelVideo.setVisibility(View.VISIBLE);
		} else {
			imgVideoHint.setImageResource(R.drawable.img_video_hint);
			imgVideoHint.setTag(0);
			imgVideoHint.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imgDelVideo.setVisibility(View.GONE);
		}
	}

	/**
	 * Helper method that retrieves a thumbnail of the given filename.
	 */
	private Bitmap getVideoThumbnail(String filename) {
		// createVideoThumbnail returns null when no frame can be read, and
		// updateStatusAndThumbnail treats that as "no video".
		if (filename == null) {
			return null;
		}
		return ThumbnailUtils.createVideoThumbnail(filename,
				MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
	}

	/**
	 * Grabs a frame from a possibly remote video on a new thread so the UI is not blocked. Any
	 * RuntimeException leaves bitmap null, and the preview is then cleared.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void createVideoThumbnail(final String url) {
		final int kind = MediaStore.Video.Thumbnails.MINI_KIND;
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						// The header-map overload is the one that takes a remote URL on API 14 and
						// later.
						retriever.setDataSource(url, new HashMap<String, String>());
					} else {
						retriever.setDataSource(url);
					}
					bitmap = retriever.getFrameAtTime();
				} catch (IllegalArgumentException e) {
				} catch (RuntimeException e) {
				} finally {
					try {
						// Release runs in finally so the retriever is freed even after a failed
						// read; errors from release itself are ignored.
						retriever.release();
					} catch (Exception ex) {
					}
				}
				if (kind == MediaStore.Video.Thumbnails.MICRO_KIND && bitmap != null) {
					bitmap = ThumbnailUtils.extractThumbnail(bitmap, Configure.screenWidth * 3 / 5, Configure.screenWidth * 3 / 5 / 2, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
				}
				final Bitmap finalBitmap = bitmap;
				// The view may only be touched on the UI thread, so the result is posted there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (finalBitmap != null) {
							imgVideoHint.setImageBitmap(finalBitmap);
						} else {
							imgVideoHint.setImageDrawable(null);
						}
					}
				});
			}
		};
		new Thread(runnable).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding and unregistering undo the bind in init and the register in onCreate.
		list.clear();
		unbindService(serviceConnection);
		EventBus.getDefault().unregister(this);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Photos from the picker (request 10086) are appended as local entries, with location 1
		// and photoUri, to both list and picLocatPath. The adapter is refreshed only while the
		// total stays at or below 12.
		if (requestCode == 10086 && data != null) {
			ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
			MyApp.getInstance().setPicLocationPath(pathList);
			if (pathList != null && pathList.size() > 0) {
				int intSize = pathList.size();
				for (int i = 0; i <= intSize - 1; i++) {
					String localStrPath = pathList.get(i);
					picLocatPath.add(localStrPath);
					GoodsBean.PicsEntity bean = new GoodsBean.PicsEntity();
					bean.photoUri = localStrPath;
					bean.location = 1;
					list.add(bean);
				}
			}
			if (list.size() <= 12) {
				adp.setData(list);
			}
		} else if (resultCode == RESULT_OK && data != null) {
			videoPath = "";
			videoPathForSDCard = data.getStringExtra("com.jmolsmobile.extraoutputfilename");
			updateStatusAndThumbnail(videoPathForSDCard);
		} else if (resultCode == 10001 && data != null){
			ArrayList<String> path = data.getStringArrayListExtra("select_result");
			MyApp.initImageLoader(context).displayImage("file://" + path.get(0), imgFengMian);
			hasFengMian = true;
			upLoadFmPic(path.get(0));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A non-empty id means a server photo, deleted remotely through delImage. Otherwise the local
	 * pick is removed by its photoUri from picLocatPath, and by position from list.
	 */
	DeleteItemCablck itemCablck = new DeleteItemCablck() {
		@Override
		public void delete(int position, String id) {
			MyApp.getLyLog().e("position -------- " + position);
			if (!Tools.isNull(id)) {
				delImage(id, position);
			} else {
				picLocatPath.remove(list.get(position).getPhotoUri());
				list.remove(position);
				adp.setData(list);
			}
		}
	};

	/**
	 * Maps message codes to steps: MSG_WHAT_UPLOAD_PIC uploads the path in obj, and
	 * MSG_WHAT_UPLOAD_GOODS runs saveData.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_WHAT_UPLOAD_PIC:
				upLoadPic((String) msg.obj);
				break;
			case MSG_WHAT_UPLOAD_GOODS:
				saveData();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Only the "add" cell, whose position equals list.size(), opens the picker. The remaining
		// capacity is passed on; for example, 5 photos allow 7 more.
		if (list == null || list.size() == 0 || list.size() == position) {
			Intent intent = new Intent(this, MultiImageSelectorActivity.class);
			if (list != null && list.size() > 0) {
				intent.putExtra("max_select_count", 12 - list.size());
			} else {
				intent.putExtra("max_select_count", 12);
			}
			startActivityForResult(intent, 10086);
		}
	}

	/**
	 * 上传图片，并接受返回值
	 * */
	private void upLoadPic(final String path) {
		// The image is compressed to the Constant sizes before upload. If the compressed file is
		// missing, the method returns before any request, so saveData is not reached for this
		// submission.
		Map<String, String> params = new HashMap<>();
		params.put("width", "550");
		params.put("height", "550");
		File picFile = Tools.compressPathToFileCustom(path, Constant.COMPRESS_IMG_WIDTH, Constant.COMPRESS_IMG_HEIGTH);
		if (!picFile.exists()) {
			MyApp.getInstance().ShowToast("文件不存在，请重新选择上传!");
			return;
		}
		linLoadding.setVisibility(View.VISIBLE);
		// On success the returned PicData is keyed by the local path. Both outcomes then continue
		// to saveData, and an error also shows a toast.
		mHttpClient.startPostFileQueue("http://jade-shop.example/index.php/Api/Public/uploadPic", params,new LyHttpManager.MyResultCallback<LYResultBean<PicData>>() {
			@Override
			public void onError(String result, Exception e) {
				Log.e("TAG", "onError , e = " + e.getMessage());
				linLoadding.setVisibility(View.GONE);
				Message msg = new Message();
				msg.what = MSG_WHAT_UPLOAD_GOODS;
				myHandler.handleMessage(msg);
				MyApp.getInstance().ShowToast(R.string.text_upload_pic_error);
			}

			@Override
			public void onResponse(LYResultBean<PicData> response) {
				Log.e("TAG", "onResponse , user = " + response.info);
				linLoadding.setVisibility(View.GONE);

				if (response.code == 1) {
					if (response.data != null) {
						picDataHashMap.put(path,response.data);
					}
				}
				Message msg = new Message();
				msg.what = MSG_WHAT_UPLOAD_GOODS;
				myHandler.handleMessage(msg);
			}
		}, new Pair<String, File>("pic", picFile));
	}

	/**
	 * 上传封面图片
	 */
	private void upLoadFmPic(final String path) {
		// Same compression and upload as upLoadPic, but the result only sets fmImg and nothing
		// else follows.
		Map<String, String> params = new HashMap<>();
		params.put("width", "550");
		params.put("height", "550");
		File picFile = Tools.compressPathToFileCustom(path, Constant.COMPRESS_IMG_WIDTH, Constant.COMPRESS_IMG_HEIGTH);
		if (!picFile.exists()) {
			MyApp.getInstance().ShowToast("文件不存在，请重新选择上传!");
			return;
		}
		linLoadding.setVisibility(View.VISIBLE);
		mHttpClient.startPostFileQueue("http://jade-shop.example/index.php/Api/Public/uploadPic", params,new LyHttpManager.MyResultCallback<LYResultBean<PicData>>() {
			@Override
			public void onError(String result, Exception e) {
				Log.e("TAG", "onError , e = " + e.getMessage());
				linLoadding.setVisibility(View.GONE);
				MyApp.getInstance().ShowToast(R.string.text_upload_pic_error);
			}

			@Override
			public void onResponse(LYResultBean<PicData> response) {
				Log.e("TAG", "onResponse , user = " + response.info);
				linLoadding.setVisibility(View.GONE);

				if (response.code == 1) {
					if (response.data != null) {
						fmImg = response.data;
					}
				}
			}
		}, new Pair<String, File>("pic", picFile));
	}

	/**
	 * 上传数据
	 */
	private void saveData() {
		// Validates the form and posts it to addGoods or editGoods. It stops at the first failed
		// check with a toast; a missing category also opens the drawer on the matching tree.
		String marketPrice = etLsjMoney.getText().toString();
		String shopPrice = etHzjMoney.getText().toString();
		String content = etGoodsInfo.getText().toString();
		String goodsName = etTitle.getText().toString();
		String goodsWeight = etMarkerSize2.getText().toString();
		String goodsStock = etRepertory.getText().toString();
		goodsSize = etSize.getText().toString();
		// The currency prefix must be removed before Double.valueOf can parse the price.
		if (marketPrice.indexOf(rmb) != -1) {
			marketPrice = marketPrice.replace(rmb, "");
		}
		if (shopPrice.indexOf(rmb) != -1) {
			shopPrice = shopPrice.replace(rmb, "");
		}
		// Retail must be non-zero and at most 1,000,000, and cooperation must be non-zero and at
		// most retail; for example, retail 800 with cooperation 900 is rejected. Text that does
		// not parse, such as an empty retail field, throws on the first parse and skips all
		// remaining price checks.
		try {
			if (Double.valueOf(marketPrice) != 0) {
				if(Double.valueOf(marketPrice) > (1000000)){
					MyApp.getInstance().ShowToast(R.string.text_market_price_is_100w);
					return;
				}
			} else {
				MyApp.getInstance().ShowToast(R.string.text_market_price_is_zoon);
				return;
			}
			if (Double.valueOf(shopPrice) != 0) {
				if (Double.valueOf(shopPrice) > Double.valueOf(marketPrice)) {
					MyApp.getInstance().ShowToast(R.string.text_price_error);
					return;
				}
			} else {
				MyApp.getInstance().ShowToast(R.string.text_shop_price_is_zoon);
				return;
			}
		} catch (NumberFormatException e) {
		}
		// 如果面议，重置隐藏零售价的信息
		if (linLsj.getVisibility() == View.GONE) {
			// A hidden retail row means a negotiable price, so any parsed text is replaced by "0".
			marketPrice = "0";
			shopPrice = "0";
		}
		// Blank, space-only or empty required fields are reported one at a time, in this order.
		if (Tools.isNull(goodsName)) {
			MyApp.getInstance().ShowToast(R.string.text_goods_name_error);
		} else if (Tools.isNull(goodsName.replace(" ", ""))) {
			MyApp.getInstance().ShowToast(R.string.text_goods_name_error);
		} else if (Tools.isNull(marketPrice)) {
			MyApp.getInstance().ShowToast(R.string.text_market_price_error);
		} else if (Tools.isNull(shopPrice)) {
			MyApp.getInstance().ShowToast(R.string.text_shop_price_error);
		} else if (Tools.isNull(goodsStock)) {
			MyApp.getInstance().ShowToast(R.string.text_goods_repertory_error);
		} else {
			try {
				// Zero stock is rejected, while stock that is not an integer passes through
				// unchecked.
				if (Integer.valueOf(goodsStock) == 0) {
					MyApp.getInstance().ShowToast(R.string.text_goods_stock_error);
					return;
				}
			} catch (NumberFormatException e) {
			}
			// Each missing category opens the drawer already set to the tree that fills it.
			if (Tools.isNull(catId)) {
				style = true;
				sildingMenuToogle(true);
				MyApp.getInstance().ShowToast(R.string.text_catid_error);
			} else if (Tools.isNull(classId)) {
				style = false;
				sildingMenuToogle(true);
				MyApp.getInstance().ShowToast(R.string.text_classid_error);
			} else {
				// "pics" is a JSON array of every PicData in the map: kept server photos plus
				// photos uploaded in this submission.
				StringBuffer pics = new StringBuffer();
				Gson gs = new Gson();
				List<PicData> listOreder = new ArrayList<>();
				for(Map.Entry<String,PicData> entry : picDataHashMap.entrySet()){
					listOreder.add(entry.getValue());
				}

				pics.append(gs.toJson(listOreder));
				HashMap<String, String> map = new HashMap<>();
				map.put("pics", pics.toString());
				map.put("content", content);
				map.put("goodsName", goodsName);
				map.put("marketPrice", marketPrice);
				map.put("shopPrice", shopPrice);
				map.put("goodsStock", goodsStock);
				map.put("goodsVedio", videoPath);
				map.put("catId", catId);
				if (fmImg != null) {
					map.put("thumb", gs.toJson(fmImg).toString());
				}
				map.put("classId", classId);
				map.put("goodsSize", goodsSize);
				map.put("goodsWeight", goodsWeight);
				map.put("isOffline", isOffline + "");
				map.put("token", MyApp.getInstance().getToken());

				// An existing goodsId switches the request to editGoods and adds that id;
				// otherwise a new item is created.
				String url = "http://jade-shop.example/index.php/Api/Goods/addGoods";
				if (!Tools.isNull(goodsId)) {
					url = "http://jade-shop.example/index.php/Api/Goods/editGoods";
					map.put("goodsId", goodsId);
				}
				linLoadding.setVisibility(View.VISIBLE);
				mHttpClient.startPostQueue(map, url,new LyHttpManager.MyResultCallback<LYResultBean<GoodsBean>>() {
					@Override
					public void onError(String result, Exception e) {
						MyApp.getLyLog().e("response ---------- " + e.toString());
						linLoadding.setVisibility(View.GONE);
						// On error the raw response body is parsed, and its info message is shown
						// when it parses.
						LYResultBean resultBean = LYParasJson.getResult(result);
						if (resultBean != null) {
							MyApp.getInstance().ShowToast(resultBean.info);
						}
					}

					@Override
					public void onResponse(LYResultBean<GoodsBean> response) {
						linLoadding.setVisibility(View.GONE);
						if (response != null && response.code == 1) {
							if (Tools.isNull(goodsId)) {
								MyApp.getInstance().ShowToast(R.string.text_upload_goods_succes);
							} else {
								MyApp.getInstance().ShowToast(R.string.text_edit_info_success);
							}
							// finish() only schedules the close, so the fields read below are
							// still valid while the event is built.
							finish();
							ShopEvent shopEvent = new ShopEvent(true);
							shopEvent.setGoodsId(response.data.goodsId);
							shopEvent.setGoodsPic(picLocatPath);
							Log.d("Tag", "" + picLocatPath.size());
							shopEvent.setUpLoad(true);
							// 仅本地录制的视频需要交给上传
							if(videoPathForSDCard.indexOf("http") < 0 ){
								shopEvent.setVideoPath(videoPathForSDCard);
							}
							EventBus.getDefault().post(shopEvent);
						} else {
							MyApp.getInstance().ShowToast(response.info);
						}
					}
				});
			}
		}
	}

	/**
	 * Handles both price popups. eventType 1 is retail and 2 is cooperation; position 1 means
	 * "enter a price" and 2 means negotiable.
	 */
	public class popCallback implements SelectFreightPop.popChilckIndexCallback {

		@Override
		public void chilckIndex(int position, int eventType) {
			if (eventType == 1) {// 零售价标记
				lsj_pop.dismiss();
				if (position == 1) {// 填写零售价
					etLsjMoney.setText("");
					etLsjMoney.setFocusable(true);
					etLsjMoney.setFocusableInTouchMode(true);
					etLsjMoney.setEnabled(true);
					etLsjMoney.requestFocus();
				} else if (position == 2) {// 面议
					etLsjMoney.setText(res.getString(R.string.text_negotiable));
					etLsjMoney.setFocusable(false);
					etLsjMoney.setFocusableInTouchMode(false);
					etLsjMoney.setEnabled(false);
				}
			} else if (eventType == 2) {// 合作价标记
				hzj_pop.dismiss();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				// Entering a cooperation price shows the retail row again and unlocks the field.
				// The label is then placed to the right of the field.
				if (position == 1) {// 填写合作价
					linLsj.setVisibility(View.VISIBLE);
					etHzjMoney.setText("");
					etHzjMoney.setFocusable(true);
					etHzjMoney.setFocusableInTouchMode(true);
					etHzjMoney.setEnabled(true);
					etHzjMoney.requestFocus();
					params.addRule(RelativeLayout.RIGHT_OF, R.id.et_hzj_money);
					params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
				} else if (position == 2) {// 面议
					// Negotiable hides the retail row; saveData reads that state and sends both
					// prices as "0".
					linLsj.setVisibility(View.GONE);
					etHzjMoney.setText(res.getString(R.string.text_negotiable));
					etHzjMoney.setFocusable(false);
					etHzjMoney.setFocusableInTouchMode(false);
					etHzjMoney.setEnabled(false);

					params.addRule(RelativeLayout.ALIGN_LEFT, R.id.et_hzj_money);
					params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				}
				// The label layout is replaced on every choice, so each branch builds its own
				// rules on a new params object.
				tvHzj.setLayoutParams(params);
			}
		}
	}

}
