/*
 * Tests buying a higher store deposit level. The deposit screen gets the paid level, lists the
 * levels from the server and opens the payment screen for the difference. The payment screen lists
 * pay types, posts the payment and returns a result, and the deposit screen passes that result on
 * with the new level. An unpaid attempt leaves the asked difference unchanged.
 */
package com.nordezo.jadeurban.my_store.activity;

import static com.nordezo.jadeurban.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.*;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.bean.DepositData;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The cash deposit, reached from the store settings with the level paid so far. */
@RunWith(RobolectricTestRunner.class)
public class CashDepositAtyTest {
    private static final String PAY = "index.php/Api/shops/depositMoney";
    @Rule public ShopRule shop = new ShopRule();
    private CashDepositAty aty;

    @Before
    public void setUp() throws Exception {
        MyApp.getInstance().setToken("t1");
        // Level 1 costs 2000, the amount already paid, and level 2 costs 5000, so the upgrade asks
        // 5000 - 2000 = 3000.
        shop.reply("index.php/Api/Shops/deposit", "{code:1,data:{deposit:[{id:1,money:2000,title:'Level 1',description:'20 goods'},"
                + "{id:2,money:5000,title:'Level 2',description:'50 goods'}]}}");
        // Row 0 is pay type id 1 and row 1 is id 2; that id is the value sent as payType.
        shop.reply("index.php/Api/public/payType", "{code:1,data:[{id:1,payName:'Balance'},{id:2,payName:'Alipay'},{id:3,payName:'WeChat Pay'}]}");
        DepositData paid = new DepositData();
        paid.id = 1;
        paid.money = 2000;
        aty = Robolectric.buildActivity(CashDepositAty.class, new Intent().putExtra("cash_deposit_level", paid)).setup().get();
        shop.awaitRequest("index.php/Api/Shops/deposit");
    }

    /** Picks row position of the level list and taps OK; answers the payment screen it opened. */
    private ShadowActivity.IntentForResult upgrade(int position) {
        ((ListView) aty.findViewById(R.id.lv_deposit)).performItemClick(null, position, 0);
        click(aty, R.id.tv_editor);
        // The OK button starts the payment screen for a result, and that request is what gets
        // returned here.
        return shadowOf(aty).getNextStartedActivityForResult();
    }

    /**
     * Row 0 is never clicked, yet payType 1 is sent in that case, so row 0 is the choice already
     * selected.
     */
    private CashDepositOnPayAty pay(Intent intent, int payRow) throws Exception {
        CashDepositOnPayAty pay = Robolectric.buildActivity(CashDepositOnPayAty.class, intent).setup().get();
        shop.awaitRequest("index.php/Api/public/payType");
        if (payRow > 0) {
            ((ListView) pay.findViewById(R.id.lv_pay_type)).performItemClick(null, payRow, 0);
        }
        click(pay, R.id.tv_editor);
        return pay;
    }

    @Test
    public void higherLevelIsPaidFromTheBalanceAndComesBack() throws Exception {
        assertEquals("您目前已经缴纳的保证金为2000.0元", text(aty, R.id.tv_deposit));
        // Row position 1 is level 2.
        ShadowActivity.IntentForResult next = upgrade(1);
        // Request code 100 and 3000.0, the difference between level 2 and the 2000 already paid.
        assertEquals(CashDepositOnPayAty.class.getName() + " 100 3000.0", next.intent.getComponent().getClassName() + " "
                + next.requestCode + " " + next.intent.getDoubleExtra("depositMoney", 0));
        shop.reply(PAY, "{code:1,info:'Deposit paid',data:{payType:1,orderSN:'D1',priceSum:'3000'}}");
        CashDepositOnPayAty pay = pay(next.intent, 0);
        assertEquals("Level 2", text(pay, R.id.tv_level));
        // The token, level id 2, the 3000.0 difference and the first pay type id are posted.
        assertEquals("t1|2|3000.0|1", join(shop.awaitRequest(PAY).fields, "token", "depositId", "price", "payType"));
        assertEquals("Deposit paid", toast());
        assertEquals(100, shadowOf(pay).getResultCode());
        assertTrue(pay.isFinishing());

        // Handing result 100 back makes the deposit screen set result 8 with level 2 and finish.
        shadowOf(aty).receiveResult(next.intent, 100, null);
        assertEquals(8, shadowOf(aty).getResultCode());
        assertEquals(2, ((DepositData) shadowOf(aty).getResultIntent().getParcelableExtra("cash_deposit_level")).id);
        assertTrue(aty.isFinishing());
    }

    @Test
    public void levelNotAboveThePaidOneShowsItsHint() {
        ((ListView) aty.findViewById(R.id.lv_deposit)).performItemClick(null, 1, 0);
        // Level 2 is above the paid level, so OK shows.
        assertTrue(shown(aty, R.id.tv_editor));
        ((ListView) aty.findViewById(R.id.lv_deposit)).performItemClick(null, 0, 0);
        // Level 1 costs the 2000 already paid, so picking it toasts the hint and hides OK again.
        assertEquals(aty.getString(R.string.text_select_despoit_error), toast());
        assertFalse(shown(aty, R.id.tv_editor));
    }

    @Test
    public void alipayLeftUnpaidKeepsThePaymentScreenOpen() throws Exception {
        shop.reply(PAY, "{code:1,data:{payType:2,orderSN:'D2',priceSum:'3000'}}");
        ShadowActivity.IntentForResult next = upgrade(1);
        CashDepositOnPayAty pay = pay(next.intent, 1);
        // The second pay type row sends payType 2.
        assertEquals("2", shop.awaitRequest(PAY).fields.get("payType"));
        // The failure toast comes later, so the test waits for it.
        shop.await(() -> aty.getString(R.string.text_pay_failure).equals(toast()));
        assertFalse(pay.isFinishing());

        // back from the unpaid payment: the deposit screen stays, and a second try asks the same difference
        click(pay, R.id.rel_back);
        // After back, the payment screen's own result is passed on, rather than the fixed 100 used
        // in the paid case.
        shadowOf(aty).receiveResult(next.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertFalse(aty.isFinishing());
        // Nothing was paid, so the difference is still 5000 - 2000 = 3000.
        assertEquals(3000.0, upgrade(1).intent.getDoubleExtra("depositMoney", 0), 0);
    }
}
