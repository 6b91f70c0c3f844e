/*
 * Tests withdrawing cash from the wallet. setUp opens the withdraw screen from the wallet and
 * loads the balance and two bank cards; withdraw() types a sum and taps the button, and card()
 * reads the shown bank and card tail. A good sum is sent with the chosen card's id and closes the
 * screen, and the result handed back makes the wallet load its balance again; bad sums are stopped
 * with a hint before any request.
 */
package com.nordezo.jadeurban.management_center.activity;

import static com.nordezo.jadeurban.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import com.lee.wheel.widget.WheelViewCalendar;
import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WithdrawDepositAtyTest {
    /**
     * BURSE is the wallet balance call, answered again later with a lower balance to expose the
     * reload.
     */
    private static final String CASH = "index.php/Api/Users/canTakeCash", TAKE = "index.php/Api/Users/takeCash",
            BURSE = "index.php/Api/users/userBurse";

    @Rule
    public ShopRule shop = new ShopRule();

    private WalletAty wallet;
    private WithdrawDepositAty aty;

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().setToken("t1");
        shop.reply(CASH, "{code:1,data:{userBalance:'300.00',bankcard:[{cardId:'c1',bankName:'ABC',cardNum:'6222000011112222'},"
                + "{cardId:'c2',bankName:'ICBC',cardNum:'6212000033334444'}]}}");
        shop.reply(TAKE, "{code:1}");
        shop.reply(BURSE, "{code:1,data:{userBalance:'300.00'}}");
        wallet = Robolectric.buildActivity(WalletAty.class).setup().get();
        click(wallet, R.id.btn_withdraw_deposit);
        // Started from the wallet so the wallet can later receive its result.
        aty = next(wallet, WithdrawDepositAty.class);
        shop.awaitRequest(CASH);
    }

    private void withdraw(String sum) {
        type(aty, R.id.et_money, sum);
        click(aty, R.id.btn_withdraw_deposit);
    }

    private String card() {
        return text(aty, R.id.tv_bank_name) + "|" + text(aty, R.id.tv_tail_num);
    }

    @Test
    public void goodSumGoesToTheFirstCardAndTheWalletReloads() throws Exception {
        // The first card is chosen by default and shown by bank name and the last four digits of
        // its number.
        assertEquals("ABC|Card ending 2222", card());
        withdraw("100");
        assertEquals("100|c1", join(shop.awaitRequest(TAKE).fields, "price", "cardId"));
        assertTrue(aty.isFinishing());
        shop.reply(BURSE, "{code:1,data:{userBalance:'200.00'}}");
        // Passes the withdraw screen's result code back to the wallet with no data intent.
        shadowOf(wallet).receiveResult(shadowOf(wallet).getNextStartedActivityForResult().intent, shadowOf(aty).getResultCode(), null);
        // The new balance shows the wallet asked for it again after the result.
        shop.await(() -> text(wallet, R.id.tv_balance).equals("200.00"));
    }

    @Test
    public void cardPickedOnTheWheelIsUsed() throws Exception {
        click(aty, R.id.rel_select_bank);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelViewCalendar) dialog.findViewById(R.id.wheel_hours)).setSelection(1);
        // Lets the wheel settle before finish reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        dialog.findViewById(R.id.tv_sel_finish).performClick();
        assertEquals("ICBC|Card ending 4444", card());
        withdraw("50");
        assertEquals("c2", shop.awaitRequest(TAKE).fields.get("cardId"));
    }

    @Test
    public void emptyZeroOrTooLargeSumShowsItsHint() throws Exception {
        withdraw("");
        assertEquals("Please enter an amount", toast());
        withdraw("0");
        assertEquals("Amount must be more than 0", toast());
        // One cent over the 300.00 balance is refused.
        withdraw("300.01");
        assertEquals("Amount exceeds your balance", toast());
        // None of the three bad sums sent a request.
        assertNull(shop.seen(TAKE));
    }
}
