/*
 * A cancellable loading dialog with a hint label whose text can be replaced through setText.
 * Touches outside do not close it. The label is looked up in the constructor, so setText updates
 * it at once.
 */
package com.nordezo.jadeurban.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nordezo.jadeurban.R;

public class LoaddingDialog extends Dialog {
    private Context context;
    TextView tvLoaddingHint;
    private String text;
    public LoaddingDialog(Context context) {
        super(context, R.style.loading_dialog);// 创建自定义样式dialog
        this.context=context;
        View view = View.inflate(context, R.layout.loading_dialog, null);

        setContentView(view);// 设置布局
        setCancelable(true);// 是否给以取消
        setCanceledOnTouchOutside(false);
        tvLoaddingHint= (TextView) findViewById(R.id.tv_loadding_hint);
        if(!isNull(text)){
            tvLoaddingHint.setText(text);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
    public void setText(String text){
        // Strings rejected by isNull are ignored, and the current hint stays in place.
        if (!isNull(text)){
            this.text=text;
            if(tvLoaddingHint!=null){
                tvLoaddingHint.setText(text);
            }

        }
    }
    public static boolean isNull(String str) {
        // Null, empty and the literal text "null" all count as missing; the last is what
        // concatenating a null reference produces.
        return (str == null || TextUtils.isEmpty(str) || str.equals("null"));
    }
}
