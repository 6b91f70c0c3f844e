/*
 * Shows a paged list of comments for the goods item whose id arrives in the "goodsId" intent
 * extra, eight comments per request. Page 1 is loaded when the screen is created and again on each
 * pull-to-refresh; either way the shown list is replaced. Load-more raises the page counter and
 * appends the returned comments, and puts the counter back if that request fails. The page
 * counter, the comment list and the last gesture's PullToRefreshLayout are shared between the
 * gesture handlers and the asynchronous response callback, which uses that layout to close the
 * spinner.
 */
package com.nordezo.jadeurban.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.market.adapter.CommAdp;
import com.nordezo.jadeurban.market.bean.CommentBean;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.PullToRefreshLayout;
import com.nordezo.jadeurban.view.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 全部评价
 */
public class CommAty extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
    private Intent intent;
    private String goodId = "";
    private CommAdp commAdp;
    private PullableListView list_comm;
    private PullToRefreshLayout refresh_view;
    /**
     * One-based page number sent with each request: reset to 1 for the first load and refresh,
     * raised before a load-more request.
     */
    private int page = 1;
    /**
     * Stays null until the first refresh or load-more gesture, so the request made in onCreate
     * closes no spinner.
     */
    PullToRefreshLayout pullToRefreshLayout;
    private LyHttpManager mHttpClient;
    /**
     * Holds every comment shown so far; load-more appends to it and a type 0 response replaces it.
     */
    ArrayList<CommentBean.CommentEntity> good_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置中间布局
        setContentXml(R.layout.aty_comm);
        setTitle(res.getString(R.string.tv_comm_title));
        intent = getIntent();
        goodId = intent.getStringExtra("goodsId");
        System.out.println(goodId);
        mHttpClient = new LyHttpManager();

        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        list_comm = (PullableListView) findViewById(R.id.list_comm);

        commAdp = new CommAdp(context);
        list_comm.setAdapter(commAdp);

        refresh_view.setOnRefreshListener(this);
        page = 1;
        String URL = "https://shop.example/index.php/Api/index/goodsComment";
        // Type 0 marks the initial load, so the response replaces the list instead of appending.
        getGoodsComment(page, goodId, URL, 0);

    }

    /**
     * @param page       页数
     * @param goodsId    商品id
     * @param refreshcType 0代表第一次加载或刷新，1上滑。
     */
    private void getGoodsComment(int page, final String goodsId, String URL, final int refreshcType) {
        Map map = new HashMap();
        map.put("token", MyApp.getInstance().getToken());
        map.put("goodsId", goodsId);
        // Fixed page size of eight comments per request.
        map.put("num", "8");
        map.put("page", "" + page);
        String url = URL;
        mHttpClient.startPostQueue(map, url, new LyHttpManager.MyResultCallback<LYResultBean<CommentBean>>() {
            @Override
            public void onError(String request, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                // Type 1 requests were sent after onLoadMore raised the page, so stepping back
                // lets the next load-more ask for the same page again; for example, if page 3
                // fails, the counter returns to 2.
                if (refreshcType == 1) {
                    CommAty.this.page--;
                }
                MyApp.getInstance().ShowToast(R.string.text_get_info_error);
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.refreshFinish(0);
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }

            @Override
            public void onResponse(LYResultBean<CommentBean> response) {
                Log.e("TAG", "onResponse , user = " + response);
                // Both finish calls are made whichever gesture started the request, and before the
                // result is checked.
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.refreshFinish(0);
                    pullToRefreshLayout.loadmoreFinish(0);
                }
                if (response != null) {
                    if (response.code == 1) {
                        //初次加载数据或刷新数据的时候进入
                        if (refreshcType == 0) {
                            // When the response has no comment list, the cleared list stays in
                            // place, so the adapter receives an empty list.
                            if (good_list.size() > 0) {
                                good_list.clear();
                            }
                            if (response.data.comment != null) {
                                good_list = response.data.comment;
                            }
                            if (good_list != null) {
                                commAdp.setData(good_list);
                            }
                        } else if (1 == refreshcType) {
                            // A missing comment list is treated as an empty page, so the loop adds
                            // nothing and the no-data toast is shown.
                            ArrayList<CommentBean.CommentEntity> good_list2 = response.data.comment != null ? response.data.comment : new ArrayList<CommentBean.CommentEntity>();
                            int good_length = good_list2.size();
                            for (int i = 0; i < good_length; i++) {
                                // Inserting at index size() appends, which keeps the new page
                                // after the pages already shown.
                                good_list.add(good_list.size(), good_list2.get(i));
                            }
                            if (good_list2.size() == 0) {
                                MyApp.getInstance().ShowToast(R.string.text_not_data);
                            }
                            if (good_list.size() > 0) {
                                commAdp.setData(good_list);
                            }
                        }

                    } else {
                        // Any code other than 1 is reported as no data, and the list is left
                        // unchanged.
                        MyApp.getInstance().ShowToast(res.getString(R.string.text_not_data));
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // When Tools.isFastDoubleClick(2000) reports a repeat, no request is sent and the refresh
        // spinner is closed at once.
        if (!Tools.isFastDoubleClick(2000)) {
            // The layout is kept so that the asynchronous callback can finish its refresh or
            // load-more state.
            this.pullToRefreshLayout = pullToRefreshLayout;
            page = 1;
            String URL = "https://shop.example/index.php/Api/index/goodsComment";
            getGoodsComment(page, goodId, URL, 0);
        } else {
            pullToRefreshLayout.refreshFinish(0);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (!Tools.isFastDoubleClick(2000)) {
            this.pullToRefreshLayout = pullToRefreshLayout;
            // The page is raised before the request; onError lowers it again if the load fails.
            page++;
            String URL = "https://shop.example/index.php/Api/index/goodsComment";
            getGoodsComment(page, goodId, URL, 1);
        } else {
            pullToRefreshLayout.loadmoreFinish(0);
        }
    }
}
