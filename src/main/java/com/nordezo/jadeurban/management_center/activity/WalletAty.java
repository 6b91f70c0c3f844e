/*
 * Shows the user's wallet. On every resume, and again after any activity it started returns, it
 * posts the login token to the server and, when the reply has code 1 and data, stores the balance
 * string, animates it into the NumberView and shows the frozen amount. Taps on four views reuse
 * one Intent to open bank cards, fund history, top-up or withdrawal; top-up and withdrawal are
 * started for a result so the balance reloads on return. The balance field starts at "0" and is
 * handed to the withdrawal screen.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.management_center.bean.UserBueseBean;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.view.NumberView;

import java.util.HashMap;

public class WalletAty extends BaseActivity {
    @Bind(R.id.tv_balance)
    NumberView tvBalance;
    @Bind(R.id.tv_freeze)
    TextView tvFreeze;
    /**
     * One Intent is reused for every launch: setClass swaps the target, but the balance extra
     * added for withdrawal stays on it for later launches.
     */
    Intent intent = new Intent();
    /**
     * Kept as the raw string from the server, and shown as "0" until the first successful reply.
     */
    String balance = "0";
    public static final String KEY_BALANCE = "balance";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_wallet);
        // Binding needs the layout already set by setContentXml so that the required views can be
        // found.
        ButterKnife.bind(this);
        setTitle(res.getString(R.string.text_wallet));
        tvBalance.showNumberWithAnimation(balance);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up balance changes made on other screens.
        getBurseInfo();
    }

    @OnClick({R.id.btn_top_up, R.id.btn_withdraw_deposit, R.id.rel_creditcard, R.id.my_order})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rel_creditcard://我的银行卡
                intent.setClass(this, BankAty.class);
                startActivity(intent);
                break;
            case R.id.my_order://资金查询
                intent.setClass(this, FundInquiryAty.class);
                startActivity(intent);
                break;
            case R.id.btn_top_up://充值
                intent.setClass(this, TopUpAty.class);
                // Top-up and withdrawal both use request code 100; onActivityResult ignores the
                // code, so either return triggers a reload.
                startActivityForResult(intent, 100);
                break;
            case R.id.btn_withdraw_deposit://提现
                intent.setClass(this, WithdrawDepositAty.class);
                // Passes the balance cached from the last successful reply, which is still "0" if
                // none has arrived yet.
                intent.putExtra(KEY_BALANCE, balance);
                startActivityForResult(intent, 100);
                break;
        }
    }

    /**
     * The request carries only the token. onError does nothing, so a failed call leaves the shown
     * values and the cached balance unchanged.
     */
    private void getBurseInfo() {
        LyHttpManager httpManager = new LyHttpManager();
        HashMap<String, String> MAP = new HashMap<>();
        MAP.put("token", MyApp.getInstance().getToken());
        httpManager.startPostQueue(MAP, "http://shop.example/index.php/Api/users/userBurse", new LyHttpManager.MyResultCallback<LYResultBean<UserBueseBean>>() {
            @Override
            public void onError(String request, Exception e) {

            }

            @Override
            public void onResponse(LYResultBean<UserBueseBean> response) {
                // Only code 1 with non-null data updates the screen; any other reply is ignored.
                if (response != null && response.code == 1) {
                    if (response.data != null) {
                        balance = response.data.userBalance;
                        tvBalance.showNumberWithAnimation(balance);//加载动画，显示余额
                        // The frozen text joins the label, the currency string and the raw
                        // userFreeze value with no number formatting.
                        tvFreeze.setText(res.getString(R.string.text_freeze) + res.getString(R.string.rmb) + response.data.userFreeze);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs whatever the request or result code is. Android calls onActivityResult just before
        // onResume, so a return here also triggers the onResume request.
        getBurseInfo();
    }
}
