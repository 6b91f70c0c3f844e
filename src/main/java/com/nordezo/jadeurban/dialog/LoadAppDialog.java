/*
 * A loading dialog that starts the loading animation on its image as soon as it is built. Its tip
 * label stays hidden until setText supplies a message, and touches outside the dialog do not close
 * it.
 */
package com.nordezo.jadeurban.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordezo.jadeurban.R;

public class LoadAppDialog extends Dialog {
    public LoadAppDialog(Context context) {
        super(context, R.style.loading_dialog);// 创建自定义样式dialog
        setContentView(R.layout.layout_upapp_dialog);
        setCanceledOnTouchOutside(false);


        final ImageView spaceshipImage = (ImageView) findViewById(R.id.img);
        tipTextView = (TextView) findViewById(R.id.tipTextView);

        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context,
                R.anim.loading_animation);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
    }

    TextView tipTextView;
    /**
     * The label becomes visible only here, so until a message is set the dialog shows just the
     * animation.
     */
    public void setText(String msg) {
        tipTextView.setText(msg);
        tipTextView.setVisibility(View.VISIBLE);
    }

}
