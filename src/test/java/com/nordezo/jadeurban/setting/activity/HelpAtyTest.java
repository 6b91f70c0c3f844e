/*
 * Checks the help screen end to end. HelpAty loads the article list from the shop server into its
 * ListView, one row per article with title and creation time. Tapping a row opens WhatHelpAty with
 * that article's title and URL, and WhatHelpAty shows the title and loads the URL in its WebView.
 */
package com.nordezo.jadeurban.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpAtyTest {

    @Rule
    public ShopRule shop = new ShopRule();

    @Test
    public void listsHelpArticlesAndOpensOneWithItsTitle() throws Exception {
        MyApp.getInstance().setToken("t1");
        shop.reply("index.php/Api/index/helpList", "{\"code\":1,\"data\":["
                + "{\"articleTitle\":\"How to pay\",\"createTime\":\"2016-05-01\",\"url\":\"http://shop.example/help/1.html\"},"
                + "{\"articleTitle\":\"Returns\",\"createTime\":\"2016-05-02\",\"url\":\"http://shop.example/help/2.html\"}]}");
        HelpAty help = Robolectric.buildActivity(HelpAty.class).setup().get();
        // The list is filled from the reply, so the request must have been handled before the
        // adapter is read.
        shop.awaitRequest("index.php/Api/index/helpList");
        ListView list = (ListView) help.findViewById(R.id.list_msg);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second article, so its title and time, "Returns" and "2016-05-02", prove
        // rows follow the reply's order.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Returns", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2016-05-02", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());

        // Clicking position 1 must pass the second article's own title and URL, not those of the
        // first.
        list.performItemClick(row, 1, 0);
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals(WhatHelpAty.class.getName(), page.getComponent().getClassName());
        WhatHelpAty what = Robolectric.buildActivity(WhatHelpAty.class, page).setup().get();
        assertEquals("Returns", what.textTitle.getText().toString());
        // The WebView is expected to load the article's url field unchanged.
        assertEquals("http://shop.example/help/2.html", shadowOf((WebView) what.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
