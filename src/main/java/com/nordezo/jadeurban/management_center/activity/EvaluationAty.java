/*
 * Lets the user rate and review goods from one order and post the review. onCreate sets the
 * layout, binds the views and calls init, which reads the goods list and order id from the
 * launching intent, hands them to ApplyCustAdp and makes the title-bar button submit. Taps on list
 * rows go to the adapter's SelectIndex. customCablck is passed to the adapter, and its CopyList
 * rebuilds goodsIdList from the rows marked selected. conmintEvaluation checks the star rating,
 * the text and the selection, then posts them with the user token and closes the screen on a
 * success code.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.dialog.LoaddingDialog;
import com.nordezo.jadeurban.interfaces.CustomListCablck;
import com.nordezo.jadeurban.management_center.adapter.ApplyCustAdp;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Tools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/***
 * 订单评价
 */
public class EvaluationAty extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.lv_order)
    ListView lvOrder;
    @Bind(R.id.ratingbar_score)
    RatingBar ratingbarScore;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.et_content)
    EditText etContent;

    private ApplyCustAdp orderAdp;
    ArrayList<GoodsBean> listGoods = new ArrayList<>();
    private LoaddingDialog loaddingDialog;
    private String orderId = "", goodsId = "";//订单ID
    /**
     * Ids of the selected goods, rebuilt by CopyList and joined by ListToStr into the goodsId
     * parameter on submit; the list stays empty until CopyList runs.
     */
    ArrayList<String> goodsIdList = new ArrayList<>();
    ArrayList<GoodsBean> goodsList = new ArrayList<>();//客户单选用
    /**
     * Collects the ids of goods the adapter reports as selected (isselect == 1). goodsIdList is
     * cleared first, so each callback leaves only the current selection.
     */
    CustomListCablck customCablck = new CustomListCablck() {
        @Override
        public void CopyList(ArrayList<GoodsBean> list) {
            goodsList = list;
            goodsIdList.clear();
            if (goodsList != null && goodsList.size() > 0) {
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i).getIsselect() == 1) {//只收集选中的商品
                        goodsIdList.add(goodsList.get(i).goodsId);
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_evaluation);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        loaddingDialog = new LoaddingDialog(this);
        setTitle(res.getString(R.string.text_evaluation));
        tv_editor.setText(res.getString(R.string.save));
        tv_editor.setVisibility(View.VISIBLE);
        tv_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conmintEvaluation();
            }
        });

        // Both extras must be supplied by the screen that starts this one; orderId is sent
        // unchanged as the orderId parameter.
        listGoods = getIntent().getParcelableArrayListExtra("goodsList");
        orderId = getIntent().getStringExtra("orderId");

        orderAdp = new ApplyCustAdp(this, customCablck);
        orderAdp.setData(listGoods);
        lvOrder.setAdapter(orderAdp);
        orderAdp.SelectIndex(0);//默认选中第一条

        lvOrder.setOnItemClickListener(this);
    }

    /**
     * 评价提交
     */
    private void conmintEvaluation() {
        LyHttpManager lyHttpManager = new LyHttpManager();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        map.put("orderId", orderId);

        float rating = ratingbarScore.getRating();
        String content = etContent.getText().toString();
        // A rating of 0 means no star was set, so the tvScore hint is shown and nothing is sent; a
        // later attempt with stars hides the hint again.
        if (rating == 0) {
            tvScore.setVisibility(View.VISIBLE);
            return;
        } else {
            tvScore.setVisibility(View.GONE);
        }
        // The checks run in a fixed order: rating first, then text, then selection. Each failed
        // check returns before the loading dialog or the request starts.
        if (Tools.isNull(content)) {
            MyApp.getInstance().ShowToast(R.string.text_evaluate_no_content);
            return;
        }
        // When no goods are selected the joined string is empty, so a toast is shown and nothing
        // is posted.
        String goodsIdSrc = ListToStr(goodsIdList);
        if (Tools.isNull(goodsIdSrc)) {
            MyApp.getInstance().ShowToast(R.string.text_ramid_hine);
            return;
        }
        map.put("goodsId", goodsIdSrc);

        // The float rating goes through its decimal text and is rounded half up to a whole-number
        // string; for example, 3.5 gives "4", 4.0 gives "4" and 2.4 would give "2".
        String goodsScore = String.valueOf(new BigDecimal(rating + "").setScale(0, BigDecimal.ROUND_HALF_UP));
        map.put("goodsScore", goodsScore);
        map.put("content", content);

        // The dialog is shown only if it is not already visible, and both callbacks dismiss it, so
        // a finished or failed request does not leave it on screen.
        if (loaddingDialog != null && !loaddingDialog.isShowing()) {
            loaddingDialog.show();
        }
        lyHttpManager.startPostQueue(map, "http://shop.example/index.php/Api/UserOrder/appraises", new LyHttpManager.MyResultCallback<LYResultBean>() {
            @Override
            public void onError(String request, Exception e) {
                // A transport failure only hides the dialog; no message is shown and the form
                // keeps what was entered, so the user can press save again.
                if (loaddingDialog != null && loaddingDialog.isShowing()) {
                    loaddingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(LYResultBean response) {
                if (loaddingDialog != null && loaddingDialog.isShowing()) {
                    loaddingDialog.dismiss();
                }
                // Code 1 means success, so a toast is shown and finish() closes the screen. Any
                // other code shows an error toast and leaves the screen open.
                if (response.code == 1) {
                    MyApp.getInstance().ShowToast(R.string.text_evaluation_success);
                    finish();
                } else {
                    MyApp.getInstance().ShowToast(R.string.text_evaluation_error);
                }
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the tapped row to the adapter's SelectIndex; the ids sent on submit come from
        // goodsIdList, not from this position.
        orderAdp.SelectIndex(position);
    }


    /**
     * 拼接ID
     */
    private String ListToStr(ArrayList<String> listCopiesIds) {
        // Joins the ids with commas and no spaces; for example, ["12","7"] gives "12,7". A null or
        // empty list gives "".
        StringBuffer sb = new StringBuffer();
        if (listCopiesIds != null && listCopiesIds.size() > 0) {
            for (int i = 0; i < listCopiesIds.size(); i++) {
                if (i == 0) {
                    sb.append(listCopiesIds.get(i).toString());
                } else {
                    sb.append("," + listCopiesIds.get(i).toString());
                }
            }
        }
        if (!Tools.isNull(sb.toString())) {
            return sb.toString();
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it is still showing, so it is not left attached to a destroyed
        // activity.
        if (loaddingDialog != null && loaddingDialog.isShowing()) {
            loaddingDialog.dismiss();
            loaddingDialog = null;
        }
    }
}
