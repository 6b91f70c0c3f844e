/*
 * Shows an article taken from the shared session under the key "article". Its title becomes the
 * screen title and its HTML content is rendered into the text view.
 */
package com.nordezo.jadeurban.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.market.bean.ArticleData;
import com.nordezo.jadeurban.tools.Session;

public class AboutAty extends BaseActivity {

    private TextView tv_about;
    private Intent intent;
    LYResultBean<ArticleData> response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_about);
        tv_about = (TextView) findViewById(R.id.tv_about);
        // The session entry is cast unchecked; when it or its data is null, the title and text
        // keep whatever the layout gives them.
        LYResultBean<ArticleData> response = (LYResultBean<ArticleData>) Session.getSession().get("article");
        if (response != null) {
            if (response.data != null) {
                setTitle(response.data.articleTitle);
                tv_about.setText(Html.fromHtml(response.data.articleContent));
            }
        }
    }
}
