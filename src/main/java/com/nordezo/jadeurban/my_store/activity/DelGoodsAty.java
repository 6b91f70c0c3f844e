/*
 * Shows an existing store item in locked fields and lets the user delete it. onCreate sets the
 * layout, binds views and calls init, which takes a GoodsBean from the Session, fills the form
 * through upDataUi, and requests the category and class tree; a successful response feeds setStyle
 * to name the item's second-level choices. The delete button only opens a DelectHintDialog; the
 * btn_sure click in onClick runs delGoods, which posts the token and goodsId and, on code 1, posts
 * a ShopEvent and finishes. The Tag on imgVideoHint decides whether tapping it records (0) or
 * plays (1) a video.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore.Video.Thumbnails;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jmolsmobile.landscapevideocapture.VideoCaptureActivity;
import com.jmolsmobile.landscapevideocapture.configuration.CaptureConfiguration;
import com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations;
import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.CatArrData;
import com.nordezo.jadeurban.bean.CatChildInfo;
import com.nordezo.jadeurban.bean.CatsClassPrice;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.ShopEvent;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.dialog.DelectHintDialog;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.my_store.adapter.PhotoAdp;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Session;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class DelGoodsAty extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.gv_goods)
    MyGridView gvGoods;
    /**
     * Created in init before any data arrives, then given the item's pictures in upDataUi.
     */
    private PhotoAdp adp;
    @Bind(R.id.et_lsj_money)
    EditText etLsjMoney;
    @Bind(R.id.lin_lsj)
    RelativeLayout linLsj;
    @Bind(R.id.et_hzj_money)
    EditText etHzjMoney;
    @Bind(R.id.tv_style2)
    TextView tvStyle2;
    @Bind(R.id.tv_idioplasm2)
    TextView tvIdioplasm2;
    @Bind(R.id.et_size)
    EditText etSize;
    @Bind(R.id.et_marker_size2)
    EditText etMarkerSize2;
    @Bind(R.id.et_goods_info)
    EditText etGoodsInfo;
    @Bind(R.id.ck_select_on_off)
    CheckBox ckSelectOnOff;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.rel_sild)
    LinearLayout rel_sild;
    @Bind(R.id.et_repertory)
    EditText etRepertory;
    @Bind(R.id.img_video_hint)
    ImageView imgVideoHint;
    @Bind(R.id.img_delete_video)
    ImageView imgDelVideo;
    private Context context;
    private String rmb;
    /**
     * Stays empty unless upDataUi finds a video, in which case it holds the server base address
     * plus goodsVedio and is what a tap with tag 1 plays.
     */
    private String videoPathForSDCard = "";
    private Intent intent;
    @Bind(R.id.lin_modify_goods)
    LinearLayout linModifyGoods;
    @Bind(R.id.btn_modify_goods)
    Button btnModifyGoods;
    @Bind(R.id.btn_del_goods)
    Button btnDelGoods;
    @Bind(R.id.lin_video)
    LinearLayout linVideo;

    /**
     * Receives this activity as its second constructor argument; the btn_sure case in onClick is
     * the only route to delGoods.
     */
    private DelectHintDialog mInfoDialog = null;

    private LyHttpManager mHttpClient;
    /**
     * Null when the Session held no goods entry; setStyle then does nothing.
     */
    private GoodsBean goodsBean;
    @Bind(R.id.img_fengmian)
    ImageView imgFengMian;
    /**
     * Set only by upDataUi; delGoods sends nothing while Tools.isNull reports it empty.
     */
    private String goodsId;
    /**
     * Filled from the tree response and also handed to MyApp so other screens can reuse it.
     */
    private CatsClassPrice<CatArrData<CatChildInfo>> catsClassPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order is required: the layout must exist before ButterKnife can find the views, and
        // init reads the bound fields.
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_upload_goods);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Fills the form from info and locks the text fields. The modify button is greyed, relabelled
     * and made unclickable, so delete is the only action left.
     */
    private void upDataUi(GoodsBean info) {

        adp.setData(info.pics);
        this.goodsId = info.goodsId;
        btnModifyGoods.setText(res.getString(R.string.text_has_been_sold_out2));
        btnModifyGoods.setBackgroundResource(R.drawable.shape_gray_bg2);
        btnModifyGoods.setTextColor(res.getColor(R.color.str_color_gray));
        btnModifyGoods.setClickable(false);
        etTitle.setText(info.goodsName);
        etTitle.setEnabled(false);
        etGoodsInfo.setEnabled(false);
        etMarkerSize2.setEnabled(false);
        etRepertory.setEnabled(false);
        etSize.setEnabled(false);
        //判断市场价是否显示不显示就显示面议
        if (info.marketPrice == 0 && info.shopPrice == 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Hides the first price row, leaving only the negotiable label.
            linLsj.setVisibility(View.GONE);
            etHzjMoney.setText(res.getString(R.string.text_negotiable));
            etHzjMoney.setFocusable(false);
            etHzjMoney.setFocusableInTouchMode(false);
            etHzjMoney.setEnabled(false);

            params.addRule(RelativeLayout.ALIGN_LEFT, R.id.et_hzj_money);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        } else {
            linLsj.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the numeric price into its text form.
            etLsjMoney.setText(info.marketPrice + "");
            etHzjMoney.setText(info.shopPrice + "");
        }
        etRepertory.setText(info.goodsStock + "");
        etSize.setText(info.goodsSize);
        etMarkerSize2.setText(info.goodsWeight);
        etGoodsInfo.setText(info.goodsContent);
        // Only the exact string "0" leaves the box unchecked; any other value, including null,
        // checks it.
        if ("0".equals(info.isOffline)) {
            ckSelectOnOff.setChecked(false);
        } else {
            ckSelectOnOff.setChecked(true);
        }

        // Hides the loading overlay that init showed before calling this method.
        linLoadding.setVisibility(View.GONE);
        // The cover image address is the server base address plus goodsThumbs.
        MyApp.initImageLoader(this).displayImage("http://shop-api.example/" + info.goodsThumbs, imgFengMian);

        // With a video present, tag 1 makes a tap play it instead of recording, and the delete
        // icon stays hidden. The preview frame is fetched off the UI thread.
        if (Tools.isNull(info.goodsVedio)) {
            //视频为空隐藏视频选择
            linVideo.setVisibility(View.GONE);
        } else {
            linVideo.setVisibility(View.VISIBLE);
            videoPathForSDCard = "http://shop-api.example/" + info.goodsVedio;
            imgVideoHint.setTag(1);
            imgDelVideo.setVisibility(View.GONE);
            imgVideoHint.setScaleType(ImageView.ScaleType.CENTER_CROP);
            createVideoThumbnail(videoPathForSDCard);
        }

    }

    private void init() {
        rmb = res.getString(R.string.rmb);
        // Both price fields are locked before any goods data arrives, whatever upDataUi later
        // does.
        etHzjMoney.setFocusable(false);
        etHzjMoney.setFocusableInTouchMode(false);
        etHzjMoney.setEnabled(false);
        etLsjMoney.setFocusable(false);
        etLsjMoney.setFocusableInTouchMode(false);
        etLsjMoney.setEnabled(false);
        //创建删除对话框
        mInfoDialog = new DelectHintDialog(this, this);
        // Tag 0 marks the no-video state; onClick reads it to start recording.
        imgVideoHint.setTag(0);
        imgVideoHint.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgDelVideo.setVisibility(View.GONE);
        setTitle(res.getString(R.string.text_upload_goods));
        context = this;
        intent = new Intent();
        adp = new PhotoAdp(context);
        gvGoods.setAdapter(adp);
        imgVideoHint.setOnClickListener(this);

        btnDelGoods.setOnClickListener(this);
        //获取屏幕宽度
        Configure.init(this);
        // The video preview is three fifths of the screen width wide and half that tall. For
        // example, 1080 px gives 648 by 324.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Configure.screenWidth * 3 / 5,
                Configure.screenWidth * 3 / 5 / 2);
        params.rightMargin = res.getDimensionPixelOffset(R.dimen.item_spacing10);
        params.topMargin = res.getDimensionPixelOffset(R.dimen.item_spacing10);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imgVideoHint.setLayoutParams(params);
        // Dividing before multiplying uses integer steps. For example, 1080 / 9 = 120, and 120 * 7
        // = 840 px for the side panel.
        int w = Configure.screenWidth / 9 * 7;
        RelativeLayout.LayoutParams right_params = new RelativeLayout.LayoutParams(w,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rel_sild.setLayoutParams(right_params);

        mHttpClient = new LyHttpManager();

        Session session = Session.getSession();

        //获取商品详情
        linLoadding.setVisibility(View.VISIBLE);
        goodsBean = (GoodsBean) session.get("goodsInfo");
        // The Session is cleared right after reading goodsInfo, so the hand-off is read once here.
        session.cleanUpSession();
        // A non-null bean switches the screen to edit mode with the modify/delete bar. Otherwise
        // it keeps the upload title and hides that bar.
        if (goodsBean != null) {

            upDataUi(goodsBean);
            linModifyGoods.setVisibility(View.VISIBLE);
            setTitle(res.getString(R.string.text_edit_goods));
        } else {
            setTitle(res.getString(R.string.text_upload_goods));
            linModifyGoods.setVisibility(View.GONE);
        }
        // The tree is requested in both branches, even when there is no item to label.
        getCatsTree();
    }

    /**
     * Fetches the category/class price tree asynchronously. An error is only logged and clears the
     * loading overlay.
     */
    private void getCatsTree() {
        linLoadding.setVisibility(View.VISIBLE);
        mHttpClient.startQueue("http://shop-api.example/index.php/Api/Index/catsClassPrice", new LyHttpManager.MyResultCallback<LYResultBean<CatsClassPrice<CatArrData
                <CatChildInfo>>>>() {

            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYResultBean<CatsClassPrice<CatArrData<CatChildInfo>>> response) {
                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);

                // Only code 1 stores the tree and fills the style labels; any other code leaves
                // tvStyle2 and tvIdioplasm2 unchanged.
                if (response.code == 1) {

                    catsClassPrice =  response.data;
                    MyApp.getInstance().setCatsClassPrice(catsClassPrice);
                    setStyle();
                }
            }

        });
    }

    /**
     * Finds goodsCatId1 among the top-level catTree entries, then goodsCatId2 among that entry's
     * children, and shows the child's catName. The break leaves only the inner loop, so a later
     * top-level entry with the same id can overwrite the label.
     */
    private void setStyle(){
        if (goodsBean != null && goodsBean != null && catsClassPrice!=null) {
            for (CatArrData<CatChildInfo> catArrData : catsClassPrice.catTree) {
                if (!Tools.isNull(goodsBean.goodsCatId1) && goodsBean.goodsCatId1.equals(catArrData.catId)) {
                    for (CatChildInfo catChildInfo : catArrData.child) {
                        if (!Tools.isNull(goodsBean.goodsCatId2) && goodsBean.goodsCatId2.equals(catChildInfo.catId)) {
                            tvStyle2.setText(catChildInfo.catName);
                            break;
                        }
                    }
                }
            }

            // Runs the same two-level match over classTree using the class ids, writing className
            // into tvIdioplasm2.
            for (CatArrData<CatChildInfo> catArrData : catsClassPrice.classTree) {
                if (!Tools.isNull(goodsBean.goodsClassId1) && goodsBean.goodsClassId1.equals(catArrData.classId)) {
                    for (CatChildInfo catChildInfo : catArrData.child) {
                        if (!Tools.isNull(goodsBean.goodsClassId2) && goodsBean.goodsClassId2.equals(catChildInfo.classId)) {
                            tvIdioplasm2.setText(catChildInfo.className);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                //删除商品
                delGoods();
                break;
            case R.id.img_video_hint:

                // The tag is unboxed to int; this class only ever sets it to 0 or 1.
                if ((int) imgVideoHint.getTag() == 0) {
                    this.startVideoCaptureActivity();
                } else if ((int) imgVideoHint.getTag() == 1) {
                    Tools.playVideo(this, videoPathForSDCard);
                }
                break;
            case R.id.btn_del_goods:
                // Deletion waits for confirmation: this only shows the dialog with the hint text.
                mInfoDialog.setMsg(res.getString(R.string.del_goods_hint));
                mInfoDialog.show();
                break;
        }
    }

    /**
     * Posts token and goodsId; the loading overlay is hidden on both outcomes. Only code 1 shows a
     * toast, posts ShopEvent(true) to EventBus subscribers and closes the screen. Other codes
     * leave it open with no message.
     */
    private void delGoods() {
        if(!Tools.isNull(goodsId)){
            HashMap<String,String> map = new HashMap<>();
            map.put("token",MyApp.getInstance().getToken());
            map.put("goodsId",goodsId);
            linLoadding.setVisibility(View.VISIBLE);
            mHttpClient.startPostQueue(map, "http://shop-api.example/index.php/Api/Shops/delGoods", new LyHttpManager.MyResultCallback<LYResultBean>() {

                @Override
                public void onError(String request, Exception e) {
                    linLoadding.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(LYResultBean response) {
                    linLoadding.setVisibility(View.GONE);
                    if (response.code == 1) {
                        MyApp.getInstance().ShowToast(R.string.text_del_success);
                        EventBus.getDefault().post(new ShopEvent(true));
                        finish();
                    }
                }
            });
        }
    }

    /**
     * 发起视频录制
     */
    private void startVideoCaptureActivity() {
        // Records at 480p in high quality, limited to 10 seconds and 5 MB, with an empty
        // output-name extra. The result returns under request code 101.
        CaptureConfiguration config = createCaptureConfiguration();
        Intent intent = new Intent(this, VideoCaptureActivity.class);
        intent.putExtra("com.jmolsmobile.extracaptureconfiguration", config);
        intent.putExtra("com.jmolsmobile.extraoutputfilename", "");
        this.startActivityForResult(intent, 101);

    }

    private CaptureConfiguration createCaptureConfiguration() {
        PredefinedCaptureConfigurations.CaptureResolution resolution = PredefinedCaptureConfigurations.CaptureResolution.RES_480P;
        PredefinedCaptureConfigurations.CaptureQuality quality = PredefinedCaptureConfigurations.CaptureQuality.HIGH;
        int limitDurationInSeconds = 10;
        int limitFileSizeInMb = 5;
        CaptureConfiguration config = new CaptureConfiguration(resolution, quality, limitDurationInSeconds,
                limitFileSizeInMb);
        return config;
    }

    /**
     * Keeps the tag, scale type and delete icon in agreement. A frame means tag 1 with crop and
     * the icon shown; no frame restores the hint image, tag 0, fit-centre and a hidden icon.
     */
    private void updateStatusAndThumbnail(String videoPathForSDCard) {
        Bitmap bmp = getVideoThumbnail(videoPathForSDCard);
        if (bmp != null) {
            imgVideoHint.setImageBitmap(bmp);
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

    private Bitmap getVideoThumbnail(String videoFileName) {
        // A null name yields null, which updateStatusAndThumbnail turns into the no-video state.
        if (videoFileName == null) {
            return null;
        }
        return ThumbnailUtils.createVideoThumbnail(videoFileName, Thumbnails.FULL_SCREEN_KIND);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void createVideoThumbnail(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                int kind = Thumbnails.MINI_KIND;
                try {
                    if (Build.VERSION.SDK_INT >= 14) {
                        // On API 14 and above, the overload with a header map is used, here with
                        // an empty map.
                        retriever.setDataSource(url, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(url);
                    }
                    // Without a time argument the retriever picks a representative frame itself.
                    bitmap = retriever.getFrameAtTime();
                } catch (IllegalArgumentException ex) {
                    // Assume this is a corrupt video file
                } catch (RuntimeException ex) {
                    // Assume this is a corrupt video file.
                } finally {
                    try {
                        // Release runs in finally so the retriever is freed even when
                        // setDataSource throws.
                        retriever.release();
                    } catch (Exception ex) {
                        // Ignore failures while cleaning up.
                    }
                }

                if (kind == Thumbnails.MICRO_KIND && bitmap != null) {
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, Configure.screenWidth * 3 / 5,
                            Configure.screenWidth * 3 / 5 / 2, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
                final Bitmap finalBitmap = bitmap;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null frame clears the image but leaves tag 1 as set by upDataUi, so a
                        // tap still tries to play the video.
                        if (finalBitmap != null) {
                            imgVideoHint.setImageBitmap(finalBitmap);
                        } else {
                            imgVideoHint.setImageDrawable(null);
                        }
                    }
                });

            }
        }).start();
    }


}
