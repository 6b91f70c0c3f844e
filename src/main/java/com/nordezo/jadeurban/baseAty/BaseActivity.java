/*
 * Base activity that sets up a shared frame with a title bar, a back area, a loading overlay and a
 * content container. Subclasses call super.onCreate first so the frame and the public view fields
 * exist, then call setContentXml to place their own layout inside the container. Calling
 * setContentView again would replace the whole frame. The helper methods then hide the title bar
 * or the back area, or set the title text.
 */
package com.nordezo.jadeurban.baseAty;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.tools.Tools;

/**
 * Activity基类，提供标题栏和内容区域。
 */
public class BaseActivity extends FragmentActivity {
    private LinearLayout contentRl;
    public Context context;
    public TextView textTitle;
    public RelativeLayout rel_back;
    public Button btn_editor;
    public ImageView img_add;
    public LinearLayout linLoadding;
    public Resources res;
    public RelativeLayout rl_child;
    public RelativeLayout rel_title;
    public TextView tv_editor;
    public TextView tv_save;
    public TextView tv_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_base);
        // This must run after setContentView, because each findViewById below searches aty_base
        // and would return null before it is set.
        InitView1();
    }

    /**
     * 初始化基础View。
     */
    private void InitView1() {
        context = this;
        // Each activity that runs this onCreate passes itself to Tools.setContext.
        Tools.setContext(context);
        res = getResources();
        contentRl = findViewById(R.id.contentRl);
        rel_title =  findViewById(R.id.rel_title);
        linLoadding = findViewById(R.id.lin_loadding);
        linLoadding.setBackgroundColor(0x70000000);
        textTitle = findViewById(R.id.textTitle);
        rel_back = findViewById(R.id.rel_back);
        tv_editor = findViewById(R.id.tv_editor);
        img_add =  findViewById(R.id.img_add);
        tv_share =  findViewById(R.id.tv_share);
        // Tapping the back area closes only this activity through finish().
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //不需要标题栏导航的时候就调用此方法
    public void TitleGone() {
        // GONE also removes the bar's space from the layout, so the content moves up into it.
        rel_title.setVisibility(View.GONE);
    }

    //Title Text赋值
    public void setTitle(String str) {
        // Both null and "" fall back to the app_name string resource, so setTitle("") shows the
        // app name.
        if(str!=null&&!TextUtils.isEmpty(str)){
            textTitle.setText(str);
        }else{
            textTitle.setText(R.string.app_name);
        }
    }

    //返回按钮隐藏
    public void setGoneBack() {
        rel_back.setVisibility(View.GONE);
    }

    /**
     * 赋值传来的XML到内容部分。
     */
    public void setContentXml(int layoutID) {
        // The inflated layout fills the content container in both width and height.
        addViewXML(contentRl, layoutID, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 将layout从这个activity填充进一个父布局
     */
    public void addViewXML(ViewGroup group, int id, int width, int height) {
        // The layout is inflated with a null parent, so the root's layout_ attributes from the XML
        // are dropped and the width and height given to addView apply instead.
        View contentView = View.inflate(this, id, null);
        // Each call adds one more child, so calling setContentXml twice leaves both layouts in the
        // container.
        group.addView(contentView, width, height);
    }
}
