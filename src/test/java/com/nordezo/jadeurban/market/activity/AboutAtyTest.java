/*
 * Drives the market screen from its ad gallery to the article screen, with each server call
 * answered by ShopRule. Tapping an ad whose adURL is article must request that article by the ad's
 * adURLId and start AboutAty. AboutAty then shows the title and the article's HTML as plain text.
 */
package com.nordezo.jadeurban.market.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Gallery;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.market.fragment.Market_Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutAtyTest {
    @Rule
    public ShopRule shop = new ShopRule();

    @Test
    public void articleAdOpensTheArticle() throws Exception {
        MyApp.getInstance().setToken("t1");
        // The single ad carries adURLId 11, which must come back as /articleId/11 in the article
        // request path.
        shop.reply("index.php/Api/Index/indexAds", "{\"code\":1,\"data\":[{\"adURL\":\"article\",\"adURLId\":\"11\"}]}");
        shop.reply("index.php/Api/Index/catsClassPrice", DetaileMarkerAtyTest.CATS);
        shop.reply("index.php/Api/Index/goodsAllList", "{\"code\":1,\"data\":[]}");
        shop.reply("index.php/Api/Index/Article", "{\"code\":1,\"data\":{\"articleTitle\":\"Caring for jade\","
                + "\"articleContent\":\"<p>Keep it <b>dry</b></p>\"}}");
        // A bare FragmentActivity hosts the fragment, so the test needs no screen of its own.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Market_Fragment market = new Market_Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, market).commit();
        // Waits until the ad list has been asked for before tapping the gallery.
        shop.awaitRequest("index.php/Api/Index/indexAds");

        ((Gallery) market.getView().findViewById(R.id.focus_gallery)).performItemClick(null, 0, 0);
        assertEquals("index.php/Api/Index/Article/articleId/11", shop.awaitRequest("index.php/Api/Index/Article").path);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AboutAty.class.getName(), next.getComponent().getClassName());

        AboutAty about = Robolectric.buildActivity(AboutAty.class, next).setup().get();
        assertEquals("Caring for jade", about.textTitle.getText().toString());
        // The bold tag is dropped when the HTML is shown, and trim allows for whitespace around
        // the converted text.
        assertEquals("Keep it dry", ((TextView) about.findViewById(R.id.tv_about)).getText().toString().trim());
    }
}
