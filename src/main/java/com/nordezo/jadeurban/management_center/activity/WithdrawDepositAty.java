/*
 * Lets the user withdraw money from their wallet balance to a bank card. On creation it builds a
 * bottom wheel dialog for picking cards, then requests the withdrawable balance and card list with
 * the login token and preselects the first card. The chosen card's id is kept in cardId and can be
 * replaced by the wheel, by a result from BankAty, or by that first fetched card. The withdraw
 * button checks the typed amount against balance and a chosen card, then posts amount, card id and
 * token, finishing with result 100 on success. One loading dialog is shown while each request
 * runs.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.dialog.LoaddingDialog;
import com.nordezo.jadeurban.management_center.adapter.SelectBankAdp;
import com.nordezo.jadeurban.management_center.bean.BankBean;
import com.nordezo.jadeurban.management_center.bean.UserBueseBean;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.NumberView;
import com.lee.wheel.widget.TosAdapterView;
import com.lee.wheel.widget.WheelViewCalendar;

import java.util.HashMap;

/**
 * 提现
 */
public class WithdrawDepositAty extends BaseActivity {
    @Bind(R.id.img_bank_pic)
    ImageView imgBankPic;
    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    @Bind(R.id.tv_tail_num)
    TextView tvTailNum;
    @Bind(R.id.tv_delete)
    ImageView tvDelete;
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.btn_withdraw_deposit)
    Button btnWithdrawDeposit;
    /**
     * Shows the balance with a counting animation; it is redrawn whenever balance changes.
     */
    @Bind(R.id.tv_balance)
    NumberView tvBalance;
    @Bind(R.id.tv_select_bank_hint)
    TextView tvSelectBankHint;//选择银行提示符

    private LyHttpManager httpManager;
    private LoaddingDialog loaddingDialog;
    /**
     * Starts at "0" until the balance request succeeds; it is parsed as a double when the typed
     * amount is checked.
     */
    String balance = "0";
    private Dialog selectBankDia;
    private WheelViewCalendar whell_express;
    private SelectBankAdp selectBankAdp;
    /**
     * Stays null until setBankInfo receives a card, and withdrawing is refused while it is empty.
     */
    private String cardId;//卡id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_withdraw_deposit);
        // Binding must happen before init, because init writes to tvBalance straight away.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle(res.getString(R.string.text_withdraw_deposit));
        tvBalance.showNumberWithAnimation(balance);
        httpManager = new LyHttpManager();
        loaddingDialog = new LoaddingDialog(this);
        // The dialog is built before the balance request because building it creates
        // selectBankAdp, which the response handler fills with the fetched cards.
        showSelectBankDialog();
        getBurseInfo();
    }

    /**
     * 获得钱包余额
     */
    private void getBurseInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        // The isShowing check keeps show from being called on a dialog that is already visible.
        if (loaddingDialog != null && !loaddingDialog.isShowing()) {
            loaddingDialog.show();
        }

        httpManager.startPostQueue(map, "https://api.example/index.php/Api/Users/canTakeCash", new LyHttpManager.MyResultCallback<LYResultBean<UserBueseBean>>() {
            @Override
            public void onError(String request, Exception e) {
                if (loaddingDialog != null && loaddingDialog.isShowing()) {
                    loaddingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(LYResultBean<UserBueseBean> response) {
                if (loaddingDialog != null && loaddingDialog.isShowing()) {
                    loaddingDialog.dismiss();
                }

                // Only code 1 with data is applied; on any other outcome balance stays "0" and no
                // card is preselected.
                if (response != null && response.code == 1) {
                    UserBueseBean userBueseBean = response.data;
                    if (userBueseBean != null) {
                        balance = response.data.userBalance;
                        tvBalance.showNumberWithAnimation(balance);
                        // The hint becomes the prompt text followed by the balance and the
                        // currency suffix, for example prompt + "250.00" + suffix.
                        etMoney.setHint(res.getString(R.string.text_withdraw_deposit_money)+ balance+res.getString(R.string.rmb2));
                        // The wheel receives the whole card list, and the first card is shown as
                        // the current choice without the user opening the dialog.
                        if (userBueseBean.bankcard != null && userBueseBean.bankcard.size()>0){
                           selectBankAdp.setData(userBueseBean.bankcard);
                            BankBean bankBean = userBueseBean.bankcard.get(0);
                            setBankInfo(bankBean);
                        }
                    }
                }

            }
        });

    }

    /**
     * A null card changes nothing. For cardNum "6222020012345678" (16 characters), substring(12,
     * 16) gives "5678", which is shown after the tail-number label. A number of four characters or
     * fewer is shown whole with no label. The hint to choose a card is visible only when the
     * number is empty, although cardId and the bank name are still taken from the card.
     */
    private void setBankInfo(BankBean bankBean) {
        if (bankBean != null){
            cardId = bankBean.cardId;
            tvBankName.setText(bankBean.bankName);
            String card = bankBean.cardNum;
            if (!Tools.isNull(card)){
                int length = card.length();
                if (length > 4){
                    tvTailNum.setText(context.getString(R.string.text_tail_num)+ card.substring(card.length() - 4,length));
                }else{
                    tvTailNum.setText(card);
                }
                tvSelectBankHint.setVisibility(View.GONE);
            }else{
                tvSelectBankHint.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.btn_withdraw_deposit,R.id.rel_select_bank,R.id.tv_select_bank_hint})
    void Onclick(View view){
        switch (view.getId()){
            case R.id.btn_withdraw_deposit://提现
                getTakeCase();
                break;
            case R.id.rel_select_bank://选择银行的选择
                // The dialog is normally built already in init; it is reused so the wheel keeps
                // its adapter and the current selection.
                if (selectBankDia == null){
                    showSelectBankDialog();
                    selectBankDia.show();
                }else{
                    selectBankDia.show();
                }
                break;
            case R.id.tv_select_bank_hint:
                Intent intent = new Intent();
                intent.setClass(this,BankAty.class);
                intent.putExtra("select_bank", true);
                // Request code 36 is matched in onActivityResult. The select_bank flag is passed
                // to BankAty so it opens in picking mode.
                startActivityForResult(intent,36);
                break;

        }
    }
    /**
     * 显示选择银行卡对话框
     */
    private void showSelectBankDialog() {

        // Reuses a time-picker layout; its wheel_hours wheel lists the cards and tv_sel_finish
        // only closes the dialog, because choosing already happens on selection.
        selectBankDia = new Dialog(context, R.style.loading_dialog);
        selectBankDia.setContentView(R.layout.layout_dialog_time);

        TextView tv_sel_finish = (TextView) selectBankDia.findViewById(R.id.tv_sel_finish);
        TextView tv_title = (TextView) selectBankDia.findViewById(R.id.tv_title);
        tv_sel_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBankDia.dismiss();
            }
        });
        tv_title.setText(res.getString(R.string.text_select_bank));
        whell_express = (WheelViewCalendar) selectBankDia.findViewById(R.id.wheel_hours);
        selectBankAdp = new SelectBankAdp(this);
        whell_express.setAdapter(selectBankAdp);
        whell_express.setOnItemSelectedListener(mListener);
        whell_express.setSelection(0);

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        WindowManager.LayoutParams lp = selectBankDia.getWindow().getAttributes();
        // The dialog spans the full display width and slides up from the bottom edge.
        lp.width = display.getWidth(); //设置宽度
        Window window = selectBankDia.getWindow();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.dialog_bottom_up_show);  //添加动画

    }
    private TosAdapterView.OnItemSelectedListener mListener = new TosAdapterView.OnItemSelectedListener() {

        public void onItemSelected(TosAdapterView<?> parent, View view,
                                   int position, long id) {
            switch (parent.getId()) {
                case R.id.wheel_hours:
                    // The cast relies on the wheel being backed by the SelectBankAdp set in
                    // showSelectBankDialog, so each item is a BankBean; each wheel move
                    // immediately becomes the current card.
                    BankBean bankBean = (BankBean) ((SelectBankAdp) parent
                            .getAdapter()).getItem(position);

                   setBankInfo(bankBean);
                    break;
            }
        }

        public void onNothingSelected(TosAdapterView<?> parent) {
        }
    };
    /** 提现 */
    private void getTakeCase() {
      // The raw text is sent unchanged as the price once the checks pass.
      String price =  etMoney.getText().toString();

        if (Tools.isNull(price)){
            MyApp.getInstance().ShowToast(R.string.text_withdraw_deposit_money_error);

        }else {
            try {
                // For example, an amount of "300" against a balance of "250.00" compares 300.0 >
                // 250.0, shows the over-balance toast and stops.
                if (Double.valueOf(price) > Double.valueOf(balance)){
                    MyApp.getInstance().ShowToast(R.string.text_withdraw_deposit_money_error2);
                    return;
                }
                // An amount such as "0" or "0.00" parses to 0.0 and is rejected here.
                if (Double.valueOf(price) == 0){
                    MyApp.getInstance().ShowToast(R.string.text_withdraw_deposit_money_error3);
                    return;
                }
            }catch (NumberFormatException e){

            }
            if (Tools.isNull(cardId)){
                MyApp.getInstance().ShowToast(R.string.text_select_bank_card_error2);
            }else{
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("token", MyApp.getInstance().getToken());
                hashMap.put("price",price);
                hashMap.put("cardId",cardId);
                if (loaddingDialog != null && !loaddingDialog.isShowing()) {
                    loaddingDialog.show();
                }

                httpManager.startPostQueue(hashMap, "https://api.example/index.php/Api/Users/takeCash", new LyHttpManager.MyResultCallback<LYResultBean>() {
                    @Override
                    public void onError(String request, Exception e) {
                        if (loaddingDialog != null && loaddingDialog.isShowing()) {
                            loaddingDialog.dismiss();
                        }
                        MyApp.getInstance().ShowToast(R.string.text_operation_error);
                    }

                    @Override
                    public void onResponse(LYResultBean response) {
                        if (loaddingDialog != null && loaddingDialog.isShowing()) {
                            loaddingDialog.dismiss();
                        }
                        if (response != null){
                            // Code 1 means the request was accepted for review. Any other code
                            // shows a generic error, and a null response shows nothing.
                            if (response.code == 1){
                                MyApp.getInstance().ShowToast("已申请成功请等待审核!");
                                // Result code 100 is returned to the starting activity before this
                                // screen closes.
                                setResult(100);
                                finish();
                            }else{
                                MyApp.getInstance().ShowToast(R.string.text_operation_error);
                            }
                        }
                    }

                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 36 that carry an intent are read. A missing select_bank extra
        // gives null, which setBankInfo ignores.
        if (data !=null && requestCode == 36){
            BankBean bankBean = (BankBean) data.getSerializableExtra("select_bank");
            setBankInfo(bankBean);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed here so it is not left showing after the activity that
        // owns it is destroyed.
        if (loaddingDialog != null && loaddingDialog.isShowing()) {
            loaddingDialog.dismiss();
        }
    }
}
