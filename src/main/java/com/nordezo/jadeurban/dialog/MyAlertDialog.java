/*
 * Wraps a Dialog with a title, a message and one button, set up through chained calls. builder
 * must run first: it inflates the layout and creates the dialog, and setTitle, setMsg,
 * setPositiveButton and show all use the views and dialog it made.
 */
package com.nordezo.jadeurban.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordezo.jadeurban.R;

/**
 * 提示框：标题、内容和一个确定按钮
 */
public class MyAlertDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_pos;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    public MyAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view_alertdialog, null);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        // Default button text, replaced only when a non-empty text is passed to setPositiveButton.
        btn_pos.setText(R.string.ok);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // The panel width is set after the content view, from the display width: a 1080 px wide
        // screen gives 918 px.
        dialog.setContentView(view);
        // 宽度为屏幕的 85%
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        txt_title.setText(title);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        return this;
    }

    /**
     * text 为空时保留默认文字
     */
    public MyAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        if (!"".equals(text)) {
            btn_pos.setText(text);
        }
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first and the dialog is dismissed after it, so every
                // click closes the dialog.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
