/*
 * Shows one of four shop statistics as a paged, pull-to-refresh list, chosen by the "type"
 * argument that newIntance stores and onCreate reads back. The type picks the header texts from
 * two string arrays and the endpoint that getData posts to. The date range starts as a default
 * window ending now and can be replaced through onActivityResult. Every refresh path (first view,
 * becoming visible, new range, pull down) resets currentPage to 1 and calls getData, while pulling
 * up moves to the next page, and the shared response callback either replaces or extends
 * listStatistic.
 */
package com.nordezo.jadeurban.management_center.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.management_center.adapter.StatisticAdp;
import com.nordezo.jadeurban.management_center.bean.StatisticBean;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 统计
 */
public class StatisticFragemnt extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    public Resources res;
    public Activity aty;
    public View contentView;

    @Bind(R.id.pullrefresh_lv)
    PullToRefreshView pullToRefres;
    @Bind(R.id.lv_statistic)
    ListView lvStatistic;
    @Bind(R.id.tv_statistic_type)
    TextView tvStatisticType;
    @Bind(R.id.tv_statistic_time)
    TextView tvStatisticTime;
    @Bind(R.id.lin_loadding)
    LinearLayout linLoadding;
    @Bind(R.id.img_no_data)
    ImageView imgNoData;

    /**
     * Per-type header texts, indexed by type in init, so type must be a valid index into both
     * arrays.
     */
    private String[] arrStatistic, arrStatisticTime;
    /**
     * Statistic kind: 0 orders, 1 price, 2 visitors, 3 follows, matching the switch in getData.
     */
    private int type;
    private StatisticAdp statisticAdp;//统计列表适配器
    /**
     * Date range sent with each request; an empty or null value is left out of the request
     * parameters.
     */
    private String startTime = "", endTime = "";
    /**
     * One-based page index: 1 means replace the list, higher values append.
     */
    private int currentPage = 1;
    private LyHttpManager httpManager;
    /**
     * Rows collected across pages; created on the first successful response.
     */
    private ArrayList<StatisticBean> listStatistic;//集合

    public static Fragment newIntance(int type) {
        Fragment fragment = new StatisticFragemnt();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.aty = activity;
        this.res = activity.getResources();
        // Created here, so a non-null httpManager also tells setUserVisibleHint that the fragment
        // is attached.
        httpManager = new LyHttpManager();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int temp = getArguments().getInt("type");
        type = temp;
        endTime = Tools.GetDataTime();
        // The default start is derived from the current end time by Tools.GetSysDate.
        startTime = Tools.GetSysDate("yyyy-MM-dd", endTime, 0, -1, 0);

        arrStatistic = res.getStringArray(R.array.arr_statistic);
        arrStatisticTime = res.getStringArray(R.array.arr_statistic_time);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_statistic, container, false);
        ButterKnife.bind(this, contentView);
        init();
        getData();
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onAttach, when httpManager is still null, so no request is
        // sent then; every later time the page becomes visible it reloads page 1.
        if (isVisibleToUser && httpManager != null) {
            currentPage = 1;
            getData();
        }
    }

    private void init() {
        tvStatisticType.setText(arrStatistic[type]);
        tvStatisticTime.setText(arrStatisticTime[type]);

        statisticAdp = new StatisticAdp(aty, type);
        lvStatistic.setAdapter(statisticAdp);
        pullToRefres.setOnHeaderRefreshListener(this);
        pullToRefres.setOnFooterRefreshListener(this);
    }

    /**
     * 获取数据
     */
    public void getData() {
        String url = "";
        // Any type outside 0 to 3 leaves url empty.
        switch (type) {
            case 0:
                url = "http://shop.example/index.php/Api/ShopOrder/orderCount";
                break;
            case 1:
                url = "http://shop.example/index.php/Api/ShopOrder/priceCount";
                break;
            case 2:
                url = "http://shop.example/index.php/Api/ShopOrder/visitorCount";
                break;
            case 3:
                url = "http://shop.example/index.php/Api/ShopOrder/followCount";
                break;
            default:
                break;
        }
        HashMap<String, String> map = new HashMap<>();//存放参数
        map.put("token", MyApp.getInstance().getToken());
        if (!Tools.isNull(startTime)) {
            map.put("startTime", startTime);
        }
        if (!Tools.isNull(endTime)) {
            map.put("endTime", endTime);
        }
        map.put("page", "" + currentPage);

        // After onDestroyView unbinds the views they are null, so each view access is guarded;
        // replies arriving after that point return early.
        if (linLoadding != null) {
            linLoadding.setVisibility(View.VISIBLE);// 数据加载时,显示进度对话框
        }
        httpManager.startPostQueue(map, url, new LyHttpManager.MyResultCallback<LYResultBean<ArrayList<StatisticBean>>>() {

            @Override
            public void onError(String request, Exception e) {
                if (linLoadding != null) {// 获取完数据,取消显示进度对话框.
                    linLoadding.setVisibility(View.GONE);
                }
                if (pullToRefres == null) {
                    return;
                }

                pullToRefres.onHeaderRefreshComplete();
                pullToRefres.onFooterRefreshComplete();

                // Any failure hides the list and shows the no-data image, whatever page was asked
                // for.
                pullToRefres.setVisibility(View.GONE);
                imgNoData.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(LYResultBean<ArrayList<StatisticBean>> response) {
                if (linLoadding != null) {
                    linLoadding.setVisibility(View.GONE);
                }
                if (pullToRefres == null) {
                    return;
                }
                pullToRefres.onHeaderRefreshComplete();
                pullToRefres.onFooterRefreshComplete();

                // A reply with a code other than 1 only ends the refresh animation and leaves the
                // list and views as they were.
                if (response != null && response.code == 1) {
                    if (listStatistic == null) {
                        listStatistic = new ArrayList<>();
                    } else {
                        // Page 1 replaces the old rows; e.g. after a pull-up to page 2 the new
                        // rows are appended to those of page 1.
                        if (currentPage == 1) {
                            listStatistic.clear();
                        }
                    }
                    ArrayList<StatisticBean> list = response.data;
                    listStatistic.addAll(list);
                    if (listStatistic.size() > 0) {
                        statisticAdp.setData(listStatistic);
                        pullToRefres.setVisibility(View.VISIBLE);
                        imgNoData.setVisibility(View.GONE);
                    } else {
                        pullToRefres.setVisibility(View.GONE);
                        imgNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // A returned result replaces both bounds; a fetch runs at once only if the fragment is
            // visible, and otherwise the new range is used when setUserVisibleHint next reloads.
            startTime = data.getStringExtra("start_time");
            endTime = data.getStringExtra("end_time");
            currentPage = 1;
            if (isVisible()) {
                getData();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Asks for the following page; its rows are appended in onResponse.
        currentPage++;
        getData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        currentPage = 1;
        getData();
    }
}
