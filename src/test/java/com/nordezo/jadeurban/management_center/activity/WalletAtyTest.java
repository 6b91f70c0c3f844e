/*
 * Tests the wallet and its bank card screens: the balance and frozen sum, deleting a card only
 * after the confirm dialog, adding a card with a bank chosen from a list, and the checks that
 * block an incomplete card. Each test registers only the answers it needs after a login token is
 * set. Adding flows from AddBankAty to SelectBankAty and back; the check test instead hands the
 * bank to AddBankAty as a BankEvent on EventBus.
 */
package com.nordezo.jadeurban.management_center.activity;

import static com.nordezo.jadeurban.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.bean.BankEvent;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.management_center.bean.BankBean;
import de.greenrobot.event.EventBus;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WalletAtyTest {
    /**
     * ADD posts a new card; DEL removes one by cardId.
     */
    private static final String ADD = "index.php/Api/users/userBankcard", DEL = "index.php/Api/users/delBankcard";

    @Rule
    public ShopRule shop = new ShopRule();

    @Before
    public void login() {
        MyApp.getInstance().setToken("t1");
    }

    @Test
    public void showsBalanceAndFrozenSum() throws Exception {
        shop.reply("index.php/Api/users/userBurse", "{code:1,data:{userBalance:'1500',userFreeze:'20.50'}}");
        WalletAty wallet = Robolectric.buildActivity(WalletAty.class).setup().get();
        shop.awaitRequest("index.php/Api/users/userBurse");
        // Lets delayed main-looper work run before the text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A plain 1500 shows grouped with two decimals, and the frozen sum gets its label and
        // currency sign.
        assertEquals("1,500.00|Frozen: ¥20.50", text(wallet, R.id.tv_balance) + "|" + text(wallet, R.id.tv_freeze));
    }

    @Test
    public void cardIsDeletedOnlyAfterTheDialog() throws Exception {
        shop.reply("index.php/Api/users/bankcardList", "{code:1,data:[{cardId:'7',bankName:'ABC',cardNum:'6222000011112222'}]}");
        shop.reply(DEL, "{code:1}");
        WalletAty wallet = Robolectric.buildActivity(WalletAty.class).setup().get();
        click(wallet, R.id.rel_creditcard);
        BankAty bank = next(wallet, BankAty.class);
        shop.awaitRequest("index.php/Api/users/bankcardList");
        ListView list = (ListView) bank.findViewById(R.id.lv_bank);
        // Builds row 0 straight from the adapter and taps its delete control.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_delete).performClick();
        // The delete tap alone only opens the dialog; nothing is sent yet.
        assertNull(shop.seen(DEL));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        // Confirming sends the delete with that card's id.
        assertEquals("7", shop.awaitRequest(DEL).fields.get("cardId"));
    }

    @Test
    public void addsCardWithBankFromTheListAndNumberSpacedByFour() throws Exception {
        shop.reply("index.php/Api/users/bankList", "{code:1,data:[{bankId:'3',bankName:'ICBC'}]}");
        shop.reply(ADD, "{code:1}");
        AddBankAty add = Robolectric.buildActivity(AddBankAty.class).setup().get();
        click(add, R.id.tv_bank_name);
        SelectBankAty select = next(add, SelectBankAty.class);
        shop.awaitRequest("index.php/Api/users/bankList");
        ((ListView) select.findViewById(R.id.lv_bank)).performItemClick(null, 0, 0);
        // Picking a bank returns to the add screen, whose bank field then shows the name.
        assertEquals("ICBC", text(add, R.id.tv_bank_name));
        EditText number = (EditText) add.findViewById(R.id.et_bank_no);
        for (char c : "6222021234567890123".toCharArray()) {
            // Appended one character at a time so the field reformats after each change, as
            // keystrokes would.
            number.getText().append(c);
        }
        // The 19 digits show in groups of four, leaving the last three as a short group.
        assertEquals("6222 0212 3456 7890 123", text(add, R.id.et_bank_no));
        type(add, R.id.et_bank_possessor_name, "Li Lei");
        type(add, R.id.et_phone, "13800138000");
        add.tv_editor.performClick();
        // The card number goes out without the spaces, and the bank by its id.
        assertEquals("3|6222021234567890123|Li Lei|13800138000", join(shop.awaitRequest(ADD).fields, "bankId", "cardNum", "userName", "userPhone"));
        // Success sets result code 1 before closing.
        assertEquals(1, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());
    }

    @Test
    public void cardChecksShowTheirHints() {
        AddBankAty add = Robolectric.buildActivity(AddBankAty.class).setup().get();
        add.tv_editor.performClick();
        assertEquals("Please choose a bank", toast());
        BankBean bank = new BankBean();
        bank.bankId = "3";
        bank.bankName = "ICBC";
        // Chooses the bank by posting a BankEvent instead of opening the bank list.
        EventBus.getDefault().post(new BankEvent(bank));
        // 15 digits is refused as too short; the 16 typed next pass the length check.
        type(add, R.id.et_bank_no, "622202123456789");
        add.tv_editor.performClick();
        assertEquals("The card number is too short", toast());
        type(add, R.id.et_bank_no, "6222021234567890");
        add.tv_editor.performClick();
        assertEquals("Please enter the card holder name", toast());
        type(add, R.id.et_bank_possessor_name, "Li Lei");
        type(add, R.id.et_phone, "12345");
        add.tv_editor.performClick();
        // The hints come in order as each input is fixed: bank, card length, holder name, then
        // phone.
        assertEquals("Invalid phone number", toast());
        // None of the failed checks sent a request.
        assertNull(shop.seen(ADD));
    }
}
