/*
 * Tests the fund record screen and its date-and-type query screen. setUp loads the first page of
 * records, whose answer also carries the type names the query screen offers. The query test
 * follows control from the record screen to the query screen and back: the chosen dates and type
 * return as an activity result, which the record screen turns into a new request starting again at
 * page 1. The last test opens the query screen alone to check its calendar popup on the next
 * month.
 */
package com.nordezo.jadeurban.management_center.activity;

import static com.nordezo.jadeurban.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.*;
import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.view.PullToRefreshView;
import java.time.LocalDate;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FundInquiryAtyTest {
    private static final String LOG = "index.php/Api/Users/logBalanceList";
    /**
     * Expected dates are computed from this, so they follow the day the test runs.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Rule
    public ShopRule shop = new ShopRule();

    private FundInquiryAty fund;

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().setToken("t1");
        // The same answer serves every page, so each further page adds the same two records.
        shop.reply(LOG, "{code:1,data:{typeName:[{logType:1,typeName:'Top-up'},{logType:2,typeName:'Withdrawal'}],"
                + "data:[{typeName:'Top-up',price:'50.00'},{typeName:'Withdrawal',price:'-20.00'}]}}");
        fund = Robolectric.buildActivity(FundInquiryAty.class).setup().get();
        shop.awaitRequest(LOG);
    }

    @Test
    public void listsRecordsAndAppendsTheNextPage() throws Exception {
        ListView list = (ListView) fund.findViewById(R.id.lv_fund_record);
        assertEquals(2, list.getAdapter().getCount());
        fund.onFooterRefresh((PullToRefreshView) fund.findViewById(R.id.pullrefresh_lv));
        // Footer refresh asks for page 2 and appends its two records to the first two, giving 4.
        shop.await(() -> list.getAdapter().getCount() == 4);
        assertEquals("2", shop.seen(LOG).fields.get("page"));
    }

    @Test
    public void queriesByDateRangeAndType() throws Exception {
        click(fund, R.id.tv_custom_query);
        SetQueryDateAty query = next(fund, SetQueryDateAty.class);
        // The default range runs from one month back to today, e.g. a run on the 15th shows the
        // 15th of last month to the 15th.
        assertEquals(TODAY.minusMonths(1) + "|" + TODAY, text(query, R.id.tv_start_date) + "|" + text(query, R.id.tv_end_date));
        click(query, R.id.tv_query_type);
        ((ListView) popup().findViewById(R.id.lv_pop_preferential)).performItemClick(null, 1, 1);
        assertEquals("Withdrawal", text(query, R.id.tv_query_type));
        click(query, R.id.tv_start_date);
        // Day cells are found by a tag holding the date as yyyy-MM-dd; this picks the first of the
        // current month.
        popup().findViewWithTag(TODAY.withDayOfMonth(1).toString()).performClick();
        click(query, R.id.btn_query);
        ShadowActivity result = shadowOf(query);
        // Passes the query screen's result code and intent back to the record screen through its
        // shadow.
        shadowOf(fund).receiveResult(shadowOf(fund).getNextStartedActivityForResult().intent, result.getResultCode(), result.getResultIntent());
        // The new request carries the picked start, today as end, logType 2 and page reset to 1.
        assertEquals(TODAY.withDayOfMonth(1) + "|" + TODAY + "|2|1", join(shop.awaitRequest(LOG).fields, "startTime", "endTime", "logType", "page"));
    }

    @Test
    public void arrowTurnsTheMonthAndAFutureDayIsNotTaken() {
        SetQueryDateAty query = Robolectric.buildActivity(SetQueryDateAty.class).setup().get();
        click(query, R.id.tv_end_date);
        View pop = popup();
        pop.findViewById(R.id.rel_select_right).performClick();
        String next = TODAY.plusMonths(1).toString();
        // Only the yyyy-MM part of the date is compared against the popup title.
        assertTrue(((TextView) pop.findViewById(R.id.tv_select_dateTime)).getText().toString().startsWith(next.substring(0, 7)));
        // The first of next month always lies after today, so this tap must not be taken.
        pop.findViewWithTag(next.substring(0, 8) + "01").performClick();
        // The end date keeps its default of today.
        assertEquals(TODAY.toString(), text(query, R.id.tv_end_date));
    }
}
