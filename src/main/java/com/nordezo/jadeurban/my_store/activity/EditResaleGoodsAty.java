/*
 * Loads one resale goods record from the server and lets the user edit it: title, two prices,
 * description, photo grid, cover image and an optional video, with Save and Delete actions. Setup
 * in init ends by fetching the goods detail; that response fills the form and then resolves the
 * category and class labels from a category tree cached on MyApp. Saving is a chain of
 * asynchronous calls: newly picked photos upload first, then a newly recorded video, and only then
 * saveData posts the edit. That chain is driven by the shared fields picLocatPath, videoPath,
 * videoPathForSDCard and picDataHashMap. The user can also delete the whole goods, single photos,
 * or the stored video, each through its own request that updates the UI on success.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nordezo.jadeurban.bean.FengMianEvent;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.PicData;
import com.nordezo.jadeurban.bean.SelectBtnEvent;
import com.nordezo.jadeurban.bean.VideoBean;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.dialog.DelectHintDialog;
import com.nordezo.jadeurban.interfaces.DeleteItemCablck;
import com.nordezo.jadeurban.market.activity.DetaileMarkerAty;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.my_store.adapter.UploadPhotoAdp;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.photos.activity.MultiImageSelectorActivity;
import com.nordezo.jadeurban.photos.activity.MultiImageSelectorFengMianActivity;
import com.nordezo.jadeurban.tools.Constant;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.MyGridView;
import com.nordezo.jadeurban.view.SelectFreightPop;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own view clicks and grid item clicks. It also acts as the confirm listener for
 * DelectHintDialog, which is why onClick has a btn_sure case.
 */
public class EditResaleGoodsAty extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{

	 @Bind(R.id.gv_goods)
	 MyGridView gvGoods;
	 @Bind(R.id.et_title)
	 EditText etTitle;
	 @Bind(R.id.et_lsj_money)
	 EditText etLsjMoney;
	 @Bind(R.id.rel_lsj)
	 LinearLayout relLsj;
	 @Bind(R.id.et_hzj_money)
	 EditText etHzjMoney;
	 @Bind(R.id.rel_hzj)
	 LinearLayout relHzj;
	 @Bind(R.id.et_goods_content)
	 EditText etGoodsContent;
	 @Bind(R.id.tv_goodsSize)
	 TextView tvGoodsSize;
	 @Bind(R.id.tv_weight)
	 TextView tvWeight;
	 @Bind(R.id.img_video_hint)
	 ImageView imgVideoHint;
	 @Bind(R.id.img_delete_video)
	 ImageView imgDelVideo;
	 @Bind(R.id.tv_style)
	 TextView tvStyle;
	 @Bind(R.id.tv_idioplasm)
	 TextView tvIdioplasm;
	 @Bind(R.id.btn_modify_goods)
	 Button btnModifyGoods;
	 @Bind(R.id.btn_del_goods)
	 Button btnDelGoods;
	 @Bind(R.id.lin_modify_goods)
	 LinearLayout linModifyGoods;
	 @Bind(R.id.img_fengmian)
	 ImageView imgFengMian;

	 private Context context;
	 LyHttpManager mHttpClient;
	 private Intent intent;
	 private DelectHintDialog mInfoDialog;
	 private SelectFreightPop lsj_pop = null;
	 private SelectFreightPop hzj_pop = null;
	 private UploadPhotoAdp adp;
	 /**
	  * Backs the photo grid. After the detail loads it is the same list object as goodsBean.pics.
	  * Server photos and newly picked local photos (photoUri set, location 1) live side by side,
	  * in grid order.
	  */
	 private ArrayList<GoodsBean.PicsEntity> list = new ArrayList<GoodsBean.PicsEntity>();
	 private GoodsBean goodsBean;       //商品bean
	 private String goodsId = "";       //货品Id
	 /**
	  * Currency prefix from resources. It is put in front of both prices for display and stripped
	  * again in saveData before the prices are sent.
	  */
	 private String rmb = "";
	 /**
	  * Server-side video path. An empty value with a non-empty videoPathForSDCard means a newly
	  * recorded local video that still has to be uploaded before saving.
	  */
	 private String videoPath = "";
	 /**
	  * Playable location of the video: the server URL for an existing video, or the local file
	  * path returned by the recorder.
	  */
	 private String videoPathForSDCard = "";


	 @Override
	 protected void onCreate(Bundle savedInstanceState)
	 {
		  super.onCreate(savedInstanceState);
		  setContentXml(R.layout.aty_resale_goods);
		  ButterKnife.bind(this);
		  // Paired with the unregister in onDestroy; the activity must stay registered only while
		  // it exists.
		  EventBus.getDefault().register(this);
		  init();
	 }

	 private void init()
	 {
		  setTitle(res.getString(R.string.text_edit_resale));
		  context = this;
		  intent = new Intent();
		  tv_editor.setVisibility(View.VISIBLE);
		  tv_editor.setText(res.getString(R.string.save));
		  rmb = res.getString(R.string.rmb);
		  tv_editor.setOnClickListener(this);
		  linModifyGoods.setVisibility(View.VISIBLE);
		  // 12 is the photo limit, and the same number is used in onItemClick and
		  // onActivityResult.
		  adp = new UploadPhotoAdp(context, 12, itemCablck);
		  gvGoods.setAdapter(adp);
		  gvGoods.setOnItemClickListener(this);
		  goodsId = getIntent().getStringExtra("goodsId");
		  relLsj.setOnClickListener(this);
		  String[] sth = res.getStringArray(R.array.arr_select_pricing_strategy);
		  // Mode 1 marks this popup as the retail price picker; popCallback uses the mode to tell
		  // the two popups apart.
		  lsj_pop = new SelectFreightPop(context, new popCallback(), 3, 16, 1, sth);
		  relHzj.setOnClickListener(this);
		  // The tag on imgVideoHint is the video state: 0 means no video, so a tap records one; 1
		  // means a video exists, so a tap plays it.
		  imgVideoHint.setTag(0);
		  imgVideoHint.setScaleType(ImageView.ScaleType.FIT_CENTER);
		  imgDelVideo.setVisibility(View.GONE);
		  imgVideoHint.setOnClickListener(this);
		  imgDelVideo.setOnClickListener(this);
		  btnDelGoods.setOnClickListener(this);
		  btnModifyGoods.setOnClickListener(this);
		  imgFengMian.setOnClickListener(this);
		  Configure.init(this);
		  // The video preview is three fifths of the screen width, with half that as its height;
		  // on a 1080 px screen that is 648 x 324.
		  RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Configure.screenWidth * 3 / 5, (Configure.screenWidth * 3 / 5) / 2);
		  params.rightMargin = res.getDimensionPixelOffset(R.dimen.item_spacing10);
		  params.topMargin = res.getDimensionPixelOffset(R.dimen.item_spacing10);
		  params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		  imgVideoHint.setLayoutParams(params);
		  // Mode 2 marks the wholesale price popup. Choosing its second option also hides the
		  // retail row.
		  hzj_pop = new SelectFreightPop(context, new popCallback(), 3, 16, 2, sth);
		  mHttpClient = new LyHttpManager();
		  etTitle.addTextChangedListener(new TextWatcher()
		  {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					 // Caps the title at Constant.GOODS_TITLE_LENGTH. setText fires this watcher
					 // again, but the text is then within the limit, so it does not loop. The
					 // cursor is moved to the end so typing continues after the cut.
					 if (s != null)
					 {
						  String str = s.toString();
						  if (!Tools.isNull(str))
						  {
								int length = str.length();
								if (length > Constant.GOODS_TITLE_LENGTH)
								{
									 MyApp.getInstance().ShowToast(R.string.text_title_error);
									 str = str.substring(0, Constant.GOODS_TITLE_LENGTH);
									 etTitle.setText(str);
									 etTitle.setSelection(str.length());
								}
						  }
					 }
				}

				@Override
				public void afterTextChanged(Editable s)
				{

				}
		  });
		  // Must run last, because its callback writes into the views and the adapter prepared
		  // above.
		  getGoodsDetail();
	 }

	 //获取货品的详情
	 private void getGoodsDetail()
	 {
		  linLoadding.setVisibility(View.VISIBLE);
		  mHttpClient.startQueue("http://jadeshop.example/index.php/Api/Goods/getParentGoods&goodsId=" + goodsId, new LyHttpManager.MyResultCallback<LYResultBean<GoodsBean>>()
		  {
				@Override
				public void onError(String result, Exception e)
				{
					 linLoadding.setVisibility(View.GONE);
				}

				@Override
				public void onResponse(LYResultBean<GoodsBean> response)
				{
					 linLoadding.setVisibility(View.GONE);
					 // On failure or a non-1 code the form stays empty and the category tree is
					 // not requested.
					 if (response != null && response.code == 1)
					 {
						  goodsBean = response.data;
						  upDataUI();
						  // Called only after goodsBean is set, because setStyle needs both the
						  // bean and the tree.
						  getCatsTree();
					 }
				}
		  });
	 }

	 private CatsClassPrice<CatArrData<CatChildInfo>> catsClassPrice;
	 private PicData fmImg;

	 /**
	  * Uses the tree cached on MyApp when present. Otherwise it fetches the tree once, caches it
	  * for later screens, and then labels the goods.
	  */
	 private void getCatsTree()
	 {
		  if (MyApp.getInstance().getCatsClassPrice() != null)
		  {
				catsClassPrice = MyApp.getInstance().getCatsClassPrice();
				setStyle();
		  } else
		  {

				mHttpClient.startQueue("http://jadeshop.example/index.php/Api/Index/catsClassPrice", new LyHttpManager.MyResultCallback<LYResultBean<CatsClassPrice<CatArrData<CatChildInfo>>>>()
				{
					 @Override
					 public void onError(String result, Exception e)
					 {
						  Log.e("TAG", "onError , e = " + e.getMessage());
					 }

					 @Override
					 public void onResponse(LYResultBean<CatsClassPrice<CatArrData<CatChildInfo>>> response)
					 {
						  Log.e("TAG", "onResponse , user = " + response);
						  if (response.code == 1)
						  {
								catsClassPrice = response.data;
								MyApp.getInstance().setCatsClassPrice(catsClassPrice);
								setStyle();
						  }
					 }
				});

		  }
	 }

	 /**
	  * Builds "parent-child" labels by matching the goods' level 1 and level 2 ids against the
	  * tree. For example, series A with child B gives "A-B". If no child matches, only "A" is
	  * shown; if nothing matches, only the resource prefix is shown.
	  */
	 private void setStyle()
	 {
		  if (goodsBean != null && catsClassPrice != null)
		  {
				String catName = "";
				String className = "";

				for (CatArrData<CatChildInfo> catArr : catsClassPrice.catTree) // 系列
				{
					 if (!Tools.isNull(goodsBean.goodsCatId1) && goodsBean.goodsCatId1.equals(catArr.catId))
					 {
						  if (!Tools.isNull(catArr.catName))
						  {
								catName = catArr.catName;
						  }

						  // The inner loop stops at the first child whose id matches goodsCatId2.
						  for (CatChildInfo data : catArr.child)
						  {
								if (!Tools.isNull(goodsBean.goodsCatId2) && goodsBean.goodsCatId2.equals(data.catId))
								{
									 if (!Tools.isNull(data.catName))
									 {
										  catName = catName + "-" + data.catName;
									 }

									 break;
								}
						  }
					 }

				}

				// The same two-level match, done for the class tree, using classId and className.
				for (CatArrData<CatChildInfo> classArr : catsClassPrice.classTree) // 特性
				{
					 if (!Tools.isNull(goodsBean.goodsClassId1) && goodsBean.goodsClassId1.equals(classArr.classId))
					 {
						  if (!Tools.isNull(classArr.className))
						  {
								className = classArr.className;
						  }
						  for (CatChildInfo data : classArr.child)
						  {
								if (!Tools.isNull(goodsBean.goodsClassId2) && goodsBean.goodsClassId2.equals(data.classId))
								{
									 if (!Tools.isNull(data.className))
									 {
										  className = className + "-" + data.className;
									 }
									 break;
								}
						  }
					 }
				}

				tvIdioplasm.setText(res.getString(R.string.text_idioplasm) + className);
				tvStyle.setText(res.getString(R.string.text_style) + catName);
		  }
	 }

	 /**
	  * Copies the loaded bean into the form. It also seeds picDataHashMap with every server photo,
	  * keyed by photo id, so saveData resends the existing photos along with any new ones.
	  */
	 private void upDataUI()
	 {
		  if (goodsBean != null)
		  {
				list = goodsBean.pics;
				adp.setData(list);

				for (GoodsBean.PicsEntity pic : goodsBean.pics)
				{
					 PicData data = new PicData();
					 data.picPath = pic.goodsImg;
					 data.id = pic.id;
					 data.picThumbPath = pic.goodsThumbs;
					 picDataHashMap.put(pic.id, data);
				}

				// Prices are shown with the currency prefix; saveData removes it before sending.
				etLsjMoney.setText(rmb + goodsBean.marketPrice);
				etHzjMoney.setText(rmb + goodsBean.shopPrice);
				etGoodsContent.setText(goodsBean.goodsContent);
				etTitle.setText(goodsBean.goodsName);
				if (!Tools.isNull(goodsBean.goodsSize))
				{
					 tvGoodsSize.setText(res.getString(R.string.text_size) + goodsBean.goodsSize);
					 tvGoodsSize.setVisibility(View.VISIBLE);
				} else
				{
					 tvGoodsSize.setVisibility(View.GONE);
				}
				if (!Tools.isNull(goodsBean.goodsWeight))
				{
					 tvWeight.setText(res.getString(R.string.text_weight) + goodsBean.goodsWeight);
					 tvWeight.setVisibility(View.VISIBLE);
				} else
				{
					 tvWeight.setVisibility(View.GONE);
				}
				MyApp.initImageLoader(this).displayImage("http://jadeshop.example/" + goodsBean.goodsThumbs, imgFengMian);
				// An empty goodsVedio leaves the record state. Otherwise it stores both the server
				// path and the full URL, marks the tag as 1 so a tap plays the video, and loads a
				// preview frame in the background.
				if (Tools.isNull(goodsBean.goodsVedio))
				{
					 imgVideoHint.setTag(0);
					 imgVideoHint.setScaleType(ImageView.ScaleType.FIT_CENTER);
					 imgDelVideo.setVisibility(View.GONE);
				} else
				{
					 videoPath = goodsBean.goodsVedio;
					 videoPathForSDCard = "http://jadeshop.example/" + goodsBean.goodsVedio;
					 imgVideoHint.setTag(1);
					 imgDelVideo.setVisibility(View.VISIBLE);
					 imgVideoHint.setScaleType(ImageView.ScaleType.CENTER_CROP);
					 createVideoThumbnail(videoPathForSDCard);
				}
		  }
	 }

	 /**
	  * Routes all clicks. The tv_editor Save button starts the upload-then-save chain in
	  * postGoodsData.
	  */
	 @Override
	 public void onClick(View v)
	 {
		  switch (v.getId())
		  {
				case R.id.tv_editor: //保存
					 postGoodsData();
					 break;
				// Confirm button of the delete dialog, which was created with this activity as its
				// listener.
				case R.id.btn_sure:
					 delGoods();
					 break;
				case R.id.img_video_hint: //视频
					 // The tag set by init, upDataUI, updateStatusAndThumbnail or delVideo chooses
					 // between recording and playback.
					 if ((Integer) imgVideoHint.getTag() == 0)
					 {
						  startVideoCaptureActivity();
					 } else if ((Integer) imgVideoHint.getTag() == 1)
					 {
						  Tools.playVideo(this, videoPathForSDCard);
					 }
					 break;
				case R.id.img_delete_video: //删除视频
					 // A stored server video has to be deleted on the server. A video that exists
					 // only locally is just forgotten, and the preview goes back to the record
					 // state.
					 if (!Tools.isNull(videoPath))
					 {
						  delVideo();
					 } else
					 {
						  videoPath = "";
						  videoPathForSDCard = "";
						  imgVideoHint.setImageResource(R.drawable.img_video_hint);
						  imgVideoHint.setTag(0);
						  imgVideoHint.setScaleType(ImageView.ScaleType.FIT_CENTER);
						  imgDelVideo.setVisibility(View.GONE);
					 }
					 break;
				case R.id.img_fengmian: //更换封面
				{
					 // Picks a new cover image. The result is shown and uploaded through
					 // upLoadFmPic.
					 Intent intent = new Intent(this, MultiImageSelectorFengMianActivity.class);
					 startActivityForResult(intent, 10001);
					 break;
				}
				case R.id.rel_lsj:
					 lsj_pop.Show(relLsj);
					 break;
				case R.id.rel_hzj:
					 hzj_pop.Show(relHzj);
					 break;
				case R.id.btn_modify_goods: //修改
					 intent.setClass(context, DetaileMarkerAty.class);
					 // Opens the detail screen of the source goods, using sourceId rather than
					 // this resale goodsId.
					 intent.putExtra("goodsId", goodsBean.sourceId);
					 startActivity(intent);
					 break;
				case R.id.btn_del_goods: //删除
					 // The dialog is built once and reused for later taps.
					 if (mInfoDialog == null)
					 {
						  mInfoDialog = new DelectHintDialog(this, this);
						  mInfoDialog.setMsg(res.getString(R.string.del_goods_hint));
					 }
					 mInfoDialog.show();
					 break;
				default:
					 break;
		  }
	 }

	 //删除货品
	 private void delGoods()
	 {
		  // Does nothing when no goodsId was passed in. On success the screen closes.
		  if (!Tools.isNull(goodsId))
		  {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("token", MyApp.getInstance().getToken());
				map.put("goodsId", goodsId);
				linLoadding.setVisibility(View.VISIBLE);
				mHttpClient.startPostQueue(map, "http://jadeshop.example/index.php/Api/Shops/delGoods", new LyHttpManager.MyResultCallback<LYResultBean>()
				{
					 @Override
					 public void onError(String request, Exception e)
					 {
						  linLoadding.setVisibility(View.GONE);
					 }

					 @Override
					 public void onResponse(LYResultBean response)
					 {
						  linLoadding.setVisibility(View.GONE);
						  if (response.code == 1)
						  {
								MyApp.getInstance().ShowToast(R.string.text_del_success);
								finish();
						  }
					 }
				});
		  }
	 }


	 /***
	  * 开启视频录制界面
	  */
	 private void startVideoCaptureActivity()
	 {
		  // Starts the recorder with the configuration below and an empty output filename. The
		  // result comes back in onActivityResult with the recorded path.
		  CaptureConfiguration config = createCaptureConfiguration();
		  Intent intent = new Intent(this, VideoCaptureActivity.class);
		  intent.putExtra("com.jmolsmobile.extracaptureconfiguration", config);
		  intent.putExtra("com.jmolsmobile.extraoutputfilename", "");
		  startActivityForResult(intent, 101);
	 }

	 public void playVideo()
	 {
		  if (!Tools.isNull(videoPathForSDCard))
		  {
				Intent videoIntent = new Intent(Intent.ACTION_VIEW);
				videoIntent.setDataAndType(Uri.parse(videoPathForSDCard), "video/*");
				try
				{
					 startActivity(videoIntent);
				} catch (ActivityNotFoundException e)
				{
				}
		  }
	 }

	 //  创建视频的属性对象
	 private CaptureConfiguration createCaptureConfiguration()
	 {
		  PredefinedCaptureConfigurations.CaptureResolution resolution = null;
		  PredefinedCaptureConfigurations.CaptureQuality quality = null;
		  resolution = PredefinedCaptureConfigurations.CaptureResolution.RES_480P;
		  quality = PredefinedCaptureConfigurations.CaptureQuality.HIGH;
		  CaptureConfiguration config = new CaptureConfiguration(resolution, quality, 10, 5);
		  return config;
	 }

	 /**
	  * @param filename 视频路径
	  */
	 private void updateStatusAndThumbnail(String filename)
	 {
		  // Sets up the preview for a freshly recorded local file. A null thumbnail means the file
		  // gave no frame, so the UI falls back to the record state with the tag at 0.
		  Bitmap thumbnail = getVideoThumbnail(filename);
		  if (thumbnail != null)
		  {
				imgVideoHint.setImageBitmap(thumbnail);
				imgVideoHint.setTag(1);
				imgVideoHint.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imgDelVideo.setVisibility(View.VISIBLE);
		  } else
		  {
				imgVideoHint.setImageResource(R.drawable.img_video_hint);
				imgVideoHint.setTag(0);
				imgVideoHint.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imgDelVideo.setVisibility(View.GONE);
		  }
	 }

	 private Bitmap getVideoThumbnail(String filename)
	 {
		  // Returns null for a null path instead of calling ThumbnailUtils.
		  return ((filename == null) ? null : ThumbnailUtils.createVideoThumbnail(filename, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND));
	 }

	 /**
	  * 获取视频缩略图
	  *
	  * @param url 视频地址
	  */
	 @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	 private void createVideoThumbnail(final String url)
	 {
		  // Fetches a frame from a possibly remote video on a worker thread, then hands the result
		  // to the UI thread. Any exception from the retriever leaves the bitmap null, which
		  // clears the preview.
		  Runnable runnable = new Runnable()
		  {
				@Override
				public void run()
				{
					 Bitmap bitmap = null;
					 MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					 int kind = MediaStore.Video.Thumbnails.MINI_KIND;
					 try
					 {
						  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
						  {
								// Passes an empty header map; the two-argument overload is what
								// accepts a network URL here.
								retriever.setDataSource(url, new HashMap<String, String>());
						  } else
						  {
								retriever.setDataSource(url);
						  }
						  // With no time argument, the retriever picks a representative frame on
						  // its own.
						  bitmap = retriever.getFrameAtTime();
					 } catch (IllegalArgumentException ex)
					 {
					 } catch (RuntimeException ex)
					 {
					 } finally
					 {
						  // The retriever is released even after a failure. Errors during release
						  // are ignored.
						  try
						  {
								retriever.release();
						  } catch (Exception ex)
						  {
						  }
					 }
					 if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null)
					 {
						  bitmap = ThumbnailUtils.extractThumbnail(bitmap, (Configure.screenWidth * 3 / 5), ((Configure.screenWidth * 3 / 5)) / 2, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
					 }
					 final Bitmap finalBitmap = bitmap;
					 // Views may only be touched on the main thread, so the bitmap is posted back
					 // there.
					 EditResaleGoodsAty.this.runOnUiThread(new Runnable()
					 {
						  @Override
						  public void run()
						  {
								if (finalBitmap != null)
								{
									 imgVideoHint.setImageBitmap(finalBitmap);
								} else
								{
									 imgVideoHint.setImageDrawable(null);
								}
						  }
					 });
				}
		  };
		  new Thread(runnable).start();
	 }

	 //删除视频
	 private void delVideo()
	 {
		  // Asks the server to drop the stored video of this goods. Only a code of 1 resets the
		  // local video state; any other code only shows the server message.
		  if (!Tools.isNull(goodsId))
		  {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("token", MyApp.getInstance().getToken());
				map.put("goodsId", goodsId);
				linLoadding.setVisibility(View.VISIBLE);
				mHttpClient.startPostQueue(map, "http://jadeshop.example/index.php/api/goods/delVedio", new LyHttpManager.MyResultCallback<LYResultBean>()
				{
					 @Override
					 public void onError(String request, Exception e)
					 {
						  linLoadding.setVisibility(View.GONE);
					 }

					 @Override
					 public void onResponse(LYResultBean response)
					 {
						  linLoadding.setVisibility(View.GONE);
						  MyApp.getInstance().ShowToast(response.info);
						  if (response.code == 1)
						  {
								videoPath = "";
								videoPathForSDCard = "";
								imgVideoHint.setImageResource(R.drawable.img_video_hint);
								imgVideoHint.setTag(0);
								imgVideoHint.setScaleType(ImageView.ScaleType.FIT_CENTER);
								imgDelVideo.setVisibility(View.GONE);
						  }
					 }
				});
		  }
	 }

	 @Override
	 protected void onDestroy()
	 {
		  // Unregistering before super.onDestroy keeps EventBus from holding this finished
		  // activity.
		  EventBus.getDefault().unregister(this);
		  super.onDestroy();
		  // Clears the shared grid list, which after loading is goodsBean.pics itself.
		  list.clear();
	 }


	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data)
	 {
		  // Photo picker result. Every non-empty path is added both to the grid and to
		  // picLocatPath, so postGoodsData knows to upload it.
		  if (requestCode == 10086 && data != null)
		  {
				ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
				if (pathList != null && pathList.size() > 0)
				{

					 int intSize = pathList.size();

					 for (int i = 0; i <= intSize - 1; i++)
					 {
						  String localStrPath = pathList.get(i);
						  if (!Tools.isNull(localStrPath))
						  {
								picLocatPath.add(localStrPath);
								GoodsBean.PicsEntity bean = new GoodsBean.PicsEntity();
								bean.photoUri = localStrPath;
								bean.location = 1;
								list.add(bean);
						  }

					 }
				}

				// The grid is refreshed only while the list holds 12 entries or fewer.
				if (list.size() <= 12)
				{
					 adp.setData(list);
				}

		  } else if (resultCode == RESULT_OK && data != null)
		  {
				// Received recorded video
				videoPath = "";

				// Recorder result: the local file path. videoPath was just emptied, so the next
				// save uploads this file.
				videoPathForSDCard = data.getStringExtra("com.jmolsmobile.extraoutputfilename");
				updateStatusAndThumbnail(videoPathForSDCard);
		  } else if (resultCode == 10001 && data != null)
		  {
				ArrayList<String> path = data.getStringArrayListExtra("select_result");
				// Shows the chosen cover from the local file at once, then uploads it; only the
				// upload result is sent in saveData.
				MyApp.initImageLoader(context).displayImage("file://" + path.get(0), imgFengMian);
				upLoadFmPic(path.get(0));
		  }
		  super.onActivityResult(requestCode, resultCode, data);
	 }

	 /**
	  * 照片删除的回调
	  */
	 DeleteItemCablck itemCablck = new DeleteItemCablck()
	 {
		  @Override
		  public void delete(int position, String picId)
		  {
				// A photo with a server id is deleted through delImage. A local photo is removed
				// from the grid and from the upload queue right away.
				if (!Tools.isNull(picId))
				{
					 delImage(picId, position);
				} else
				{
					 picLocatPath.remove(list.get(position).photoUri);
					 list.remove(position);
					 adp.setData(list);
				}
		  }
	 };

	 /**
	  * Photos to send on save. Server photos are keyed by their id; photos uploaded in this
	  * session are keyed by their local path. delImage removes entries by id.
	  */
	 HashMap<String, PicData> picDataHashMap = new HashMap<String, PicData>();

	 @Override
	 public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	 {
		  // Only an empty grid, or a tap on the cell at index list.size() (the one after the last
		  // photo), opens the picker.
		  if (list == null || list.size() == 0 || list.size() == position)
		  {
				intent.setClass(this, MultiImageSelectorActivity.class);
				if (list != null && list.size() > 0)
				{
					 // Offers only the free slots; with 5 photos, for example, the picker allows
					 // 12 - 5 = 7 more.
					 intent.putExtra("max_select_count", 12 - list.size());
				} else
				{
					 intent.putExtra("max_select_count", 12);
				}
				startActivityForResult(intent, 10086);
		  }
	 }

	 /**
	  * Local photo paths still waiting to upload. Each upload callback removes its own path, and
	  * the callback that empties the list moves on to the next step.
	  */
	 private ArrayList<String> picLocatPath = new ArrayList<String>();

	 /**
	  * First step of saving. With pending photos it starts every upload at once and leaves the
	  * next step to the last callback. Otherwise it uploads a new local video if there is one, or
	  * saves directly.
	  */
	 private void postGoodsData()
	 {

		  if (picLocatPath != null && picLocatPath.size() > 0)
		  {
				for (int i = 0; i < picLocatPath.size(); i++)
				{
					 if (!Tools.isNull(picLocatPath.get(i)))
					 {
						  upLoadPic(picLocatPath.get(i));
					 }
				}
		  } else if (Tools.isNull(videoPath))
		  {
				// An empty videoPath with a local path set means a recorded video that has not
				// been uploaded yet.
				if (!Tools.isNull(videoPathForSDCard))
				{
					 upLoadVideo(videoPathForSDCard);
				} else
				{
					 saveData();
				}

		  } else
		  {
				// The video is already on the server, so only the form data needs posting.
				saveData();
		  }
	 }

	 /**
	  * Compresses the picked image and uploads it. Success or failure, it removes the path from
	  * the queue, and the callback that empties the queue continues the chain with the same rule
	  * postGoodsData uses. A failed photo is left out of the save without any message.
	  */
	 private void upLoadPic(final String path)
	 {
		  Map<String, String> params = new HashMap<String, String>();
		  params.put("width", "450");
		  params.put("height", "450");
		  // The server is asked for a 450x450 size, while the local compression uses the Constant
		  // dimensions.
		  File picFile = Tools.compressPathToFileCustom(path, Constant.COMPRESS_IMG_WIDTH, Constant.COMPRESS_IMG_HEIGTH);
		  if (!picFile.exists())
		  {
				MyApp.getInstance().ShowToast("文件不存在，请重新选择上传!");
		  } else
		  {
				linLoadding.setVisibility(View.VISIBLE);
				mHttpClient.startPostFileQueue("http://jadeshop.example/index.php/Api/Public/uploadPic", params, new LyHttpManager.MyResultCallback<LYResultBean<PicData>>()
				{
					 @Override
					 public void onError(String result, Exception e)
					 {
						  Log.e("TAG", "onError , e = " + e.getMessage());
						  linLoadding.setVisibility(View.GONE);
						  picLocatPath.remove(path);
						  if (picLocatPath.size() == 0)
						  {
								if (Tools.isNull(videoPath))
								{
									 if (!Tools.isNull(videoPathForSDCard))
									 {
										  upLoadVideo(videoPathForSDCard);
									 } else
									 {
										  saveData();
									 }

								} else
								{
									 saveData();
								}
						  }

					 }

					 @Override
					 public void onResponse(LYResultBean<PicData> response)
					 {
						  Log.e("TAG", "onResponse , user = " + response.info);
						  linLoadding.setVisibility(View.GONE);
						  picLocatPath.remove(path);
						  if (response.code == 1 && response.data != null)
						  {
								// Keyed by local path, so saveData sends the new photo next to the
								// existing ones.
								picDataHashMap.put(path, response.data);
						  }

						  if (picLocatPath.size() == 0)
						  {
								if (Tools.isNull(videoPath))
								{
									 if (!Tools.isNull(videoPathForSDCard))
									 {
										  upLoadVideo(videoPathForSDCard);
									 } else
									 {
										  saveData();
									 }
								} else
								{
									 saveData();
								}
						  }

					 }
				}, new Pair<String, File>("pic", picFile));
		  }
	 }

	 /**
	  * Uploads the cover alone, outside the save chain. fmImg is set only on success, and saveData
	  * sends it as "thumb" only when it is set.
	  */
	 private void upLoadFmPic(final String path)
	 {
		  Map<String, String> params = new HashMap<String, String>();
		  params.put("width", "550");
		  params.put("height", "550");
		  File picFile = Tools.compressPathToFileCustom(path, Constant.COMPRESS_IMG_WIDTH, Constant.COMPRESS_IMG_HEIGTH);
		  if (!picFile.exists())
		  {
				MyApp.getInstance().ShowToast("文件不存在，请重新选择上传!");
		  } else
		  {
				linLoadding.setVisibility(View.VISIBLE);
				mHttpClient.startPostFileQueue("http://jadeshop.example/index.php/Api/Public/uploadPic", params, new LyHttpManager.MyResultCallback<LYResultBean<PicData>>()
				{
					 @Override
					 public void onError(String result, Exception e)
					 {
						  Log.e("TAG", "onError , e = " + e.getMessage());
						  linLoadding.setVisibility(View.GONE);
						  MyApp.getInstance().ShowToast(R.string.text_upload_pic_error);
					 }

					 @Override
					 public void onResponse(LYResultBean<PicData> response)
					 {
						  Log.e("TAG", "onResponse , user = " + response.info);
						  linLoadding.setVisibility(View.GONE);
						  if (response.code == 1 && response.data != null)
						  {
								fmImg = response.data;
						  }

					 }
				}, new Pair<String, File>("pic", picFile));
		  }


	 }

	 /**
	  * 上传商品视频
	  */
	 private void upLoadVideo(final String path)
	 {
		  // Uploads the recorded file. A missing file shows a message and stops the chain, so
		  // nothing is saved.
		  Map<String, String> params = new HashMap<String, String>();
		  params.put("width", "150");
		  File videoFile = new File(path);
		  if (!videoFile.exists())
		  {
				MyApp.getInstance().ShowToast("文件不存在，请修改文件路径");
		  } else
		  {
				linLoadding.setVisibility(View.VISIBLE);
				mHttpClient.startPostFileQueue("http://jadeshop.example/index.php/Api/Public/uploadVedio", params, new LyHttpManager.MyResultCallback<LYResultBean<VideoBean>>()
				{
					 @Override
					 public void onError(String result, Exception e)
					 {
						  Log.e("TAG", "onError , e = " + e.getMessage());
						  linLoadding.setVisibility(View.GONE);
						  // A failed upload still saves the other edits, with videoPath left
						  // empty.
						  MyApp.getInstance().ShowToast(res.getString(R.string.text_video_upload_error));
						  saveData();
					 }

					 @Override
					 public void onResponse(LYResultBean<VideoBean> response)
					 {
						  Log.e("TAG", "onResponse , user = " + response.info);
						  linLoadding.setVisibility(View.GONE);

						  if (response.code == 1 && response.data != null)
						  {
								// From here on, the server path stands in for the local file in
								// the goodsVedio field.
								videoPath = response.data.savePath;
								MyApp.getLyLog().e("error ------------- " + videoPath);
						  }
						  saveData();
					 }
				}, new Pair<String, File>("vedio", videoFile));
		  }

	 }

	 //提交
	 private void saveData()
	 {

		  // Last step: checks the form and posts the edit. An empty title stops with a message.
		  // Otherwise the photos from picDataHashMap go out as a JSON array, together with prices,
		  // content, video path, token and the cover when one was uploaded.
		  String name = etTitle.getText().toString();
		  String marketPrice = etLsjMoney.getText().toString();
		  String content = etGoodsContent.getText().toString();
		  // Strips the currency prefix so that "¥100", for example, is sent as "100".
		  if (marketPrice.indexOf(rmb) != -1)
		  {
				marketPrice = marketPrice.replace(rmb, "");
		  }
		  String shopPrice = etHzjMoney.getText().toString();
		  if (shopPrice.indexOf(rmb) != -1)
		  {
				shopPrice = shopPrice.replace(rmb, "");
		  }
		  if (Tools.isNull(name))
		  {
				MyApp.getInstance().ShowToast(R.string.text_goods_name_error);
		  } else
		  {
				// Blocks a wholesale price above the retail price. For example, retail 100 and
				// wholesale 120 shows a message and returns. If either value is not a number, such
				// as the fixed text the price popup writes, the check is skipped and the save goes
				// ahead.
				try
				{
					 if (Double.valueOf(shopPrice) > Double.valueOf(marketPrice))
					 {
						  MyApp.getInstance().ShowToast(R.string.text_price_error);
						  return;
					 }
				} catch (NumberFormatException e)
				{
				}

				StringBuffer pics = new StringBuffer();
				Gson gs = new Gson();
				List<PicData> listOreder = new ArrayList<PicData>();
				// The array follows HashMap iteration order, not the order of the grid.
				for (Map.Entry<String, PicData> entry : picDataHashMap.entrySet())
				{
					 listOreder.add(entry.getValue());
				}
				pics.append(gs.toJson(listOreder));

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("pics", pics.toString());
				map.put("content", content);
				map.put("goodsName", goodsBean.goodsName);
				map.put("marketPrice", marketPrice);
				map.put("shopPrice", shopPrice);
				// Empty when there is no video, or when the video upload failed.
				map.put("goodsVedio", videoPath);
				map.put("goodsId", goodsBean.goodsId);
				map.put("goodsName", name);
				map.put("token", MyApp.getInstance().getToken());
				if (fmImg != null)
				{
					 map.put("thumb", gs.toJson(fmImg).toString());
				}
				linLoadding.setVisibility(View.VISIBLE);
				mHttpClient.startPostQueue(map, "http://jadeshop.example/index.php/Api/Goods/editResale", new LyHttpManager.MyResultCallback<LYResultBean<GoodsBean>>()
				{
					 @Override
					 public void onError(String result, Exception e)
					 {
						  // On failure, the raw response is read as JSON to show its "info"
						  // message. A body that is not JSON shows nothing.
						  linLoadding.setVisibility(View.GONE);
						  JSONObject js = null;
						  try
						  {
								js = new JSONObject(result);
								MyApp.getInstance().ShowToast(js.optString("info"));
						  } catch (JSONException e1)
						  {
						  }
					 }

					 @Override
					 public void onResponse(LYResultBean<GoodsBean> response)
					 {
						  linLoadding.setVisibility(View.GONE);
						  if (response.code == 1)
						  {
								MyApp.getInstance().ShowToast(R.string.text_edit_info_success);
								// Tells other screens through EventBus that the goods changed, so
								// they can refresh.
								finish();
								FengMianEvent fengEvent = new FengMianEvent();
								fengEvent.setFengMian(true);
								EventBus.getDefault().post(fengEvent);
						  } else
						  {
								MyApp.getInstance().ShowToast(response.info);
						  }
					 }
				});
		  }

	 }

	 /**
	  * 删除照片
	  */
	 private void delImage(final String picId, final int position)
	 {
		  // Deletes one server photo by id. Only on success does it drop the photo from the save
		  // map and from the grid at the given position.
		  HashMap<String, String> map = new HashMap<String, String>();
		  map.put("token", MyApp.getInstance().getToken());
		  map.put("id", picId);
		  linLoadding.setVisibility(View.VISIBLE);
		  mHttpClient.startPostQueue(map, "http://jadeshop.example/index.php/Api/Goods/delGoodsPic", new LyHttpManager.MyResultCallback<LYResultBean>()
		  {
				@Override
				public void onError(String request, Exception e)
				{
					 linLoadding.setVisibility(View.GONE);
				}

				@Override
				public void onResponse(LYResultBean response)
				{
					 linLoadding.setVisibility(View.GONE);
					 MyApp.getInstance().ShowToast(response.info);

					 if (response != null && response.code == 1)
					 {
						  picDataHashMap.remove(picId);
						  list.remove(position);
						  adp.setData(list);
					 }
				}
		  });
	 }


	 /**
	  * Empty handler; it gives EventBus a subscriber method on this class so register in onCreate
	  * succeeds.
	  */
	 public void onEventMainThread(SelectBtnEvent event)
	 {
	 }


	 /**
	  * Receives choices from both price popups. pop_mode tells which popup it was, and position is
	  * the chosen option.
	  */
	 public class popCallback implements SelectFreightPop.popChilckIndexCallback
	 {

		  @Override
		  public void chilckIndex(int position, int pop_mode)
		  {
				if (pop_mode == 1)
				{
					 lsj_pop.dismiss();
					 if (position == 1)
					 {
						  // The first option clears the retail field and makes it editable and
						  // focused for typing a number.
						  etLsjMoney.setText("");
						  etLsjMoney.setFocusable(true);
						  etLsjMoney.setFocusableInTouchMode(true);
						  etLsjMoney.requestFocus();
					 } else if (position == 2) //面议
					 {
						  // The second option writes a fixed text into the field and locks it
						  // against focus; saveData then skips the price comparison.
						  etLsjMoney.setText("面议");
						  etLsjMoney.setFocusable(false);
						  etLsjMoney.setFocusableInTouchMode(false);
					 }
				} else if (pop_mode == 2)
				{
					 hzj_pop.dismiss();
					 if (position == 1)
					 {
						  relLsj.setVisibility(View.VISIBLE);
						  etHzjMoney.setText("");
						  etHzjMoney.setFocusable(true);
						  etHzjMoney.setFocusableInTouchMode(true);
						  etHzjMoney.requestFocus();
					 } else if (position == 2) //面议
					 {
						  // Choosing the fixed text for the wholesale price also hides the whole
						  // retail row.
						  relLsj.setVisibility(View.GONE);
						  etHzjMoney.setText("面议");
						  etHzjMoney.setFocusable(false);
						  etHzjMoney.setFocusableInTouchMode(false);
					 }
				}

		  }
	 }

}
