/*
 * A confirmation dialog with a message, an OK button whose click handling belongs to the caller,
 * and a close button that dismisses it. The message can be given before or after creation. setMsg
 * stores it and writes it to the text view once that view is bound, while onCreate applies any
 * message stored earlier. The caller's listener is attached to OK in init, after binding.
 */
package com.nordezo.jadeurban.dialog;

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

public class DelAddresHintDialog extends Dialog implements View.OnClickListener{
    private Context context;


    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.btn_dialog_ok)
    Button btnDialogOk ;

    private String msg;
    private View.OnClickListener onClickListener;
    public DelAddresHintDialog(Context context, View.OnClickListener onClickListener) {
        super(context, R.style.loading_dialog);
        this.context=context;
        this.onClickListener=onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view=View.inflate(context, R.layout.layout_dialog_info,null);
        // The height is a quarter of Configure.screenHeight, read at creation time; for example, a
        // 1920-pixel screen gives 480 pixels. The width wraps the content.
        setContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Configure.screenHeight/4));
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        if(!Tools.isNull(msg)){
            tvMsg.setText(msg);
        }
        btnDialogOk.setOnClickListener(onClickListener);
    }

    public void setMsg(String msg){
        // Messages rejected by Tools.isNull leave both the stored and the shown text unchanged.
        if(!Tools.isNull(msg)){
            if(tvMsg!=null){
                tvMsg.setText(msg);
            }
            this.msg=msg;
        }
    }


    @Override
    @OnClick(R.id.iBtn_cancle)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iBtn_cancle:
                dismiss();
                break;
            default:
                break;
        }
    }

}
