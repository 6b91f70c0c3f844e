/*
 * Tests the shop statistics screen, whose radio tabs and view pager show four pages, each loaded
 * from its own call with the same canned answer. PAGES and TABS are parallel arrays: tab i must
 * bring pager item i forward and make it request PAGES[i]. A custom range picked on the query
 * screen returns as an activity result and the page on show is asked for again with that range.
 */
package com.nordezo.jadeurban.management_center.activity;

import static com.nordezo.jadeurban.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.*;
import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class StatisticsAtyTest {
    private static final String API = "index.php/Api/ShopOrder/";
    /**
     * Order matters: index i pairs with TABS[i] and with pager item i.
     */
    private static final String[] PAGES = {"orderCount", "priceCount", "visitorCount", "followCount"};
    private static final int[] TABS = {R.id.rbtn_quantity, R.id.rbtn_money, R.id.rbtn_visit_num, R.id.rbtn_collect};

    @Rule
    public ShopRule shop = new ShopRule();

    private StatisticsAty aty;

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().setToken("t1");
        for (String page : PAGES) {
            // One row per answer, so each page's list should hold one item.
            shop.reply(API + page, "{code:1,data:[{time:'2016-03-01',count:'3',totalMoney:120.5}]}");
        }
        aty = Robolectric.buildActivity(StatisticsAty.class).setup().get();
        // Only the first page is asked for when the screen opens.
        shop.awaitRequest(API + PAGES[0]);
    }

    @Test
    public void eachTabShowsItsPageWithItsList() throws Exception {
        assertEquals(TABS[0], ((RadioGroup) aty.findViewById(R.id.rg_statistic)).getCheckedRadioButtonId());
        for (int i = 0; i < TABS.length; i++) {
            click(aty, TABS[i]);
            shop.awaitRequest(API + PAGES[i]);
            assertEquals(i, ((ViewPager) aty.findViewById(R.id.vp_statistic)).getCurrentItem());
            // This tag is the name a FragmentPagerAdapter gives the fragment for pager item i.
            ListView list = (ListView) aty.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_statistic + ":" + i)
                    .getView().findViewById(R.id.lv_statistic);
            assertEquals(1, list.getAdapter().getCount());
        }
    }

    @Test
    public void customDateRangeReloadsTheShownPage() throws Exception {
        click(aty, R.id.tv_custom_query);
        Intent query = shadowOf(aty).getNextStartedActivityForResult().intent;
        // Result code 1 carries the range in the start_time and end_time extras.
        shadowOf(aty).receiveResult(query, 1, new Intent().putExtra("start_time", "2016-01-01").putExtra("end_time", "2016-01-31"));
        // Waits for the reload, since the request from setUp did not carry this start time.
        shop.await(() -> "2016-01-01".equals(shop.seen(API + PAGES[0]).fields.get("startTime")));
        assertEquals("2016-01-31", shop.awaitRequest(API + PAGES[0]).fields.get("endTime"));
    }
}
