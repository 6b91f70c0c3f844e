/*
 * Lists the deposit levels fetched from the server and lets the user move up to a higher one. The
 * level already paid arrives as a cash_deposit_level extra, and its id and amount drive both the
 * banner text and the rule that only a level with a larger id may be picked. The OK button starts
 * the payment screen with the difference still owed. When that screen reports success, the chosen
 * level is returned with result code 8.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.DepositData;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.my_store.adapter.CashDepositAdp;
import com.nordezo.jadeurban.okhttp.utils.LYParasJson;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Constant;
import com.nordezo.jadeurban.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CashDepositAty extends BaseActivity implements AdapterView.OnItemClickListener {

    private Context context;

    private CashDepositAdp adp;

    private Intent intent;
    private ArrayList<DepositData> responses;
    private DepositData depositData, deposit;
    /**
     * -1 means no level was passed in, so the id check accepts any level with id 0 or more.
     */
    private int depositId = -1;
    /**
     * Amount already paid; it stays 0 when no level was passed in.
     */
    private double price;
    /**
     * Position of the last tapped row, which onActivityResult uses to pick the level it returns.
     */
    private int select_index = 0;

    private int selectLevel = 0;                 //点击选中的等级
    private ListView lv_deposit;
    private LyHttpManager mHttpClient;
    /**
     * Filled by ButterKnife.bind in onCreate, so they can be used only after that call.
     */
    @Bind(R.id.tv_deposit)
    TextView tvDeposit;
    @Bind(R.id.lv_deposit)
    ListView lvDeposit;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentXml(R.layout.aty_cash_deposit);
        // Must run before init, which uses tvDeposit and lvDeposit.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle(res.getString(R.string.text_cash_deposit));
        context = this;
        intent = new Intent();

        deposit = getIntent().getParcelableExtra("cash_deposit_level");
        //保证金等级
        if (deposit != null) {
            depositId = deposit.id;
            price = deposit.money;
            // A negative amount hides the banner, while zero still shows it.
            if (price >= 0) {
                tvDeposit.setVisibility(View.VISIBLE);
                tvDeposit.setText("您目前已经缴纳的保证金为" + price + "元");
            } else {
                tvDeposit.setVisibility(View.GONE);
            }
        } else {
            deposit = new DepositData();
            tvDeposit.setVisibility(View.GONE);
        }
        // depositData is the level the OK button acts on. When a level was passed in, it starts as
        // that level, so pressing OK without a tap is refused by the id check.
        depositData = deposit;

        tv_editor.setText(res.getString(R.string.ok));

        adp = new CashDepositAdp(context, depositId);
        // Preselects the paid level in the adapter only when its id is positive.
        if (depositId > 0) {
            adp.setSelect(depositId);
        }

        mHttpClient = new LyHttpManager();
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", MyApp.getInstance().getToken());
        getDeposit(map, "http://shop.example/index.php/Api/Shops/deposit");

        lvDeposit.setOnItemClickListener(this);
        lvDeposit.setAdapter(adp);

        tv_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Refuses levels whose id is not above the paid one; for example, paid id 2 and
                // picked id 2 shows the error toast.
                if (depositId >= depositData.id) {
                    MyApp.getInstance().ShowToast(R.string.text_select_despoit_error);
                } else {
                    Intent intent = new Intent();
                    // Difference to pay, e.g. a 5000 level with 2000 already paid gives 3000;
                    // under 1 nothing is started.
                    double difference = depositData.money - price;
                    if (!(difference < 1)) {
                        intent.setClass(CashDepositAty.this, CashDepositOnPayAty.class);
                        intent.putExtra("cash_deposit_level", depositData);
                        intent.putExtra("depositMoney", difference);
                        startActivityForResult(intent, 100);
                    }
                }
            }
        });
    }


    /**
     * Expects a string response whose data field is JSON text holding a deposit array. A blank
     * response, an unparsed result, a code other than 1 or bad JSON all leave the list unfilled,
     * with only logging.
     */
    private void getDeposit(Map<String, String> params, String URL) {
        String url = URL;
        linLoadding.setVisibility(View.VISIBLE);
        mHttpClient.startPostQueue(params, url, new LyHttpManager.MyResultCallback<String>() {

            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);
                LYResultBean resultBean;
                if (!Tools.isNull(response)) {
                    resultBean = LYParasJson.getResult(response);
                    if (resultBean != null) {
                        if (resultBean.code == 1) {
                            try {
                                JSONObject js = new JSONObject((String) resultBean.data);
                                responses = LYParasJson.getListByJson(js.optString("deposit"), DepositData.class);
                                if (responses != null && responses.size() > 0) {
                                    int i = 0;
                                    // Finds the row whose id equals the paid id, makes it the
                                    // current level and selects it by position; i counts the rows
                                    // before that match.
                                    for (DepositData bean : responses) {
                                        if (depositId == bean.id) {
                                            depositData = bean;
                                            adp.setSelect(i);
                                            break;
                                        }
                                        i++;
                                    }
                                    if (depositData == null) {
                                        depositData = responses.get(0);
                                    }
                                    // The data is set after the selection so the selected row is
                                    // in place when the list is filled.
                                    adp.setData(responses);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each tap replaces the level the OK button acts on, even when that level is then refused
        // and OK is hidden.
        depositData = (DepositData) adp.getItem(position);
        select_index = position;
        adp.setSelect(position);

        if (depositData != null) {
            // Same id rule as the OK button, so OK is only shown for a level with a higher id.
            if (depositId >= depositData.id) {
                MyApp.getInstance().ShowToast(R.string.text_select_despoit_error);
                tv_editor.setVisibility(View.GONE);
            } else {
                tv_editor.setVisibility(View.VISIBLE);
                selectLevel = depositData.level;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyApp.getLyLog().e("resultCode ------- " + resultCode);
        // 100 is the request code used when starting the payment screen above.
        if (requestCode == 100 && resultCode == Constant.REQUEST_CODE_PAY_SUCCESS) {
            // Returns the level picked in the list once the payment screen reports it paid; responses
            // must already be loaded.
            deposit = responses.get(select_index);
            // A payment screen that returns no intent still gets one, so the level can be
            // attached.
            if (data == null) {
                data = new Intent();
            }
            data.putExtra("cash_deposit_level", deposit);
            setResult(8, data);
            finish();
        }
    }
}
