/*
 * Shows the details of one goods item once an event of type 21 arrives. It reads the goods record
 * held by the application object and fills in the size, weight and introduction text. It adds one
 * full-width picture per image and a tappable video frame. The style and idioplasm lines also need
 * the category tree, which comes from the application cache or is fetched once and stored there.
 * setStyle only writes those lines when both the goods record and the tree are present. Events
 * arrive only between onResume and onPause, the window in which the fragment is registered with
 * EventBus.
 */
package com.nordezo.jadeurban.market.fragment;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.bean.CatArrData;
import com.nordezo.jadeurban.bean.CatChildInfo;
import com.nordezo.jadeurban.bean.CatsClassPrice;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.SelectBtnEvent;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.fragment.BaseFragment;
import com.nordezo.jadeurban.market.activity.DetaileMarkerAty;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class Item_baby_info_Fragment extends BaseFragment implements DetaileMarkerAty.OnMainListener {


    private View view;

    private TextView tv_goodsSize, tv_weight, tvStyle,tvIdioplasm;
    private TextView tv_context,tv_show_photo;

    /**
     * Set only by the type-21 event and null until then, which makes setStyle return early.
     */
    private GoodsBean goodsBean;
    /**
     * Category and class tree, taken from the application cache or the network; setStyle needs it
     * to be non-null.
     */
    private CatsClassPrice<CatArrData<CatChildInfo>> catsClassPrice;
    private LinearLayout linVideo;
    private ImageView imgVideo;
    /**
     * Full URL of the goods video, built from the server root. It stays empty until an event
     * carries a video, and it is read when the frame is tapped.
     */
    private String videoPath = "";   //视频地址
    private LyHttpManager mHttpClient;
    private ImageLoader imageLoader;

    public Item_baby_info_Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that getCatsTree can queue requests whenever an event arrives later.
        mHttpClient = new LyHttpManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in a field because createImge looks up lin_show_image in it later.
        view = inflater.inflate(R.layout.item_baby_info_fragment, null);
        tv_goodsSize = (TextView) view.findViewById(R.id.tv_goodsSize);
        tv_weight = (TextView) view.findViewById(R.id.tv_weight);
        tvStyle = (TextView) view.findViewById(R.id.tv_style);
        tvIdioplasm = (TextView) view.findViewById(R.id.tv_idioplasm);
        tv_context = (TextView) view.findViewById(R.id.tv_context);
        tv_show_photo = (TextView) view.findViewById(R.id.tv_show_photo);

        linVideo = (LinearLayout) view.findViewById(R.id.lin_video);
        imgVideo = (ImageView) view.findViewById(R.id.img_video);
        // The frame is three fifths of the screen width with a 4:3 ratio. For a 1080 px screen,
        // 1080*3/5 = 648 wide and 648*3/4 = 486 high, since the integer division runs left to
        // right.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Configure.screenWidth * 3 / 5, Configure.screenWidth * 3 / 5 * 3 / 4);
        params.rightMargin = res.getDimensionPixelOffset(R.dimen.item_spacing10);
        params.topMargin = res.getDimensionPixelOffset(R.dimen.item_spacing10);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imgVideo.setLayoutParams(params);

        imgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses whatever videoPath holds at tap time, so a tap before any event passes the
                // empty string.
                Tools.playVideo(aty, videoPath);
            }
        });
        return this.view;
    }

    /**
     * Uses the cached tree when the application holds one. Otherwise it requests the tree and
     * caches a code-1 result so later goods skip the request. A failure or another code only logs,
     * and the style lines are left as they were.
     */
    private void getCatsTree() {
        if (MyApp.getInstance().getCatsClassPrice() != null) {
            catsClassPrice = MyApp.getInstance().getCatsClassPrice();
            setStyle();
        } else {
            mHttpClient.startQueue("http://shop.example/index.php/Api/Index/catsClassPrice", new LyHttpManager.MyResultCallback<LYResultBean<CatsClassPrice<CatArrData<CatChildInfo>>>>() {
                @Override
                public void onError(String result, Exception e) {
                    Log.e("TAG", "onError , e = " + e.getMessage());
                }

                @Override
                public void onResponse(LYResultBean<CatsClassPrice<CatArrData<CatChildInfo>>> response) {
                    Log.e("TAG", "onResponse , user = " + response);
                    if (response.code == 1) {
                        catsClassPrice = response.data;
                        MyApp.getInstance().setCatsClassPrice(catsClassPrice);
                        setStyle();
                    }
                }
            });

        }

    }

    /**
     * Builds "parent-child" names by matching the goods' first-level id to a top node and its
     * second-level id to one of that node's children. For example, names A and B give "A-B". A
     * missing child or blank child name leaves just "A", and no match leaves an empty name after
     * the label prefix.
     */
    private void setStyle() {
        if (goodsBean == null || catsClassPrice == null) {
            return;
        }
        String catName = "";
        String className = "";

        for (CatArrData<CatChildInfo> catArrData : catsClassPrice.catTree) {
            if (!Tools.isNull(goodsBean.goodsCatId1) && goodsBean.goodsCatId1.equals(catArrData.catId)) {
                if (!Tools.isNull(catArrData.catName)) {
                    catName = catArrData.catName;
                }
                for (CatChildInfo catChildInfo : catArrData.child) {
                    if (!Tools.isNull(goodsBean.goodsCatId2) && goodsBean.goodsCatId2.equals(catChildInfo.catId)) {
                        if (!Tools.isNull(catChildInfo.catName)) {
                            catName += "-" + catChildInfo.catName;
                        }
                        // Stops at the first matching child so at most one suffix is added per
                        // matched top node.
                        break;
                    }
                }
            }
        }
        // Same matching as above, but for the class tree, using class ids instead of category ids.
        for (CatArrData<CatChildInfo> catArrData : catsClassPrice.classTree) {
            if (!Tools.isNull(goodsBean.goodsClassId1) && goodsBean.goodsClassId1.equals(catArrData.classId)) {
                if (!Tools.isNull(catArrData.className)) {
                    className = catArrData.className;
                }
                for (CatChildInfo catChildInfo : catArrData.child) {
                    if (!Tools.isNull(goodsBean.goodsClassId2) && goodsBean.goodsClassId2.equals(catChildInfo.classId)) {
                        if (!Tools.isNull(catChildInfo.className)) {
                            className += "-" + catChildInfo.className;
                        }
                        break;
                    }
                }
            }
        }
        tvIdioplasm.setText(res.getString(R.string.text_idioplasm) + className);
        tvStyle.setText(res.getString(R.string.text_style) + catName);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means events posted while the fragment is
        // paused are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles only type 21. The goods data comes from the application object, not from the event
     * itself.
     */
    public void onEventMainThread(SelectBtnEvent selectBtnEvent) {
        if (selectBtnEvent.getType() == 21) {
            goodsBean = MyApp.getInstance().getGoodSInfo();
            if (goodsBean == null) {
                return;
            }
            // Each optional text field is hidden when blank, so a view shown for one goods item is
            // hidden again for the next.
            if (!Tools.isNull(goodsBean.goodsSize)) {
                tv_goodsSize.setText(res.getString(R.string.text_size) + goodsBean.goodsSize);
                tv_goodsSize.setVisibility(View.VISIBLE);
            } else {
                tv_goodsSize.setVisibility(View.GONE);
            }
            if (!Tools.isNull(goodsBean.goodsWeight)) {
                tv_weight.setText(res.getString(R.string.text_weight) + goodsBean.goodsWeight);
                tv_weight.setVisibility(View.VISIBLE);
            } else {
                tv_weight.setVisibility(View.GONE);
            }
            if (!Tools.isNull(goodsBean.goodsContent)) {
                tv_context.setText(res.getString(R.string.text_introduces) + goodsBean.goodsContent);
                tv_context.setVisibility(View.VISIBLE);
            } else {
                tv_context.setVisibility(View.GONE);
            }
            // Pictures are added only when the list has entries; otherwise the photo heading is
            // hidden.
            if (goodsBean.pics.size() > 0){
                createImge(goodsBean);
            }else{
                tv_show_photo.setVisibility(View.GONE);
            }
            if (Tools.isNull(goodsBean.goodsVedio)) {
                linVideo.setVisibility(View.GONE);
            } else {
                linVideo.setVisibility(View.VISIBLE);
                // Video paths in the goods record are relative to the server root.
                videoPath = "http://shop.example/" + goodsBean.goodsVedio;
                createVideoThumbnail(videoPath);
            }
            // Called last so that setStyle sees the goods record stored above.
            getCatsTree();

        }
    }


    /**
     * Grabs a frame from the remote video on a new thread, because MediaMetadataRetriever blocks
     * while it reads the stream, then posts the result to the UI thread. Any runtime failure
     * leaves the bitmap null, and that hides the video section again.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void createVideoThumbnail(final String url) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int kind = MediaStore.Video.Thumbnails.MINI_KIND;
                Bitmap bitmap = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // The header-map overload is used on API 14 and later, the plain URL form
                    // before that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        retriever.setDataSource(url, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(url);
                    }
                    bitmap = retriever.getFrameAtTime();
                } catch (IllegalArgumentException ex) {
                } catch (RuntimeException ex) {
                } finally {
                    // Released in finally so the native retriever is freed even after a failed
                    // read; errors from release itself are ignored.
                    try {
                        retriever.release();
                    } catch (Exception ex) {
                    }
                }

                if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, Configure.screenWidth * 3 / 5, Configure.screenWidth * 3 / 5 / 2, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
                final Bitmap finalBitmap = bitmap;


                // View changes must run on the UI thread, so the result is posted through the
                // activity.
                aty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finalBitmap != null) {
                            linVideo.setVisibility(View.VISIBLE);
                            imgVideo.setImageBitmap(finalBitmap);
                        } else {
                            linVideo.setVisibility(View.GONE);
                            imgVideo.setImageDrawable(null);
                        }
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    @Override
    public void onMainAction(String shopId) {

    }

    /**
     * Adds one ImageView per picture, each as tall as the screen is wide, cropped to fill, with 10
     * px above and below. Each view's id is set to its picture index so the click handler can open
     * the gallery at that position.
     */
    private void createImge(GoodsBean info) {
        imageLoader = MyApp.initImageLoader(aty);
        int gallery_height = Configure.screenWidth;
        LinearLayout lin_show_image = (LinearLayout) view.findViewById(R.id.lin_show_image);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, gallery_height);
        lp.setMargins(0, 10, 0, 10);
        for (int i = 0; i < goodsBean.pics.size(); i++) {
            ImageView displayImage = new ImageView(aty);
            displayImage.setId(i);
            displayImage.setOnClickListener(new ImageViewOnClick());
            displayImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            displayImage.setLayoutParams(lp);
            GoodsBean.PicsEntity bean = goodsBean.pics.get(i);
            imageLoader.displayImage("http://shop.example/" + bean.goodsImg,
                    displayImage);
            lin_show_image.addView(displayImage);

        }
    }

    /**
     * Opens the image detail screen with the full picture list, starting at the tapped view's id,
     * which createImge set to the picture index.
     */
    class ImageViewOnClick implements View.OnClickListener {
        @Override
        public void onClick(android.view.View v){
            Tools.intentImageDetails(aty, goodsBean.pics, v.getId());
        }
    }

}
