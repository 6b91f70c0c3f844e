/*
 * Shows the user's fund records page by page, filtered by an optional date range and a log type.
 * getData posts the token, the filters and currentPage. Its response replaces listData on page 1
 * or appends to it on later pages, pushes the list into FundInquiryAdp and switches between the
 * list and a no-data image. Pull-down resets currentPage to 1 and pull-up increments it, and both
 * then call getData. The custom-query button opens SetQueryDateAty with the current type name,
 * type list and log type; its result sets new filters and restarts from page 1.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.management_center.adapter.FundInquiryAdp;
import com.nordezo.jadeurban.management_center.bean.FundInquiryBean;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

public class FundInquiryAty extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    TextView tvCustomQuery;
    @Bind(R.id.lv_fund_record)
    ListView lvFundRecord;
    @Bind(R.id.img_no_data)
    ImageView imgNoData;
    /**
     * Left empty, these bounds are not sent, so the server gets no date limit.
     */
    String startTime = "", endTime = "";
    @Bind(R.id.pullrefresh_lv)
    PullToRefreshView pullToRefres;
    /**
     * Stays null until the first successful response; the no-data checks treat null and empty the
     * same way.
     */
    ArrayList<FundInquiryBean.DataEntity> listData = null;
    private FundInquiryAdp fundInquiryAdp;
    /**
     * Page number sent as "page", starting at 1. Header refresh and new filters reset it to 1, and
     * footer refresh advances it.
     */
    private int currentPage = 1;
    private ArrayList<FundInquiryBean.TypeNameEntity> listTypeName;
    /**
     * Starts at 0 and is sent as "logType" on every request, so the first load asks with type 0.
     */
    private int logType;//流程类型
    private String typeName = "";//标题名称

    private LyHttpManager httpManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_fund_inquir);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle(res.getString(R.string.text_fund_inquiry));
        httpManager = new LyHttpManager();
        fundInquiryAdp = new FundInquiryAdp(this);
        lvFundRecord.setAdapter(fundInquiryAdp);
        pullToRefres.setOnHeaderRefreshListener(this);
        pullToRefres.setOnFooterRefreshListener(this);
        getData();
    }

    @OnClick(R.id.tv_custom_query)
    void Onclick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, SetQueryDateAty.class);
        intent.putExtra("type_name", typeName);
        intent.putExtra("type_name_list", listTypeName);
        intent.putExtra("log_type", logType);
        // Uses request code 1; the chosen values come back as the extras start_time, end_time,
        // log_type and type_name, which onActivityResult reads.
        startActivityForResult(intent, 1);
    }

    /**
     * 获取资金记录
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", MyApp.getInstance().getToken());
        if (!Tools.isNull(startTime)) {
            map.put("startTime", startTime);
        }
        if (!Tools.isNull(endTime)) {
            map.put("endTime", endTime);
        }
        map.put("logType", logType + "");
        map.put("page", currentPage + "");
        // linLoadding is inherited from BaseActivity. Both callbacks hide it again and end any
        // running header or footer refresh.
        linLoadding.setVisibility(View.VISIBLE);
        httpManager.startPostQueue(map, "http://shop.example/index.php/Api/Users/logBalanceList", new LyHttpManager.MyResultCallback<LYResultBean<FundInquiryBean>>() {
            @Override
            public void onError(String request, Exception e) {
                Log.d("Tag", e.toString());
                linLoadding.setVisibility(View.GONE);
                pullToRefres.onHeaderRefreshComplete();
                pullToRefres.onFooterRefreshComplete();
                // After a failure, the no-data image replaces the list only when nothing has
                // loaded yet; rows already shown stay visible.
                if (listData == null || listData.isEmpty()) {
                    imgNoData.setVisibility(View.VISIBLE);
                    pullToRefres.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(LYResultBean<FundInquiryBean> response) {
                linLoadding.setVisibility(View.GONE);
                pullToRefres.onHeaderRefreshComplete();
                pullToRefres.onFooterRefreshComplete();
                if (response != null) {
                    if (response.code == 1) {
                        // Page 1 replaces the list and later pages append to it. For example,
                        // after pages 1 and 2 of 20 rows each, listData holds 40 rows, and a
                        // pull-down then cuts it back to page 1's rows.
                        if (listData == null) {
                            listData = new ArrayList<>();
                        } else {
                            if (currentPage == 1) {
                                listData.clear();
                            }
                        }
                        ArrayList<FundInquiryBean.DataEntity> list = response.data.data;
                        listData.addAll(list);
                        Log.d("Tag", list.size() + "列表数量");
                        // An empty page 1 shows the no-data image. On later pages, the earlier
                        // rows keep the list visible even when the new page is empty.
                        if (listData.size() > 0) {
                            fundInquiryAdp.setData(listData);
                            imgNoData.setVisibility(View.GONE);
                            pullToRefres.setVisibility(View.VISIBLE);
                        } else {
                            imgNoData.setVisibility(View.VISIBLE);
                            pullToRefres.setVisibility(View.GONE);
                        }
                        // Saved for the query screen, which receives it as the type_name_list
                        // extra on the next tap.
                        listTypeName = response.data.typeName;
                    } else {
                        imgNoData.setVisibility(View.VISIBLE);
                        pullToRefres.setVisibility(View.GONE);
                    }
                } else {
                    imgNoData.setVisibility(View.VISIBLE);
                    pullToRefres.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result intent changes the query; it replaces all four filter values at
        // once.
        if (data != null) {
            startTime = data.getStringExtra("start_time");
            endTime = data.getStringExtra("end_time");
            logType = data.getIntExtra("log_type", 0);
            typeName = data.getStringExtra("type_name");
            currentPage = 1;//新条件从第一页查起
            getData();
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {//上拉加载更多
        // Asks for the next page; its rows are appended to listData.
        currentPage++;
        getData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {//下拉刷新
        currentPage = 1;
        getData();
    }
}
