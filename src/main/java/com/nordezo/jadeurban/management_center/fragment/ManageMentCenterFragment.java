/*
 * Management-centre tab with four order shortcut buttons, count badges, and a grid of feature
 * entries. Counts arrive from outside through setStatisticsNumBean and are kept in a field.
 * showNum draws them only once both the data and the views exist, whichever comes first. Order
 * buttons open OrderAty with their array index as the order type. Grid items are told apart by
 * item id and mapped to the activity to open.
 */
package com.nordezo.jadeurban.management_center.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.adapter.ManageMentCenterItemAdp;
import com.nordezo.jadeurban.bean.StatisticsNumBean;
import com.nordezo.jadeurban.fragment.BaseFragment;
import com.nordezo.jadeurban.management_center.activity.MyCollectAty;
import com.nordezo.jadeurban.management_center.activity.StatisticsAty;
import com.nordezo.jadeurban.management_center.activity.UserInfoAty;
import com.nordezo.jadeurban.management_center.activity.WalletAty;
import com.nordezo.jadeurban.order.activity.OrderAty;
import com.nordezo.jadeurban.order.activity.ShopOrderAty;
import com.nordezo.jadeurban.rong.message.ConversationListActivity;
import com.nordezo.jadeurban.tools.Constant;

/**
 * 管理中心：订单快捷入口(带数量提示)和功能列表
 */
public class ManageMentCenterFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The array order is the contract with OrderAty: the index passed as ORDER_TYPE_KEY is 0 for
     * wait-pay up to 3 for after-sales.
     */
    private int[] btnOrderId = {R.id.btn_wait_pay, R.id.btn_wait_send_out, R.id.btn_wait_sign_for, R.id.btn_after_service};
    private TextView tvNumWaitPay, tvNumSignFor, tvNumSaleOrder;
    /**
     * Kept so counts received before onCreateView can still be drawn when the views are created.
     */
    private StatisticsNumBean statisticsNumBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_management_cneter, container, false);
        for (int id : btnOrderId) {
            contentView.findViewById(id).setOnClickListener(this);
        }
        tvNumWaitPay = (TextView) contentView.findViewById(R.id.tv_num_wait_pay);
        tvNumSignFor = (TextView) contentView.findViewById(R.id.tv_num_sign_for);
        tvNumSaleOrder = (TextView) contentView.findViewById(R.id.tv_num_sale_order);
        tvNumSaleOrder.setOnClickListener(this);
        GridView gridView = (GridView) contentView.findViewById(R.id.gridview);
        gridView.setAdapter(new ManageMentCenterItemAdp(aty));
        gridView.setOnItemClickListener(this);
        // Draws any counts that were already received before the view existed.
        showNum();
        return contentView;
    }

    /**
     * MainHomeAty每次取到数量后调用，可能早于界面创建
     */
    public void setStatisticsNumBean(StatisticsNumBean bean) {
        statisticsNumBean = bean;
        showNum();
    }

    private void showNum() {
        // tvNumWaitPay stands in for all three badges, since they are all found together in
        // onCreateView.
        if (statisticsNumBean == null || tvNumWaitPay == null) {
            return;
        }
        // The user and shop sums are checked separately, so one can be missing without hiding the
        // other.
        if (statisticsNumBean.userOrderSum != null) {
            showNum(tvNumWaitPay, statisticsNumBean.userOrderSum.nopay, "");
            showNum(tvNumSignFor, statisticsNumBean.userOrderSum.nosign, "");
        }
        if (statisticsNumBean.shopOrderSum != null) {
            // The sale-order badge has a text prefix, while the two order badges show the bare
            // number; for example, a noshipping of 3 shows the prefix followed by "3".
            showNum(tvNumSaleOrder, statisticsNumBean.shopOrderSum.noshipping, res.getString(R.string.text_sale_order) + ": " + res.getString(R.string.text_go_send_out) + " ");
        }
    }

    private void showNum(TextView tv, int num, String label) {
        tv.setText(label + num);
        // A count of zero or less hides the badge entirely instead of showing "0".
        tv.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The sale-order badge opens ShopOrderAty and returns before the order-button loop runs.
        if (v.getId() == R.id.tv_num_sale_order) {
            startActivity(new Intent(aty, ShopOrderAty.class));
            return;
        }
        for (int i = 0; i < btnOrderId.length; i++) {
            // For example, btn_wait_sign_for sits at index 2, so OrderAty opens with
            // ORDER_TYPE_KEY 2.
            if (v.getId() == btnOrderId[i]) {
                Intent intent = new Intent(aty, OrderAty.class);
                intent.putExtra(Constant.ORDER_TYPE_KEY, i);
                startActivity(intent);
            }
        }
    }

    //列表项以图标区分
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Class<?> cls;
        // Relies on ManageMentCenterItemAdp giving each item's icon resource id as its item id.
        // Any id not listed here opens ConversationListActivity.
        switch ((int) id) {
            case R.drawable.icon_allorder:
                cls = OrderAty.class;
                break;
            case R.drawable.icon_sales:
                cls = ShopOrderAty.class;
                break;
            case R.drawable.icon_statistics:
                cls = StatisticsAty.class;
                break;
            case R.drawable.icon_personnal:
                cls = UserInfoAty.class;
                break;
            case R.drawable.icon_pocket:
                cls = WalletAty.class;
                break;
            case R.drawable.icon_mylike:
                cls = MyCollectAty.class;
                break;
            default:
                cls = ConversationListActivity.class;
                break;
        }
        startActivity(new Intent(aty, cls));
    }
}
