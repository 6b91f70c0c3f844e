/*
 * Lets the user resell an existing goods item: onCreate binds the views and loads the parent goods
 * named by the goodsId extra, fills the form, then resolves category and class names from a tree
 * cached in MyApp. The user can edit the title, prices and description, add pictures through the
 * image picker, and record, play or delete one video. Saving runs as a chain: each newly picked
 * local picture is uploaded, the last picture callback moves on to uploading a newly captured
 * video if there is one, and only then saveData posts the form with the collected PicData as JSON.
 * picDataHashMap, picLocatPath, videoPath and videoPathForSDCard are the shared state that carries
 * results between these asynchronous steps.
 */
package com.nordezo.jadeurban.market.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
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
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.PicData;
import com.nordezo.jadeurban.bean.VideoBean;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.interfaces.DeleteItemCablck;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.my_store.adapter.UploadPhotoAdp;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.photos.activity.MultiImageSelectorActivity;
import com.nordezo.jadeurban.tools.Constant;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.MyGridView;
import com.nordezo.jadeurban.view.SelectFreightPop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 转卖商品页面
 *
 */
public class ResaleGoodsAty extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    //    =================================action start=================================
    @Bind(R.id.gv_goods)
    MyGridView gvGoods;                            //选择商品图片的gridView
    @Bind(R.id.et_title)
    EditText etTitle;
    /**
     * Filled by upDataUI with the rmb prefix in front of the price; saveData strips that prefix
     * again before sending.
     */
    @Bind(R.id.et_lsj_money)
    EditText etLsjMoney;                        //销售价
    @Bind(R.id.rel_lsj)
    LinearLayout relLsj;                                //点击弹出销售价滚动
    /**
     * Same rmb prefix handling as etLsjMoney; saveData refuses to save when this value parses
     * larger than the sale price.
     */
    @Bind(R.id.et_hzj_money)
    EditText etHzjMoney;                                //手工价
    @Bind(R.id.rel_hzj)
    LinearLayout relHzj;                                //选择加工费用
    @Bind(R.id.et_goods_content)
    EditText etGoodsContent;
    @Bind(R.id.tv_goodsSize)
    TextView tvGoodsSize;
    @Bind(R.id.tv_weight)
    TextView tvWeight;
    @Bind(R.id.tv_style)
    TextView tvStyle;
    @Bind(R.id.tv_idioplasm)
    TextView tvIdioplasm;
    /**
     * Its Integer tag is the video state read by onClick: 0 means no video, so a click starts
     * recording, and 1 means a video is present, so a click plays videoPathForSDCard.
     */
    @Bind(R.id.img_video_hint)
    ImageView imgVideoHint;                                        //视频提示
    @Bind(R.id.img_delete_video)
    ImageView imgDelVideo;                                       //删除视频按钮

    //=================================action end=================================
    private SelectFreightPop lsj_pop = null;                        //销售价
    /**
     * Built with mode 2, while lsj_pop is built with mode 1; popCallback tells the two popups
     * apart by that same number.
     */
    private SelectFreightPop hzj_pop = null;                        //手工费
    private Context context;
    /**
     * One Intent object is reused for the picker launch in onItemClick and the success launch in
     * saveData, so extras put for one launch are still present on the next.
     */
    private Intent intent;
    /**
     * Holds every picture shown in the grid, both those loaded from the server and local picks
     * marked with location 1; after loading it is the same list object as goodsBean.pics.
     */
    private ArrayList<GoodsBean.PicsEntity> list = new ArrayList<GoodsBean.PicsEntity>();
    private UploadPhotoAdp adp;
    LyHttpManager mHttpClient;
    /**
     * Read from the launching intent in onCreate, so it is null when the extra is missing;
     * delVideo checks it with Tools.isNull before use.
     */
    private String goodsId = "";                                            //商品ID
    private GoodsBean goodsBean;
    private CatsClassPrice<CatArrData<CatChildInfo>> catsClassPrice;//类别
    private String rmb = "";
    /**
     * Server-side video path; a non-empty value means the video is already stored on the server,
     * so postGoodsData skips the upload and delete goes through delVideo.
     */
    private String videoPath = "";                    //视频地址（返回地址）
    /**
     * Location used to play or upload the video: the server path with the shop URL in front of it
     * after loading, or the local output file after a new capture.
     */
    private String videoPathForSDCard = "";                                //视频路径（本机地址）
    /**
     * Pending picture uploads; each upload callback removes its own path, and the callback that
     * leaves the list empty starts the next step of the save chain.
     */
    private ArrayList<String> picLocatPath = new ArrayList<>();            //图片本地路径
    /**
     * Keyed by the server picture id for pictures that came with the goods, and by local path for
     * pictures uploaded on this screen; its values become the pics JSON in saveData.
     */
    HashMap<String, PicData> picDataHashMap = new HashMap<>();            //返回的图片路径列表

    //===================================listener======================================
    DeleteItemCablck itemCablck = new DeleteItemCablck() {
        @Override
        public void delete(int position, String id) {
            // The adapter reports the picture id and its position in list; the item leaves the
            // grid only after the server confirms the delete in delImage.
            delImage(id, position);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_resale_goods);
        ButterKnife.bind(this);
        setTitle(res.getString(R.string.text_resale));
        context = this;
        intent = new Intent();
        tv_editor.setVisibility(View.VISIBLE);
        tv_editor.setText(res.getString(R.string.save));
        rmb = res.getString(R.string.rmb);
        tv_editor.setOnClickListener(this);
        // The capacity of 12 matches the limit onItemClick uses to work out how many more pictures
        // the picker may return.
        adp = new UploadPhotoAdp(context, 12, itemCablck);
        gvGoods.setAdapter(adp);
        gvGoods.setOnItemClickListener(this);
        goodsId = getIntent().getStringExtra("goodsId");
        relLsj.setOnClickListener(this);
        String[] sth = res.getStringArray(R.array.arr_select_pricing_strategy);
        // The price strategy choices from sth appear in both popups; this one uses mode 1, which
        // popCallback routes to the sale price field.
        lsj_pop = new SelectFreightPop(context, new popCallback(), 3, 16, 1, sth);
        relHzj.setOnClickListener(this);
        // Start in the no-video state; upDataUI switches the tag to 1 if the loaded goods already
        // has a video.
        imgVideoHint.setTag(0);
        imgVideoHint.setScaleType(ImageView.ScaleType.FIT_CENTER); //居中展开
        imgDelVideo.setVisibility(View.GONE);
        imgVideoHint.setOnClickListener(this);
        imgDelVideo.setOnClickListener(this);
        // Must run before the layout params below and before any thumbnail scaling, since both
        // read Configure.screenWidth; for example a 1080 pixel screen gives a 648 by 324 button
        // through integer division.
        Configure.init(this);
        //视频按钮的宽为屏幕宽度的3/5 , 高为宽的一半
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Configure.screenWidth * 3 / 5, Configure.screenWidth * 3 / 5 / 2);
        params.rightMargin = res.getDimensionPixelOffset(R.dimen.item_spacing10);		//  大按钮右侧预留的间距
        params.topMargin = res.getDimensionPixelOffset(R.dimen.item_spacing10); 		//  大按钮上方预留的间距
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);			                    //使照片水平居中
        imgVideoHint.setLayoutParams(params);								//长按钮
        hzj_pop = new SelectFreightPop(context, new popCallback(), 3, 16, 2, sth);
        mHttpClient = new LyHttpManager();
        //监听输入框
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // 标题超出长度时提示并截断
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Calling setText here fires this watcher again, but the cut text is exactly the
                // limit long, so the second pass changes nothing; with a limit of 30, pasting 35
                // characters shows the toast, keeps the first 30 and puts the cursor at the end.
                if (s != null) {
                    String str = s.toString();
                    if (!Tools.isNull(str)) {
                        int length = str.length();
                        if (length > Constant.GOODS_TITLE_LENGTH) {
                            MyApp.getInstance().ShowToast(R.string.text_title_error);
                            str = str.substring(0, Constant.GOODS_TITLE_LENGTH);
                            etTitle.setText(str);
                            etTitle.setSelection(str.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Starts the load chain; category names can only be resolved after this request has set
        // goodsBean.
        getGoodsDetail();
    }

    /**
     * Fetches the parent goods; on code 1 it stores goodsBean, fills the form and only then asks
     * for the category tree, because setStyle needs goodsBean, while an error or any other code
     * just hides the loading view and leaves the form empty.
     */
    private void getGoodsDetail() {
        linLoadding.setVisibility(View.VISIBLE);
        mHttpClient.startQueue("http://shop.example/index.php/Api/Goods/getParentGoods&goodsId=" + goodsId,
                new LyHttpManager.MyResultCallback<LYResultBean<GoodsBean>>() {
                    @Override
                    public void onError(String result, Exception e) {
                        linLoadding.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(LYResultBean<GoodsBean> response) {
                        linLoadding.setVisibility(View.GONE);
                        if (response != null) {
                            if (response.code == 1) {
                                goodsBean = response.data;
                                upDataUI();
                                getCatsTree();
                            }
                        }
                    }
                });
    }

    /**
     * 获取商品类别
     */
    private void getCatsTree() {
        // The tree is kept in MyApp, so once any screen has fetched it this branch applies it at
        // once with no request.
        if (MyApp.getInstance().getCatsClassPrice() != null) {
            catsClassPrice = MyApp.getInstance().getCatsClassPrice();
            setStyle();
        } else {
            mHttpClient.startQueue("http://shop.example/index.php/Api/Index/catsClassPrice",
                    new LyHttpManager.MyResultCallback<LYResultBean<CatsClassPrice<CatArrData<CatChildInfo>>>>() {
                        @Override
                        public void onError(String result, Exception e) {
                            Log.e("TAG", "onError , e = " + e.getMessage());
                        }

                        @Override
                        public void onResponse(LYResultBean<CatsClassPrice<CatArrData<CatChildInfo>>> response) {
                            Log.e("TAG", "onResponse , user = " + response);
                            if (response.code == 1) {
                                catsClassPrice = response.data;
                                // Store the tree in MyApp so later visits take the cached branch
                                // above.
                                MyApp.getInstance().setCatsClassPrice(catsClassPrice);
                                setStyle();
                            }
                        }
                    });
        }
    }


    /**
     * 设置风格
     */
    private void setStyle() {
        // Needs both goodsBean and the tree; getCatsTree calls this only after goodsBean is set,
        // so neither TextView is touched when either is missing.
        if (goodsBean != null) {
            if (catsClassPrice != null) {
                String catName = "";
                String className = "";
                // Builds "parent-child" from the two levels: if goodsCatId1 matches a node named A
                // and goodsCatId2 matches its child named B, catName becomes "A-B"; a matching
                // parent with no matching child leaves just "A".
                for (CatArrData<CatChildInfo> catArrData : catsClassPrice.catTree) {
                    if (!Tools.isNull(goodsBean.goodsCatId1) && goodsBean.goodsCatId1.equals(catArrData.catId)) {
                        if (!Tools.isNull(catArrData.catName))
                            catName = catArrData.catName;
                        for (CatChildInfo catChildInfo : catArrData.child) {
                            if (!Tools.isNull(goodsBean.goodsCatId2) && goodsBean.goodsCatId2.equals(catChildInfo.catId)) {
                                if (!Tools.isNull(catChildInfo.catName))
                                    catName = catName + "-" + catChildInfo.catName;
                                break;
                            }
                        }
                    }
                }
                // Same two-level lookup as above, run on classTree with the class ids and class
                // names.
                for (CatArrData<CatChildInfo> catArrData : catsClassPrice.classTree) {
                    if (!Tools.isNull(goodsBean.goodsClassId1) && goodsBean.goodsClassId1.equals(catArrData.classId)) {
                        if (!Tools.isNull(catArrData.className))
                            className = catArrData.className;
                        for (CatChildInfo catChildInfo : catArrData.child) {
                            if (!Tools.isNull(goodsBean.goodsClassId2) && goodsBean.goodsClassId2.equals(catChildInfo.classId)) {
                                if (!Tools.isNull(catChildInfo.className))
                                    className = className + "-" + catChildInfo.className;
                                break;
                            }
                        }
                    }
                }
                // When nothing matches, the label shows only its fixed prefix, because className
                // stays empty.
                tvIdioplasm.setText(res.getString(R.string.text_idioplasm) + className);
                tvStyle.setText(res.getString(R.string.text_style) + catName);
            }
        }
    }

    /**
     * 刷新界面数据
     */
    private void upDataUI() {
        if (goodsBean != null) {
            //将返回值里面的照片 转换成 本地类型的照片  , 这样就可以代码统一管理了
            list = goodsBean.pics;
            adp.setData(list);
            // Server pictures are keyed by their id, which is the key delImage later removes, and
            // saveData sends them back unchanged unless they are deleted.
            for (GoodsBean.PicsEntity picsEntity : goodsBean.pics) {
                PicData picData = new PicData();
                picData.picPath = picsEntity.goodsImg;
                picData.id = picsEntity.id;
                picData.picThumbPath = picsEntity.goodsThumbs;
                picDataHashMap.put(picsEntity.id, picData);
            }
            // The rmb prefix is only for display; saveData removes it before parsing.
            etLsjMoney.setText(rmb + goodsBean.marketPrice);
            etHzjMoney.setText(rmb + goodsBean.shopPrice);
            etGoodsContent.setText(goodsBean.goodsContent);
            etTitle.setText(goodsBean.goodsName);
            // Size and weight rows are hidden when empty, so no label appears with a blank value.
            if (!Tools.isNull(goodsBean.goodsSize)) {
                tvGoodsSize.setText(res.getString(R.string.text_size) + goodsBean.goodsSize);
                tvGoodsSize.setVisibility(View.VISIBLE);
            } else {
                tvGoodsSize.setVisibility(View.GONE);
            }
            if (!Tools.isNull(goodsBean.goodsWeight)) {
                tvWeight.setText(res.getString(R.string.text_weight) + goodsBean.goodsWeight);
                tvWeight.setVisibility(View.VISIBLE);
            } else {
                tvWeight.setVisibility(View.GONE);
            }
            // Sets up the video button to match the loaded goods: empty means the recording state,
            // anything else means the stored video is shown and can be played or deleted.
            if (Tools.isNull(goodsBean.goodsVedio)) {
                imgVideoHint.setTag(0);
                imgVideoHint.setScaleType(ImageView.ScaleType.FIT_CENTER); //居中展开
                imgDelVideo.setVisibility(View.GONE);
            } else {
                videoPath = goodsBean.goodsVedio;
                // Playback and thumbnail work from this full URL, while videoPath keeps the
                // server-relative form that saveData sends back.
                videoPathForSDCard = "http://shop.example/" + goodsBean.goodsVedio;
                imgVideoHint.setTag(1);
                imgDelVideo.setVisibility(View.VISIBLE);
                imgVideoHint.setScaleType(ImageView.ScaleType.CENTER_CROP); //居中展开
                // Runs on a worker thread and sets the image later, because reading a frame from a
                // network URL can block.
                createVideoThumbnail(videoPathForSDCard);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Save, video record or play, video delete, and the two price popups all share this one
        // listener.
        switch (v.getId()) {
            case R.id.tv_editor:            //发布
                postGoodsData();
                break;
            case R.id.img_video_hint:
                // The tag set by upDataUI, updateStatusAndThumbnail or the delete paths decides
                // between recording and playing.
                if ((int) imgVideoHint.getTag() == 0) {
                    startVideoCaptureActivity();
                } else if ((int) imgVideoHint.getTag() == 1) {
                    Tools.playVideo(ResaleGoodsAty.this, videoPathForSDCard);
                }
                break;
            case R.id.img_delete_video:
                // A server-stored video is removed through the server and the view resets only on
                // success; a local capture that was never uploaded is simply forgotten here.
                if (!Tools.isNull(videoPath))
                    delVideo();
                else {
                    videoPath = "";
                    videoPathForSDCard = "";
                    imgVideoHint.setImageResource(R.drawable.img_video_hint);
                    imgVideoHint.setTag(0);
                    imgVideoHint.setScaleType(ImageView.ScaleType.FIT_CENTER); //居中展开
                    imgDelVideo.setVisibility(View.GONE);
                }
                break;

            case R.id.rel_lsj:              //销售价
                lsj_pop.Show(relLsj);
                break;
            case R.id.rel_hzj:              //加工费用
                hzj_pop.Show(relHzj);
                break;
        }
    }


    /**
     * The result comes back in onActivityResult through the RESULT_OK branch, which does not check
     * request code 101.
     */
    private void startVideoCaptureActivity() {
        CaptureConfiguration config = createCaptureConfiguration();
        Intent intent = new Intent(this, VideoCaptureActivity.class);
        intent.putExtra("com.jmolsmobile.extracaptureconfiguration", config);
        intent.putExtra("com.jmolsmobile.extraoutputfilename", "");
        startActivityForResult(intent, 101);
    }

    /**
     * 创建视频录制配置
     */
    private CaptureConfiguration createCaptureConfiguration() {
        PredefinedCaptureConfigurations.CaptureResolution resolution = PredefinedCaptureConfigurations.CaptureResolution.RES_480P;
        PredefinedCaptureConfigurations.CaptureQuality quality = PredefinedCaptureConfigurations.CaptureQuality.HIGH;
        CaptureConfiguration config = new CaptureConfiguration(resolution, quality, 10, 5);
        return config;
    }

    /**
     * Used after a local capture; if no thumbnail can be made, the button falls back to the
     * no-video state so a click records again.
     */
    private void updateStatusAndThumbnail(String filename) {
        Bitmap thumbnail = getVideoThumbnail(filename);
        if (thumbnail != null) {
            imgVideoHint.setImageBitmap(thumbnail);
            imgVideoHint.setTag(1);
            imgVideoHint.setScaleType(ImageView.ScaleType.CENTER_CROP); //居中展开
            imgDelVideo.setVisibility(View.VISIBLE);
        } else {
            imgVideoHint.setImageResource(R.drawable.img_video_hint);
            imgVideoHint.setTag(0);
            imgVideoHint.setScaleType(ImageView.ScaleType.FIT_CENTER); //居中展开
            imgDelVideo.setVisibility(View.GONE);
        }
    }

    /**
     * A null name, such as a capture result with no output extra, gives no thumbnail without
     * calling ThumbnailUtils.
     */
    private Bitmap getVideoThumbnail(String filename) {
        if (filename == null) return null;
        return ThumbnailUtils.createVideoThumbnail(filename, 2);
    }

    /**
     * 获取 本地或网络视频 缩略图
     * @param url 视频路径
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void createVideoThumbnail(final String url) {
        // Reads one frame with MediaMetadataRetriever on a new thread; any failure leaves bitmap
        // null, which clears the button image instead of crashing.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                int kind = MediaStore.Video.Thumbnails.MINI_KIND;
                try {
                    // The overload with a headers map is used from API 14, the level named in
                    // @TargetApi; an empty map adds no headers.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) { // 14
                        retriever.setDataSource(url, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(url);
                    }
                    bitmap = retriever.getFrameAtTime();
                } catch (IllegalArgumentException ex) {
                    // Assume this is a corrupt video file
                } catch (RuntimeException ex) {
                    // Assume this is a corrupt video file.
                } finally {

                    // Release sits in finally so the retriever is freed after a failed read too,
                    // and an error during release is ignored so the UI update below still runs.
                    try {
                        retriever.release();
                    } catch (Exception ex) {
                        // Ignore failures while cleaning up.
                    }
                }
                if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, Configure.screenWidth * 3 / 5, Configure.screenWidth * 3 / 5 / 2, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
                final Bitmap finalBitmap = bitmap;
                // The ImageView may only be changed on the UI thread, so the result is posted back
                // to it.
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
        // A plain thread with no handle kept, so it cannot be cancelled if the screen closes
        // first.
        new Thread(runnable).start();
    }

    /**
     * 删除视频
     */
    private void delVideo() {
        //删除数据库里的 视频地址
        if (!Tools.isNull(goodsId)) {
            // Runs only when goodsId is set; the local video fields and the button reset only when
            // the server answers code 1, otherwise its message is shown as a toast.
            HashMap<String, String> map = new HashMap<>();
            map.put("token", MyApp.getInstance().getToken());
            map.put("goodsId", goodsId);
            linLoadding.setVisibility(View.VISIBLE);
            mHttpClient.startPostQueue(map, "http://shop.example/index.php/api/goods/delVedio",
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
                                imgVideoHint.setScaleType(ImageView.ScaleType.FIT_CENTER); //居中展开
                                imgDelVideo.setVisibility(View.GONE);
                            } else {
                                MyApp.getInstance().ShowToast(response.info);
                            }
                        }
                    });
        }
    }

    /**
     * Handles choices from both price popups; pop_mode 1 is the sale price popup and 2 the
     * handmade price popup, matching the modes passed when they were built.
     */
    public class popCallback implements SelectFreightPop.popChilckIndexCallback {
        @Override
        public void chilckIndex(int position, int pop_mode) {
            if (pop_mode == 1) {
                lsj_pop.dismiss();
                // Position 1 makes the field editable, clears it and focuses it for typing;
                // position 2 fills in a fixed text and locks the field.
                if (position == 1) {
                    etLsjMoney.setText("");
                    etLsjMoney.setFocusable(true);
                    etLsjMoney.setFocusableInTouchMode(true);
                    etLsjMoney.requestFocus();
                } else if (position == 2) {
                    // The fixed text makes Double.valueOf throw in saveData; the exception is
                    // caught, so the price comparison is skipped and the text is sent as the
                    // price.
                    etLsjMoney.setText("面议");
                    etLsjMoney.setFocusable(false);
                    etLsjMoney.setFocusableInTouchMode(false);
                }
            } else if (pop_mode == 2) {
                hzj_pop.dismiss();
                if (position == 1) {
                    // The handmade price choice also shows or hides the sale price row: position 1
                    // shows it, position 2 hides it.
                    relLsj.setVisibility(View.VISIBLE);
                    etHzjMoney.setText("");
                    etHzjMoney.setFocusable(true);
                    etHzjMoney.setFocusableInTouchMode(true);
                    etHzjMoney.requestFocus();
                } else if (position == 2) {
                    relLsj.setVisibility(View.GONE);
                    etHzjMoney.setText("面议");
                    etHzjMoney.setFocusable(false);
                    etHzjMoney.setFocusableInTouchMode(false);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // list is goodsBean.pics, so this also empties the goods' own picture list.
        list.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker result, matched by request code 10086 from onItemClick; each non-empty path is
        // queued for upload and added to the grid.
        if (requestCode == 10086 && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
            if (pathList != null && pathList.size() > 0) {
                int intSize = pathList.size();
                for (int i = 0; i <= intSize - 1; i++) {
                    String localStrPath = pathList.get(i);
                    if (!Tools.isNull(localStrPath)) {
                        picLocatPath.add(localStrPath);
                        GoodsBean.PicsEntity bean = new GoodsBean.PicsEntity();
                        bean.photoUri = localStrPath;
                        // location 1 marks a local picture that has not been uploaded yet, as
                        // opposed to one loaded from the server.
                        bean.location = 1;
                        list.add(bean);
                    }
                }
            }
            // If the total would pass 12 the adapter is not refreshed, though the new entries stay
            // in list and picLocatPath.
            if (list.size() <= 12)
                adp.setData(list);
        } else if (resultCode == RESULT_OK && data != null) {
            // Any other request that returns RESULT_OK with data is taken as a video capture;
            // videoPath is cleared so postGoodsData uploads the new file instead of keeping an old
            // server path.
            videoPath = "";
            videoPathForSDCard = data.getStringExtra("com.jmolsmobile.extraoutputfilename");
            updateStatusAndThumbnail(videoPathForSDCard);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the cell at index list.size(), or any cell when the list is empty, opens the
        // picker; taps on existing pictures do nothing here.
        if (list == null || list.size() == 0 || list.size() == position) {
            intent.setClass(this, MultiImageSelectorActivity.class);
            if (list != null && list.size() > 0) {
                // The picker limit is what is left of 12, so with 5 pictures already shown the
                // user may pick 7 more.
                intent.putExtra("max_select_count", 12 - list.size());
            } else {
                intent.putExtra("max_select_count", 12);
            }
            startActivityForResult(intent, 10086);
        }
    }

    /**
     * 发布商品
     */
    private void postGoodsData() {
        // Each pending picture gets its own upload; the video upload and saveData run from the
        // last upload callback, not from here.
        if (picLocatPath != null && picLocatPath.size() > 0) {
            for (int i = 0; i < picLocatPath.size(); i++) {
                if (!Tools.isNull(picLocatPath.get(i)))
                    upLoadPic(picLocatPath.get(i));
            }
        } else {
            // With no pictures pending, a local capture still needs uploading, and in every other
            // case the form is saved right away.
            if (Tools.isNull(videoPath)) {
                if (!Tools.isNull(videoPathForSDCard))
                    upLoadVideo(videoPathForSDCard);
                else
                    saveData();
            } else {
                saveData();
            }
        }

    }

    /**
     * 上传图片
     */
    private void upLoadPic(final String path) {
        // The width and height parameters go with the file in the same request; the compressed
        // file is sent under the part name "pic".
        Map<String, String> params = new HashMap<String, String>();
        params.put("width", "450");
        params.put("height", "450");
        // Compresses the picked image within 1080 by 1920 before upload; if the result does not
        // exist, a toast is shown and nothing is sent.
        File picFile = Tools.compressPathToFileCustom(path, 1080, 1920);//压缩
        if (!picFile.exists()) {
            MyApp.getInstance().ShowToast("文件不存在，请重新选择上传!");
        } else {
            linLoadding.setVisibility(View.VISIBLE);
            mHttpClient.startPostFileQueue("http://shop.example/index.php/Api/Public/uploadPic",
                    params, new LyHttpManager.MyResultCallback<LYResultBean<PicData>>() {

                        @Override
                        public void onError(String result, Exception e) {
                            Log.e("TAG", "onError , e = " + e.getMessage());
                            linLoadding.setVisibility(View.GONE);
                            // A failed upload still removes its path, so the chain goes on and the
                            // goods is saved without that picture.
                            picLocatPath.remove(path);
                            if (picLocatPath.size() == 0)
                                if (Tools.isNull(videoPath)) {
                                    if (!Tools.isNull(videoPathForSDCard)) {
                                        upLoadVideo(videoPathForSDCard);
                                    } else {
                                        saveData();
                                    }
                                } else {
                                    saveData();
                                }
                        }

                        @Override
                        public void onResponse(LYResultBean<PicData> response) {
                            linLoadding.setVisibility(View.GONE);
                            picLocatPath.remove(path);
                            if (response.code == 1) {
                                if (response.data != null) {
                                    // Uploaded pictures are keyed by local path, so saveData sends
                                    // their server data along with the pictures loaded from the
                                    // server.
                                    picDataHashMap.put(path, response.data);
                                }
                            }
                            // Only the callback that empties picLocatPath goes on, so the video
                            // upload and saveData run once after all pictures are done.
                            if (picLocatPath.size() == 0) {
                                if (Tools.isNull(videoPath)) {
                                    if (!Tools.isNull(videoPathForSDCard)) {
                                        upLoadVideo(videoPathForSDCard);
                                    } else {
                                        saveData();
                                    }
                                } else {
                                    saveData();
                                }
                            }
                        }
                    }, new Pair<String, File>("pic", picFile)
            );
        }
    }

    /**
     * 上传视频并接收返回的视频地址
     */
    private void upLoadVideo(String path) {
        // Sends the local file under the part name "vedio"; a missing file shows a toast and stops
        // the chain without saving.
        Map<String, String> params = new HashMap<String, String>();
        params.put("width", "150");
        File videoFile = new File(path);
        if (!videoFile.exists()) {
            MyApp.getInstance().ShowToast("文件不存在，请修改文件路径");
        } else {
            linLoadding.setVisibility(View.VISIBLE);
            mHttpClient.startPostFileQueue("http://shop.example/index.php/Api/Public/uploadVedio",
                    params, new LyHttpManager.MyResultCallback<LYResultBean<VideoBean>>() {

                        @Override
                        public void onError(String result, Exception e) {
                            Log.e("TAG", "onError , e = " + e.getMessage());
                            linLoadding.setVisibility(View.GONE);
                            MyApp.getInstance().ShowToast(res.getString(R.string.text_video_upload_error));
                            // A failed video upload still saves the goods; videoPath stays empty,
                            // so it is saved without a video.
                            saveData();
                        }

                        @Override
                        public void onResponse(LYResultBean<VideoBean> response) {
                            linLoadding.setVisibility(View.GONE);
                            if (response.code == 1) {
                                if (response.data != null) {
                                    // The returned savePath becomes videoPath, the server-relative
                                    // form saveData sends as goodsVedio.
                                    videoPath = response.data.savePath;
                                }
                            }
                            saveData();
                        }
                    }, new Pair<String, File>("vedio", videoFile)
            );
        }
    }

    /**
     * 执行发布商品
     */
    private void saveData() {
        // Without loaded goods there is no parentId to send, so nothing is posted.
        if (goodsBean == null)
            return;
        String name = etTitle.getText().toString();
        String marketPrice = etLsjMoney.getText().toString();
        String content = etGoodsContent.getText().toString();
        // Removes the display prefix: with prefix P and a stored price of 88, the text "P88"
        // becomes "88".
        if (marketPrice.indexOf(rmb) != -1)
            marketPrice = marketPrice.replace(rmb, "");
        String shopPrice = etHzjMoney.getText().toString();
        if (shopPrice.indexOf(rmb) != -1)
            shopPrice = shopPrice.replace(rmb, "");
        if (Tools.isNull(name)) {
            MyApp.getInstance().ShowToast(R.string.text_goods_name_error);
        } else {
            try {
                // Example: handmade price "120" and sale price "100" gives 120 > 100, so a toast
                // is shown and nothing is saved; text that is not a number skips the check.
                double hzj = Double.valueOf(shopPrice);
                double lsj = Double.valueOf(marketPrice);
                if (hzj > lsj) {
                    MyApp.getInstance().ShowToast(R.string.text_price_error);
                    return;
                }
            } catch (NumberFormatException e) {
            }
            // Every value in picDataHashMap is sent as one JSON array; HashMap order is not
            // insertion order, so the picture order in the request is not guaranteed.
            StringBuffer pics = new StringBuffer();
            Gson gs = new Gson();
            List<PicData> listOreder = new ArrayList<>();
            Iterator<Map.Entry<String, PicData>> iterator = picDataHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, PicData> entry = iterator.next();
                listOreder.add(entry.getValue());
            }
            pics.append(gs.toJson(listOreder));

            HashMap<String, String> map = new HashMap<>();
            map.put("pics", pics.toString());
            map.put("content", content);
            // The later put with the edited title replaces this value, so the server receives what
            // is in etTitle.
            map.put("goodsName", goodsBean.goodsName);
            map.put("marketPrice", marketPrice);
            map.put("shopPrice", shopPrice);
            // Empty when the goods has no video or when a video upload failed.
            map.put("goodsVedio", videoPath);
            // The loaded goods' id is sent as the parent, so the server creates the resale item
            // from it.
            map.put("parentId", goodsBean.goodsId);
            map.put("goodsName", name);
            map.put("token", MyApp.getInstance().getToken());
            linLoadding.setVisibility(View.VISIBLE);
            mHttpClient.startPostQueue(map, "http://shop.example/index.php/Api/Goods/resaleGoods",
                    new LyHttpManager.MyResultCallback<LYResultBean<GoodsBean>>() {
                        @Override
                        public void onError(String result, Exception e) {
                            MyApp.getLyLog().e("response ---------- " + e.toString());
                            linLoadding.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResponse(LYResultBean<GoodsBean> response) {
                            linLoadding.setVisibility(View.GONE);
                            // On success the returned goods is passed to ShareSuccessAty and this
                            // screen closes; on any other code the server message is shown and the
                            // form stays as it was.
                            if (response.code == 1) {
                                intent.setClass(ResaleGoodsAty.this, ShareSuccessAty.class);
                                intent.putExtra("goodsInfo", response.data);
                                startActivity(intent);
                                finish();
                            } else {
                                MyApp.getInstance().ShowToast(response.info);
                            }
                        }
                    });
        }
    }

    /**
     * Deletes the picture on the server first; the map entry and the grid cell go away only after
     * code 1.
     */
    private void delImage(final String picId, final int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        map.put("id", picId);
        linLoadding.setVisibility(View.VISIBLE);
        mHttpClient.startPostQueue(map, "http://shop.example/index.php/Api/Goods/delGoodsPic",
                new LyHttpManager.MyResultCallback<LYResultBean>() {
                    @Override
                    public void onError(String request, Exception e) {
                        linLoadding.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(LYResultBean response) {
                        linLoadding.setVisibility(View.GONE);
                        if (response != null) {
                            if (response.code == 1) {
                                // Removal is by picture id in the map and by position in list, so
                                // both must point to the same picture when the adapter makes the
                                // call.
                                picDataHashMap.remove(picId);
                                list.remove(position);
                                adp.setData(list);
                            } else {
                                MyApp.getInstance().ShowToast(response.info);
                            }
                        }
                    }
                });
    }
}
