/*
 * Robolectric tests for the nearby-shops fragment inside BusinCircle_fragment2. A location fix
 * sends the nearby request and lists shops, a row opens its shop, and the search box either sends
 * a keyword or shows a hint. ShopRule answers requests by path with canned JSON registered through
 * reply, and awaitRequest returns what was sent. Each reply is registered before the action that
 * triggers its request.
 */
package com.nordezo.jadeurban.busin_circle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.busin_circle.activity.OtherBusinCircleAty;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.view.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class BusinCircleFragmentTest {
    @Rule public ShopRule shop = new ShopRule();
    private FragmentActivity activity;
    private BusinCircle_fragment nearby;

    @Before
    public void setUp() throws Exception {
        // The fragment's requests carry the app token, so it is set before the activity starts.
        MyApp.getInstance().setToken("t1");
        // Registered before the fragment is added so that the nearby request it sends gets this
        // answer.
        shop.reply("index.php/Api/Zone/nearbyShop", "{\"code\":1,\"data\":[{\"shopId\":\"7\",\"shopName\":\"Green Jade\",\"shopSn\":\"S07\",\"distance\":\"1.2km\"}]}");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BusinCircle_fragment2()).commit();
        // Waits until the list view is in the layout, since the fragment is added by a commit that
        // runs later.
        shop.await(() -> activity.findViewById(R.id.list_store) != null);
        // The nearby list is the second child fragment of the host added above.
        nearby = (BusinCircle_fragment) activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(1);
    }

    private void locate() {
        // A fix at 30.25, 120.17 handed straight to the fragment's listener, with no location
        // service involved.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.25);
        fix.setLongitude(120.17);
        ((AMapLocationListener) nearby).onLocationChanged(fix);
    }

    @Test
    public void locationListsNearbyShopsWithDistanceAndOpensOne() throws Exception {
        locate();
        // The longitude goes out as the string "120.17" in the lon field.
        assertEquals("120.17", shop.awaitRequest("index.php/Api/Zone/nearbyShop").fields.get("lon"));
        ListView list = (ListView) activity.findViewById(R.id.list_store);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1.2km", ((TextView) row.findViewById(R.id.tv_store_near_distance)).getText().toString());
        // Clicking row 0 must open OtherBusinCircleAty with that shop's shopId.
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherBusinCircleAty.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("shopId"));
    }

    @Test
    public void searchSendsKeyword() throws Exception {
        shop.reply("index.php/Api/Zone/searchShop", "{\"code\":1,\"data\":[]}");
        ((EditText) activity.findViewById(R.id.edit_seach)).setText("jade");
        activity.findViewById(R.id.tv_seach).performClick();
        assertEquals("jade", shop.awaitRequest("index.php/Api/Zone/searchShop").fields.get("keyword"));
        // A reply with an empty data list shows the no-data toast.
        assertEquals(activity.getString(R.string.text_not_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchReplyWithNoListThenMoreShowsTheShopsFound() throws Exception {
        // The first reply has code 1 but no data field; the fragment must get past it and still
        // load more afterwards.
        shop.reply("index.php/Api/Zone/searchShop", "{\"code\":1}");
        ((EditText) activity.findViewById(R.id.edit_seach)).setText("jade");
        activity.findViewById(R.id.tv_seach).performClick();
        shop.awaitRequest("index.php/Api/Zone/searchShop");
        // Replaced before onLoadMore so that the next request gets one shop.
        shop.reply("index.php/Api/Zone/searchShop", "{\"code\":1,\"data\":[{\"shopId\":\"7\",\"shopName\":\"Green Jade\"}]}");
        nearby.onLoadMore((PullToRefreshLayout) activity.findViewById(R.id.refresh_view));
        ListView list = (ListView) activity.findViewById(R.id.list_store);
        // The list fills only after the reply arrives, so the test waits instead of asserting at
        // once.
        shop.await(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void emptySearchShowsHint() throws Exception {
        activity.findViewById(R.id.iBtn_search).performClick();
        assertEquals(activity.getString(R.string.text_seach_hine8), ShadowToast.getTextOfLatestToast());
        // With an empty search box only the hint toast appears, and seen returning null shows that
        // no search request went out.
        assertNull(shop.seen("index.php/Api/Zone/searchShop"));
    }
}
