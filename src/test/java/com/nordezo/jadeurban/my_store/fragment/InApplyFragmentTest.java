package com.nordezo.jadeurban.my_store.fragment;

import static com.nordezo.jadeurban.my_store.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.bean.ShopEvent;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.my_store.activity.CashDepositAty;
import com.nordezo.jadeurban.my_store.activity.InApplyForAty;
import com.nordezo.jadeurban.my_store.activity.PersonInApplyForAty;
import com.nordezo.jadeurban.my_store.activity.StoreDetailsAty;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import de.greenrobot.event.EventBus;

/** The my-store tab (tab 2 of MainHomeAty), hosted as MainHomeAty hosts it, in a FragmentActivity. */
@RunWith(RobolectricTestRunner.class)
public class InApplyFragmentTest {
    private static final String STATUS = "index.php/Api/Users/checkShopStauts";
    @Rule public ShopRule shop = new ShopRule();
    private FragmentActivity aty;
    private Boolean shopEvent;

    public void onEventMainThread(ShopEvent e) {
        shopEvent = e.isCanUpLoad();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** Opens the tab for a user of the cached type and status; status is the server's answer (null: none). */
    private FragmentActivity open(String userType, String shopStatus, String status) throws Exception {
        MyApp app = MyApp.getInstance();
        app.setToken("t1");
        app.setUserType(userType);
        app.setShopStatus(shopStatus);
        app.setDepositMoney(1000);
        app.setShopId("8");
        if (status != null) {
            shop.reply(STATUS, "{code:1,data:" + status + "}");
        }
        EventBus.getDefault().register(this);
        aty = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        aty.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InApply_fragment()).commit();
        aty.getSupportFragmentManager().executePendingTransactions();
        if (status != null) {
            assertEquals("t1", shop.awaitRequest(STATUS).fields.get("token"));
        }
        return aty;
    }

    @Test
    public void notAppliedShowsBothApplyButtonsThatOpenTheForms() throws Exception {
        open("0", "0", "{shopStatus:'0',depositMoney:0,shopId:''}");
        assertTrue(shown(aty, R.id.btn_company) && shown(aty, R.id.btn_persion));
        assertFalse(shown(aty, R.id.lin_store) || shown(aty, R.id.iv_audit) || shown(aty, R.id.lin_cash_deposit));
        assertEquals(Boolean.FALSE, shopEvent);
        ShadowActivity shadow = shadowOf(aty);
        click(aty, R.id.btn_company);
        ShadowActivity.IntentForResult company = shadow.getNextStartedActivityForResult();
        assertEquals(InApplyForAty.class.getName() + " 1", company.intent.getComponent().getClassName() + " " + (company.requestCode & 0xffff));
        click(aty, R.id.btn_persion);
        assertEquals(PersonInApplyForAty.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noDepositYetShowsThePayPromptThatOpensTheDepositScreen() throws Exception {
        open("1", "0", "{shopStatus:'0',depositMoney:0,shopId:'5'}");
        assertTrue(shown(aty, R.id.lin_cash_deposit));
        assertFalse(shown(aty, R.id.rel_inapply) || shown(aty, R.id.lin_store));
        assertEquals(0.0, MyApp.getInstance().getDepositMoney(), 0);
        assertEquals("5", MyApp.getInstance().getShopId());
        click(aty, R.id.btn_cash_deposit);
        assertEquals(CashDepositAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void underAuditShowsTheAuditImageOnly() throws Exception {
        open("1", "0", "{shopStatus:'0',depositMoney:2000}");
        assertTrue(shown(aty, R.id.iv_audit));
        assertFalse(shown(aty, R.id.btn_company) || shown(aty, R.id.btn_persion) || shown(aty, R.id.tv_audit_not_pass));
    }

    @Test
    public void rejectedShowsTheRemarkAndTheApplyButtonOfTheSameType() throws Exception {
        open("2", "0", "{shopStatus:'-1',depositMoney:2000,remark:'Photo unclear'}");
        assertEquals("　　Photo unclear", text(aty, R.id.tv_audit_not_pass_content));
        assertEquals("-1", MyApp.getInstance().getShopStatus());
        assertTrue(shown(aty, R.id.btn_persion));
        assertFalse(shown(aty, R.id.btn_company) || shown(aty, R.id.iv_audit));
    }

    @Test
    public void closedShowsTheRemarkWithoutApplyButtons() throws Exception {
        open("1", "0", "{shopStatus:'-2',depositMoney:2000,remark:'Closed by owner'}");
        assertEquals("　　Closed by owner", text(aty, R.id.tv_audit_not_pass_content));
        assertEquals(aty.getString(R.string.text_shop_error), text(aty, R.id.tv_audit_not_pass));
        assertFalse(shown(aty, R.id.btn_company) || shown(aty, R.id.btn_persion));
    }

    @Test
    public void openStoreShowsItsHeaderAndPagesWithoutAskingTheStatus() throws Exception {
        shop.reply("index.php/Api/Shops/getShopConfig", "{code:1,data:{shopId:'8',shopName:'Green Jade',shopSN:'S08',"
                + "depositMoney:5000,deposit:{id:2,icon:'lv2.png'}}}");
        open("1", "1", null);
        shop.awaitRequest("index.php/Api/Shops/getShopConfig");
        assertNull(shop.seen(STATUS));
        assertEquals("Green Jade|Store no.: S08", text(aty, R.id.tv_shop_name) + "|" + text(aty, R.id.tv_marker_sn));
        assertTrue(shown(aty, R.id.lin_store) && !shown(aty, R.id.rel_inapply));
        assertEquals(Boolean.TRUE, shopEvent);
        assertEquals("8", MyApp.getInstance().getShopId());
        click(aty, R.id.rbtn_baby_evaluate);
        assertEquals(1, ((android.support.v4.view.ViewPager) aty.findViewById(R.id.vp_goods)).getCurrentItem());
        click(aty, R.id.rel_top);
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertEquals(StoreDetailsAty.class.getName(), next.getComponent().getClassName());
    }
}
