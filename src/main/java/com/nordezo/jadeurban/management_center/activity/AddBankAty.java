/*
 * Screen for adding a bank card: the user picks a bank, types the card number, holder name and
 * phone, and taps the title bar's confirm text to submit. The bank arrives through EventBus as a
 * BankEvent handled on the main thread, which stores bankBean and shows its name. save() refuses
 * to submit until that has happened. The card field regroups its text into blocks of four
 * separated by spaces as the user types, and save() strips the spaces before checking and posting.
 * Response code 1 sets result 1 and finishes.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.BankEvent;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.dialog.LoaddingDialog;
import com.nordezo.jadeurban.management_center.bean.BankBean;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Tools;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * TODO(添加银行卡)
 */
public class AddBankAty extends BaseActivity implements View.OnClickListener {
    public static final String BANKINFO_KEY = "BankInfo";
    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    @Bind(R.id.et_bank_no)
    EditText etBankNo;
    @Bind(R.id.et_bank_possessor_name)
    EditText etBankPossessorName;
    @Bind(R.id.et_phone)
    EditText etPhone;
    private LyHttpManager httpManager;
    private LoaddingDialog loaddingDialog;
    /**
     * Set only by onEventMainThread, and null until a bank is chosen, which blocks save().
     */
    private BankBean bankBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_add_bank);
        ButterKnife.bind(this);
        // init attaches listeners to the bound views, so it must follow ButterKnife.bind.
        init();

    }

    private void init() {
        setTitle(res.getString(R.string.text_add_bank));
        tv_editor.setText(res.getString(R.string.ok));
        tv_editor.setVisibility(View.VISIBLE);
        tv_editor.setOnClickListener(this);
        tvBankName.setOnClickListener(this);
        // Paired with unregister in onDestroy, so BankEvent reaches onEventMainThread only while
        // this screen lives.
        EventBus.getDefault().register(this);
        httpManager = new LyHttpManager();
        loaddingDialog = new LoaddingDialog(this);
        etBankNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (s != null && s.length() != 0) {

                    StringBuilder sb = new StringBuilder();
                    //根据空格的规则，循环添加字符
                    for (int i = 0; i < s.length(); i++) {
                        // Keeps every non-space character, and a space only at separator slots 4,
                        // 9, 14 and so on. When the rebuilt text reaches length 5, 10, 15 and so
                        // on with a non-space last, a space goes in before that character.
                        // Example: "12345" builds "1234", then appends '5' to give length 5, so it
                        // becomes "1234 5".
                        if (i == 4 || (i - 4) % 5 == 0 || s.charAt(i) != ' ') {
                            sb.append(s.charAt(i));
                            if ((sb.length() == 5 || (sb.length() - 5) % 5 == 0)
                                    && sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }

                    //如果字符串改变了去更改
                    if (!sb.toString().equals(s.toString())) {
                        // Places the cursor after the edited character, skipping a newly inserted
                        // space or stepping back on deletion. Example: typing '5' into "1234"
                        // gives start=4 and before=0, and sb.charAt(4) is a space, so index
                        // becomes 6, after the '5'.
                        int index = start + 1;
                        if (sb.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }
                        etBankNo.setText(sb.toString());
                        etBankNo.setSelection(index);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bank_name:
                // Started without a request code, so bankBean is filled only by onEventMainThread.
                Intent intent = new Intent(AddBankAty.this, SelectBankAty.class);
                startActivity(intent);
                break;
            case R.id.tv_editor:    //完成并提交保存
                save();
                break;
        }
    }

    /**
     * 判断输入框信息
     */
    private void save() {

        final String name = tvBankName.getText().toString();
        String bankNO = etBankNo.getText().toString();
        final String possessor = etBankPossessorName.getText().toString();
        String phone = etPhone.getText().toString();

        // Removes the grouping spaces, so the length check and cardNum see the card number without
        // separators.
        bankNO = bankNO.replace(" ", "");
        // Checked first and returns early, because the request needs bankBean.bankId even when a
        // bank name is shown.
        if (bankBean == null || Tools.isNull(bankBean.bankId)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.text_error_bank_name_hint));
            return;
        }
        // Checks run in order, and only the first failing field is reported. 16 is the minimum
        // length without spaces, so "6222 0000 1111 222" has 15 and is rejected.
        if (Tools.isNull(name)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.text_error_bank_name_hint));
        } else if (Tools.isNull(bankNO)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.text_error_bank_no_hine));
        } else if (bankNO.length() < 16) {
            MyApp.getInstance().ShowToast(res.getString(R.string.text_error_bank_error_hine));
        } else if (Tools.isNull(possessor)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.text_error_bank_possessor_name_hine));
        } else if (Tools.isNull(phone)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.text_username_hine));
        } else if (!Tools.isMobileNO(phone)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.text_username_error_ine));
        } else {

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", MyApp.getInstance().getToken());
            map.put("bankId",bankBean.bankId);
            map.put("cardNum", bankNO);
            map.put("userName", possessor);
            map.put("userPhone", phone);
            // Guards against calling show on a dialog that is already visible.
            if (loaddingDialog != null && !loaddingDialog.isShowing()) {
                loaddingDialog.show();
            }
            httpManager.startPostQueue(map, "http://shop.example/index.php/Api/users/userBankcard", new LyHttpManager.MyResultCallback<LYResultBean>() {

                @Override
                public void onError(String result, Exception e) {
                    // The dialog is dismissed in both the error and response paths, so it never
                    // stays up after the request ends.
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
                    if (response != null) {
                        // Only code 1 finishes with result 1. Any other code just closes the
                        // dialog and leaves the form for editing.
                        if (response.code == 1) {
                            setResult(1);
                            finish();
                        }
                    } else {
                        MyApp.getInstance().ShowToast(R.string.text_operation_error);
                    }

                }
            });

        }

    }

    /**
     * Runs on the main thread for each BankEvent posted while registered. The bank is stored even
     * when bankName is empty, and in that case the label keeps its previous text.
     */
    public void onEventMainThread(BankEvent event) {
        bankBean = event.getBankBean();
        MyApp.getLyLog().e(bankBean.bankName);
        if(!Tools.isNull(bankBean.bankName))
         tvBankName.setText(bankBean.bankName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A dialog still showing here would outlive the activity's window, so it is dismissed.
        if (loaddingDialog != null && loaddingDialog.isShowing()) {
            loaddingDialog.dismiss();
        }
    }
}
