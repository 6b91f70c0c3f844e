/*
 * Shows the shop's self-published goods in a pull-to-refresh list, five items per request.
 * Becoming visible, refreshing or loading more all call getReporeShops. Its callback either
 * replaces the list on page 1, reordering it by sale status through sort, or appends later pages
 * before handing the list to the adapter. An EventBus ShopEvent flagged as an upload starts a
 * chain that posts the queued pictures one at a time, sends an optional video and reloads the
 * list. page, goodsId, goodsPic and picIndex are shared across these asynchronous callbacks.
 */
package com.nordezo.jadeurban.my_store.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.ShopEvent;
import com.nordezo.jadeurban.bean.VideoBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.fragment.BaseFragment;
import com.nordezo.jadeurban.interfaces.ReportItemCablck;
import com.nordezo.jadeurban.market.activity.DetaileMarkerAty;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.my_store.activity.DelGoodsAty;
import com.nordezo.jadeurban.my_store.activity.UploadGoodsAty;
import com.nordezo.jadeurban.my_store.adapter.MyReportShopsAdp;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Constant;
import com.nordezo.jadeurban.tools.Session;
import com.nordezo.jadeurban.tools.ShareTools;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.PullToRefreshLayout;
import com.nordezo.jadeurban.view.PullableListView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 自主发布
 */
public class MyFb_fragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, ReportItemCablck,AdapterView.OnItemClickListener {
    private PullableListView lv_fb;
    private MyReportShopsAdp adp;
    /**
     * Page number sent to the server. It is reset to 1 on visibility and refresh, raised on
     * load-more, and stepped back when a request fails so the next pull asks for the same page
     * again.
     */
    private int page = 1; // 默认第1页
    LinearLayout linLoadding;
    /**
     * Layout from the latest refresh or load-more gesture, so the network callback can end that
     * gesture's spinner; it starts out as refresh_view.
     */
    private PullToRefreshLayout pullToRefreshLayout;
    private PullToRefreshLayout refresh_view;
    private Intent intent;
    private LyHttpManager mHttpClient = new LyHttpManager();
    /**
     * goodsId is the goods that pending uploads attach to; it is set from the upload event and
     * cleared to an empty string when a failing picture chain runs out.
     */
    private String goodsId, videoPath;
    /**
     * Queue of local picture paths still to upload. Its head is the picture in flight and is
     * removed when that request finishes, whether it succeeded or failed.
     */
    private ArrayList<String> goodsPic = new ArrayList<>();
    /**
     * Number of pictures finished in the current chain; together with the queue size it gives the
     * adapter "done out of total".
     */
    private int picIndex = 0;
    /**
     * List shown by the adapter: replaced and sorted on page 1, appended to on later pages.
     */
    ArrayList<GoodsBean> report_list = new ArrayList<>();


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity is kept in aty, which the adapter, the intents and sharing use as
        // their context.
        aty = activity;
    }


    public MyFb_fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_fb, null);
        refresh_view = (PullToRefreshLayout) rootView
                .findViewById(R.id.refresh_view);
        pullToRefreshLayout = refresh_view;
        lv_fb = (PullableListView) rootView.findViewById(R.id.lv_fb);
        linLoadding = (LinearLayout) rootView.findViewById(R.id.lin_loadding);
        // Registration is guarded because onCreateView can run again for the same fragment while
        // onDestroy unregisters only once, and EventBus throws when a subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅通知
        }
        intent = new Intent();
        // The adapter gets this fragment as its ReportItemCablck, so its row buttons call back
        // into request().
        adp = new MyReportShopsAdp(aty, this, false, "Fb");
        lv_fb.setAdapter(adp);
        lv_fb.setOnItemClickListener(this);
        refresh_view.setOnRefreshListener(this);
        return rootView;
    }





    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // In a pager this can run before onCreateView, which is why the callbacks null-check the
        // loading and refresh views.
        if (isVisibleToUser) {
            page = 1;
            getReporeShops();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    //通知
    public void onEventMainThread(ShopEvent notification) {
        if (notification != null) {
            // Only events flagged as uploads are handled; others are ignored.
            if (notification.isUpLoad()) {
                goodsId = notification.getGoodsId();
                // An event without pictures keeps the previous queue instead of replacing it with
                // an empty one.
                if (notification.getGoodsPic() != null && notification.getGoodsPic().size() != 0){
                    goodsPic = notification.getGoodsPic();
                }
                if (goodsPic != null && goodsPic.size() > 0){
                    // Only the first path is sent here; each finished request starts the next one.
                    upLoadPic(goodsPic.get(0));
                }
                if (!Tools.isNull(notification.getVideoPath())){
                    // The video is sent alongside the picture chain with the same goodsId, not
                    // after it.
                    upLoadVideo(notification.getVideoPath());
                }
                // Reloads the current page, which is not necessarily page 1.
                getReporeShops();
            }
        }
    }




    /**
     * 获取自主发布的产品
     */
    private void getReporeShops() {
        Map<String, String> params = new HashMap<>();
        params.put("token", MyApp.getInstance().getToken());
        params.put("shopId", MyApp.getInstance().getShopId());
        params.put("num", "5");
        params.put("page", "" + page);
        if (linLoadding != null) {
            linLoadding.setVisibility(View.VISIBLE);
        }
        mHttpClient.startPostQueue(params, "http://shop.example/index.php/Api/Shops/getGoodsList", new LyHttpManager.MyResultCallback<LYArrResultBean<GoodsBean>>() {
            @Override
            public void onError(String result, Exception e) {
                // Undoes the load-more increment: a failed page 3 sets page back to 2, so the next
                // load-more asks for 3 again; page 1 never drops below 1.
                if (page > 1) {
                    page--;
                }
                if (linLoadding != null) {
                    linLoadding.setVisibility(View.GONE); //隐藏布局
                }
                if (pullToRefreshLayout != null) {
                    // Both finish calls are made because one callback serves refresh and load-more
                    // alike.
                    pullToRefreshLayout.refreshFinish(0);
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }

            @Override
            public void onResponse(LYArrResultBean<GoodsBean> response) {
                if (linLoadding != null) {
                    linLoadding.setVisibility(View.GONE); //隐藏布局
                }
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.refreshFinish(0);
                    pullToRefreshLayout.loadmoreFinish(0);
                }
                if (response != null) {
                    if (response.code == 1) {
                        // Page 1 replaces everything: the old items are cleared, the response data
                        // is taken, and sort rebuilds report_list and passes it to the adapter. A
                        // null data leaves the adapter untouched.
                        if (page == 1) {
                            if (report_list != null && report_list.size() > 0) {
                                report_list.clear();
                            }
                            report_list = response.data;
                            if (report_list != null) {
                                sort(report_list);  //根据是否在售 下架进行排序展示
                            }
                        } else {
                            // Later pages are appended unsorted, so the sale-status order holds
                            // only within the first five items.
                            ArrayList<GoodsBean> newList = response.data;
                            report_list.addAll(newList);
                            if (newList.size() == 0) {  //没有更多数据
                                MyApp.getInstance().ShowToast(R.string.text_not_data);
                            }
                            if (report_list.size() > 0) {
                                adp.setData(report_list);
                            }
                        }
                    } else {
                        MyApp.getInstance().ShowToast(R.string.text_not_info_data);
                    }
                } else {
                    MyApp.getInstance().ShowToast(R.string.text_get_info_error);
                }
            }
        });
    }




    /**
     * Compresses the image to the configured size and posts it as the "pic" part, together with
     * goodsId and the 550 by 550 width and height fields.
     */
    private void upLoadPic(String path) {
        Map<String, String> params = new HashMap<>();
        params.put("width", "550");
        params.put("height", "550");
        params.put("goodsId", goodsId);
        params.put("token", MyApp.getInstance().getToken());
        File pic_file = Tools.compressPathToFileCustom(path, Constant.COMPRESS_IMG_WIDTH, Constant.COMPRESS_IMG_HEIGTH);
        // A missing file ends the chain here: the remaining queued paths are not sent and picIndex
        // is not changed.
        if (!pic_file.exists()){
            MyApp.getInstance().ShowToast("文件不存在，请重新选择上传!");
            return;
        }
        mHttpClient.startPostFileQueue("http://shop.example/index.php/Api/Goods/addGoodsPic", params, new LyHttpManager.MyResultCallback<LYResultBean<ArrayList>>() {
            @Override
            public void onError(String result, Exception e) {
                // A failed picture is still dropped and counted so the chain keeps moving.
                // Example: with three paths where the third fails, removal leaves 0 queued and
                // picIndex 3, then both are reset, so the adapter gets 0 of 0 with an empty
                // goodsId.
                goodsPic.remove(0);
                picIndex ++;
                if (goodsPic.size() > 0){
                    upLoadPic(goodsPic.get(0));
                }else{
                    picIndex = 0;
                    goodsId = "";
                }
                if (adp != null) {
                    // The total passed is remaining plus done, which stays equal to the starting
                    // count while the chain runs.
                    adp.upload(picIndex,goodsPic.size() + picIndex,goodsId);
                } else {
                    // If no adapter exists yet, a fresh one is built only to receive the progress.
                    adp = new MyReportShopsAdp(aty, MyFb_fragment.this, false,"Fb");
                    adp.upload(picIndex,goodsPic.size() + picIndex,goodsId);
                }
            }

            @Override
            public void onResponse(LYResultBean<ArrayList> response) {
                // A non-1 code is routed to onError with the server's message, so rejected
                // pictures advance the chain the same way as network failures.
                if (response.code == 1) {
                    if (goodsPic.size() > 0){
                        goodsPic.remove(0);
                        if (goodsPic.size() > 0){
                            // The next picture is requested before this one is counted. With three
                            // successful paths the adapter sees 1 of 3, then 2 of 3, then 3 of 3.
                            upLoadPic(goodsPic.get(0));
                        }
                        picIndex ++;  //上传成功统计上传成功的个数
                    }else{
                       picIndex = 0;
                       goodsId = "";
                    }
                    if (adp != null) {
                        adp.upload(picIndex,goodsPic.size() + picIndex,goodsId);
                    } else {
                        adp = new MyReportShopsAdp(aty, MyFb_fragment.this, false,"Fb");
                        adp.upload(picIndex,goodsPic.size() + picIndex,goodsId);
                    }
                } else {
                    onError(response.info, null);
                }
            }
        },new Pair<String, File>("pic",pic_file));

    }


    /**
     * Sends the file unchanged as the "video" part; on success the server's savePath is stored in
     * videoPath.
     */
    private void upLoadVideo(String path) {
        MyApp.getLyLog().e("path ------------- "+path);
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("token", MyApp.getInstance().getToken());
        File pic_file = new File(path);
        if (!pic_file.exists()){
            MyApp.getInstance().ShowToast("文件不存在，请修改文件路径");
            return;
        }
        mHttpClient.startPostFileQueue("http://shop.example/index.php/Api/Goods/addGoodsVideo", params, new LyHttpManager.MyResultCallback<LYResultBean<VideoBean>>() {
            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
            }

            @Override
            public void onResponse(LYResultBean<VideoBean> response) {
                if (response.code == 1) {
                    if (response.data != null){
                        videoPath = response.data.savePath;
                    }
                }
            }
        },new Pair<String, File>("video",pic_file));

    }


    /**
     * Splits the list into three buckets, keeping the input order inside each. Status 1, selling
     * and in stock comes first; any other status with stock comes second; everything else comes
     * last. Example: A (status 1, selling, stock 0), B (status 0, stock 4) and C (status 1,
     * selling, stock 2) end up as C, B, A.
     */
    private void sort(ArrayList<GoodsBean> list) {
        if (list != null) {
            ArrayList<GoodsBean> sale = new ArrayList<>();   //在售 并且有货
            ArrayList<GoodsBean> soldOut = new ArrayList<>(); //已售罄  已下架
            ArrayList<GoodsBean> sale1 = new ArrayList<>();   //下架 有货

            for (GoodsBean goodsBean : list) {
                if (goodsBean.goodsStatus == 1) {
                    if (goodsBean.isSelling == 1) { //上架
                        if (goodsBean.goodsStock > 0) {
                            sale.add(goodsBean);
                        } else {
                            soldOut.add(goodsBean);
                        }
                    } else { //下架
                        soldOut.add(goodsBean);
                    }
                } else {
                    if (goodsBean.goodsStock > 0) {
                        sale1.add(goodsBean);
                    } else{
                        soldOut.add(goodsBean);
                    }
                }
            }

            // The list passed in is report_list itself, so it is cleared only after its items have
            // been copied into the buckets; clearing it earlier would empty the input.
            if (report_list != null) {
                report_list.clear();
            } else {
                report_list = new ArrayList<>();
            }
            report_list.addAll(sale);   //在售 并且有货
            report_list.addAll(sale1);  //已下架 但是有货
            report_list.addAll(soldOut);   //已售罄  已下架
            adp.setData(report_list);
        }
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A repeat within 2000 ms only closes the spinner and leaves page unchanged.
        if (!Tools.isFastDoubleClick(2000)) {
            page = 1;
            this.pullToRefreshLayout = pullToRefreshLayout;
            getReporeShops();
        } else {
            pullToRefreshLayout.refreshFinish(0);
        }

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (!Tools.isFastDoubleClick(2000)) {
            // page is raised before the request, and the error callback lowers it again.
            page++;
            this.pullToRefreshLayout = pullToRefreshLayout;
            getReporeShops();
        } else {
            pullToRefreshLayout.loadmoreFinish(0);
        }

    }


    /**
     * Type 1 with a non-empty id fetches details to choose the edit or delete screen; type 2
     * shares the item at that list position; any other type is ignored.
     */
    @Override
    public void request(int type, int position, String id) {
        switch (type) {
            case 1:
                if (!Tools.isNull(id)) {
                    getGoodsInfo(id);
                }

                break;
            case 2:  //分享
                GoodsBean info = (GoodsBean) adp.getItem(position);
                if (info != null) {
                    ShareTools.shareGoodsForList(aty,info);
                }
                break;
        }
    }

    /**
     * 删除 获取我的货源详情
     */
    private void getGoodsInfo(String info) {
        // The fetched goods is put into Session under "goodsInfo" for the next screen to read.
        // Stock other than 0 opens UploadGoodsAty and stock 0 opens DelGoodsAty, both through the
        // shared intent field, whose class is set again on every call.
        HashMap<String, String> map = new HashMap<>();
        map.put("goodsId", info);
        map.put("token", MyApp.getInstance().getToken());
        mHttpClient.startPostQueue(map, "http://shop.example/index.php/Api/Index/getGoodsDetail", new LyHttpManager.MyResultCallback<LYResultBean<GoodsBean>>() {
            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                MyApp.getInstance().ShowToast(R.string.text_get_info_error);
            }

            @Override
            public void onResponse(LYResultBean<GoodsBean> response) {
                Log.e("TAG", "onResponse , user = " + response);
                if (response != null) {
                    if (response.code == 1) {
                        Session session = Session.getSession();
                        GoodsBean goodsBean = response.data;
                        if (goodsBean != null) {
                            session.put("goodsInfo", goodsBean);
                            if (goodsBean.goodsStock != 0) {
                                intent.setClass(aty, UploadGoodsAty.class);
                            } else {
                                intent.setClass(aty, DelGoodsAty.class);
                            }
                            startActivity(intent);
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


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is used directly as the adapter index, so a row tap opens the market
        // detail screen for that goods' goodsId.
        GoodsBean info = (GoodsBean) adp.getItem(position);
        if (info != null){
            Intent intent = new Intent(aty, DetaileMarkerAty.class);
            intent.putExtra("goodsId",info.goodsId);
            aty.startActivity(intent);
        }
    }
}
