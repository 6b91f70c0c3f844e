/*
 * A cancellable confirmation dialog, two thirds of the screen wide. Its confirm button runs the
 * caller's listener and its close image dismisses it. setMsg may be called before the dialog is
 * created; the message is kept and applied in onCreate once the views are bound.
 */
package com.nordezo.jadeurban.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.tools.Tools;

public class DelectHintDialog  extends Dialog {
    private View.OnClickListener listener;
    @Bind(R.id.tv_cj)
    TextView tvCj;
    @Bind(R.id.btn_sure)
    Button btnSure;

    private String msg;
    private Context context;

    public DelectHintDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.loading_dialog);
        this.listener=listener;
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.layout_dialog_shops_clean, null);
        // The context is cast to Activity here, so this dialog must be built with an Activity.
        // Configure.init runs before its screenWidth is read on the next line.
        Configure.init((Activity) context);
        // For example, a 1080-pixel-wide screen gives 1080 * 2 / 3 = 720 pixels of width.
        setContentView(view, new ViewGroup.LayoutParams(Configure.screenWidth * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        btnSure.setOnClickListener(listener);
        if(!Tools.isNull(msg)){
            tvCj.setText(msg);
        }
    }
    public void setMsg(String msg) {
        // Before onCreate the text view is not yet bound, so only the field is set, and onCreate
        // shows it later.
        if(tvCj!=null){
            tvCj.setText(msg);
        }
        this.msg = msg;
    }
    @OnClick({R.id.img_dialog_talk_close })
    void Onclick(View view) {
        switch (view.getId()) {
            case R.id.img_dialog_talk_close:
                dismiss();
                break;
            default:
                break;
        }
    }
}
