/*
 * Robolectric test of the goods comment list. It loads page 1 for the goodsId extra, appends the
 * next page on load-more, and starts again at page 1 on refresh, replacing the rows. page() serves
 * the next answer and clears the tap throttle before each pull.
 */
package com.nordezo.jadeurban.market.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.market.bean.CommentBean;
import com.nordezo.jadeurban.view.PullToRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class CommAtyTest {
    private static final String COMM = "index.php/Api/index/goodsComment";

    @Rule
    public ShopRule shop = new ShopRule();

    private void page(String... names) throws Exception {
        StringBuilder rows = new StringBuilder();
        for (String name : names) {
            // Rows are joined with commas between them. Calling with no names gives an empty
            // comment array.
            rows.append(rows.length() > 0 ? "," : "").append("{\"userName\":\"").append(name).append("\",\"goodsScore\":\"80\"}");
        }
        // Every answer states two pages in total and holds the given names as its comments.
        shop.reply(COMM, "{\"code\":1,\"data\":{\"sumpage\":\"2\",\"comment\":[" + rows + "]}}");
        // the list lets one pull through per two seconds (Tools.isFastDoubleClick)
        shop.unthrottle();
    }

    private String name(ListView list, int row) {
        return ((CommentBean.CommentEntity) list.getAdapter().getItem(row)).userName;
    }

    @Test
    public void loadsMoreCommentsAndRefreshesFromTheFirstPage() throws Exception {
        MyApp.getInstance().setToken("t1");
        page("Ann", "Bo");
        CommAty aty = Robolectric.buildActivity(CommAty.class, new Intent().putExtra("goodsId", "5")).setup().get();
        ListView list = aty.findViewById(R.id.list_comm);
        shop.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("5", shop.seen(COMM).fields.get("goodsId"));

        page("Cy");
        aty.onLoadMore((PullToRefreshLayout) aty.findViewById(R.id.refresh_view));
        shop.await(() -> list.getAdapter().getCount() == 3);
        // Load-more sends page 2 and appends, so the count goes from 2 to 3 with Cy last.
        assertEquals("2", shop.seen(COMM).fields.get("page"));
        assertEquals("Cy", name(list, 2));
        shop.assertHttps(COMM);

        page("Dee");
        aty.onRefresh((PullToRefreshLayout) aty.findViewById(R.id.refresh_view));
        shop.await(() -> list.getAdapter().getCount() == 1);
        // Refresh sends page 1 again and replaces the rows, leaving only Dee.
        assertEquals("1", shop.seen(COMM).fields.get("page"));
        assertEquals("Dee", name(list, 0));

        page(); // no comments left: the list empties
        aty.onRefresh((PullToRefreshLayout) aty.findViewById(R.id.refresh_view));
        shop.awaitRequest(COMM);
        // Two seconds of main-looper time pass, so delayed work posted after the answer has run
        // before the laid-out rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, list.getChildCount());
    }
}
