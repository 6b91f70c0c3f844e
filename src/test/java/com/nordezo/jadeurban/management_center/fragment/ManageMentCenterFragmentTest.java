/*
 * Tests the management tab's grid of entries, whose length and targets depend on the user type and
 * shop status stored in MyApp before the fragment is built. tab() sets both and hosts the fragment
 * in a plain FragmentActivity; openEach() taps each grid cell in turn and collects the simple
 * class name of every screen it starts. A buyer's tab also shows order counts set through
 * setStatisticsNumBean.
 */
package com.nordezo.jadeurban.management_center.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.*;
import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.bean.StatisticsNumBean;
import com.nordezo.jadeurban.config.MyApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ManageMentCenterFragmentTest {
    private FragmentActivity host;

    /** The management tab as MainHomeAty shows it, for a user of this type and shop status. */
    private ManageMentCenterFragment tab(String userType, String shopStatus) {
        // Set before the fragment is added, so its view is built for this user.
        MyApp.getInstance().setUserType(userType);
        MyApp.getInstance().setShopStatus(shopStatus);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ManageMentCenterFragment fragment = new ManageMentCenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Runs the commit at once so the grid exists when the test looks it up.
        host.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    private String openEach() {
        GridView grid = (GridView) host.findViewById(R.id.gridview);
        StringBuilder opened = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            grid.performItemClick(null, i, grid.getAdapter().getItemId(i));
            // The greedy regex turns everything up to the last dot into one space, e.g.
            // ".activity.OrderAty" becomes " OrderAty"; the leading space is trimmed at the end.
            opened.append(shadowOf(host).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", " "));
        }
        return opened.toString().trim();
    }

    @Test
    public void shopOwnerEntriesOpenTheirScreens() {
        tab("1", "1");
        // A shop owner gets seven entries, including the shop order and statistics screens a buyer
        // lacks.
        assertEquals("OrderAty ShopOrderAty StatisticsAty UserInfoAty WalletAty MyCollectAty ConversationListActivity", openEach());
    }

    @Test
    public void buyerSeesFiveEntriesAndOrderCounts() {
        ManageMentCenterFragment fragment = tab("0", "0");
        assertEquals("OrderAty UserInfoAty WalletAty MyCollectAty ConversationListActivity", openEach());
        StatisticsNumBean counts = new StatisticsNumBean();
        counts.userOrderSum = new StatisticsNumBean.UserOrderSumEntity();
        counts.userOrderSum.nopay = 2;
        fragment.setStatisticsNumBean(counts);
        TextView waitPay = (TextView) host.findViewById(R.id.tv_num_wait_pay);
        // The wait-pay badge shows the unpaid count and is visible.
        assertEquals("2 " + View.VISIBLE, waitPay.getText() + " " + waitPay.getVisibility());
        host.findViewById(R.id.btn_wait_sign_for).performClick();
        Intent orders = shadowOf(host).getNextStartedActivity();
        // The wait-sign-for button opens the order list with order_type 2.
        assertEquals("OrderAty 2", orders.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + orders.getIntExtra("order_type", -1));
    }
}
