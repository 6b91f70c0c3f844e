/*
 * Checks the top-up screen as reached from the wallet. topUp() answers only the payment-type call,
 * opens top-up through the wallet button, types a sum and taps the editor button, leaving each
 * test to read the toast that follows.
 */
package com.nordezo.jadeurban.management_center.activity;

import static com.nordezo.jadeurban.Ui.*;
import static org.junit.Assert.*;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TopUpAtyTest {
    @Rule
    public ShopRule shop = new ShopRule();

    /** Opens top-up from the wallet, enters the sum and taps top up. */
    private TopUpAty topUp(String sum) throws Exception {
        MyApp.getInstance().setToken("t1");
        shop.reply("index.php/Api/public/payType", "{code:1,data:[{id:2,payName:'Alipay'},{id:3,payName:'WeChat Pay'}]}");
        WalletAty wallet = Robolectric.buildActivity(WalletAty.class).setup().get();
        click(wallet, R.id.btn_top_up);
        // The wallet button's next started activity must be the top-up screen.
        TopUpAty aty = next(wallet, TopUpAty.class);
        shop.awaitRequest("index.php/Api/public/payType");
        type(aty, R.id.et_money, sum);
        click(aty, R.id.tv_editor);
        return aty;
    }

    @Test
    public void unpaidTopUpShowsTheFailureAndStays() throws Exception {
        TopUpAty aty = topUp("50");
        // With a sum entered, the attempt ends in this toast and the screen stays open.
        assertEquals("Payment failed", toast());
        assertFalse(aty.isFinishing());
    }

    @Test
    public void emptySumAsksForTheAmount() throws Exception {
        topUp("");
        // An empty sum is stopped with a prompt for the amount.
        assertEquals("Please enter the amount to top up", toast());
    }
}
