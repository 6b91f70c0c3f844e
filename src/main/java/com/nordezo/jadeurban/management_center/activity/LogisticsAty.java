/*
 * Shows the tracking steps for one shipment in a native list. onCreate binds the views, reads the
 * goods list and tracking number from the intent, loads the status labels and calls getLogistics.
 * getLogistics builds a query on HttpUrl.EXPRESS_100 from the fixed carrier code in expressName
 * and the tracking number, asking for descending order. On status 1 it fills LogisticsAdp and the
 * two header texts; any other status shows the server's message and closes the screen.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.management_center.adapter.LogisticsAdp;
import com.nordezo.jadeurban.management_center.bean.ExpressResultBean;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.HttpUrl;

import java.util.ArrayList;

/***
 * 物流信息
 */
public class LogisticsAty extends BaseActivity {

    @Bind(R.id.img_pic)
    ImageView imgPic;
    @Bind(R.id.tv_log_order_sn)
    TextView tvLogOrderSn;
    @Bind(R.id.tv_log_state)
    TextView tvLogState;
    @Bind(R.id.list_log_info)
    ListView listLogInfo;

    private LogisticsAdp logisticsAdp;
    private Context context;
    private Intent intent;
    /**
     * expressName is never read from the intent, so every query uses this carrier code.
     */
    private String expressName = "huitongkuaidi", expressNo = "";
    private ArrayList<GoodsBean> listGoods;
    //物流状态
    private String[] expressStatus = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_logistics);
        ButterKnife.bind(this);
        setTitle(res.getString(R.string.text_logistics_title));
        context = this;
        res = getResources();
        intent = getIntent();
        listGoods = intent.getParcelableArrayListExtra("goodsList");
        expressNo = intent.getStringExtra("expressSN");
        logisticsAdp = new LogisticsAdp(context);
        listLogInfo.setAdapter(logisticsAdp);
        // response.state is used directly as an index into this array, so the array's order must
        // match the state numbers the service returns.
        expressStatus = res.getStringArray(R.array.arr_express_status);
        getLogistics();
    }

    private void getLogistics() {
        LyHttpManager httpManager = new LyHttpManager();
        String url = HttpUrl.EXPRESS_100 + "&com=" + expressName + "&nu=" + expressNo + "&show=0&muti=1&order=desc";
        httpManager.startQueue(url, new LyHttpManager.MyResultCallback<ExpressResultBean>() {

            // Network failures are ignored: the list stays empty and the screen stays open.
            @Override
            public void onError(String request, Exception e) {
            }

            @Override
            public void onResponse(ExpressResultBean response) {
                if (response != null) {
                    if (response.status == 1) {
                        logisticsAdp.setData(response.data);
                        tvLogOrderSn.setText(res.getString(R.string.text_express_no) + expressNo);
                        tvLogState.setText(res.getString(R.string.text_express_status) + expressStatus[response.state]);
                    } else {
                        MyApp.getInstance().ShowToast(response.message);
                        finish();
                    }
                }
            }
        });
    }
}
