/*
 * Checks, under Robolectric, what the my-store fragment shows for each shop status. open() caches
 * a user in MyApp, queues the server's status reply in the ShopRule, registers this test on the
 * default EventBus and adds InApply_fragment to a bare FragmentActivity. Each test reads which of
 * six views are shown through parts(), then follows buttons to the activities they start, using
 * next() or the record of activities started for a result. ShopEvent posts land in canUpload, so
 * registering comes before the fragment is added. tearDown unregisters the test so earlier
 * instances stop receiving events.
 */
package com.nordezo.jadeurban.my_store.fragment;

import static com.nordezo.jadeurban.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.bean.ShopEvent;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.my_store.activity.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;

import de.greenrobot.event.EventBus;

/** The my-store tab (tab 2 of MainHomeAty), hosted as MainHomeAty hosts it. */
@RunWith(RobolectricTestRunner.class)
public class InApplyFragmentTest {
    /**
     * Status-check path. A reply is queued only when open() is given a status, and the open-store
     * test asserts this path is never requested.
     */
    private static final String STATUS = "index.php/Api/Users/checkShopStauts";
    @Rule public ShopRule shop = new ShopRule();
    private FragmentActivity aty;
    /**
     * Stays null unless a ShopEvent reaches onEventMainThread while this instance is registered.
     */
    private Boolean canUpload;

    /**
     * EventBus finds this method by its name and parameter type once register(this) runs; it
     * records whether the event allows uploading.
     */
    public void onEventMainThread(ShopEvent e) {
        canUpload = e.isCanUpLoad();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** The tab for a user of the cached type and status; status: the server's answer (null: none). */
    private void open(String userType, String shopStatus, String status) throws Exception {
        // These are cached values that the server reply may overwrite: the rejected test shows
        // shopStatus becoming -1, and the deposit test shows depositMoney 1000 becoming 0.0.
        MyApp app = MyApp.getInstance();
        app.setToken("t1");
        app.setUserType(userType);
        app.setShopStatus(shopStatus);
        app.setDepositMoney(1000);
        app.setShopId("8");
        if (status != null) {
            shop.reply(STATUS, "{code:1,data:" + status + "}");
        }
        // Registered before the fragment is added, so any ShopEvent it posts while starting is
        // caught.
        EventBus.getDefault().register(this);
        aty = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        aty.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InApply_fragment()).commit();
        // Runs the commit now, so the fragment's views exist before the status request is awaited
        // and parts() looks them up.
        aty.getSupportFragmentManager().executePendingTransactions();
        if (status != null) {
            // Waits for the status request and confirms it carries the cached token.
            assertEquals("t1", shop.awaitRequest(STATUS).fields.get("token"));
        }
    }

    private String next() {
        // Class name of the next activity started plainly, as opposed to one started for a result.
        return shadowOf(aty).getNextStartedActivity().getComponent().getClassName();
    }

    /** Which of the tab's parts show: company and person buttons, audit image, remark, deposit prompt, store. */
    private String parts() {
        StringBuilder b = new StringBuilder();
        // Adds one digit per view in this order, 1 when shown. For example "110000" means only the
        // company and person apply buttons show.
        for (int id : new int[]{R.id.btn_company, R.id.btn_persion, R.id.iv_audit, R.id.tv_audit_not_pass_content, R.id.lin_cash_deposit, R.id.lin_store}) {
            b.append(shown(aty, id) ? 1 : 0);
        }
        return b.toString();
    }

    @Test
    public void notAppliedShowsBothApplyButtonsThatOpenTheForms() throws Exception {
        open("0", "0", "{userType:'0',shopStatus:'0',depositMoney:0}");
        assertEquals("110000 false", parts() + " " + canUpload);
        click(aty, R.id.btn_company);
        ShadowActivity.IntentForResult company = shadowOf(aty).getNextStartedActivityForResult();
        // The low 16 bits hold the fragment's own request code 1; the support library keeps its
        // fragment routing in the upper bits.
        assertEquals(InApplyForAty.class.getName() + " 1", company.intent.getComponent().getClassName() + " " + (company.requestCode & 0xffff));
        click(aty, R.id.btn_persion);
        assertEquals(PersonInApplyForAty.class.getName(), next());
    }

    @Test
    public void noDepositYetShowsThePayPrompt() throws Exception {
        // a buyer who has just applied: the server's type, not the cached one, decides
        open("0", "0", "{userType:'1',shopStatus:'0',depositMoney:0,shopId:'5'}");
        // The reply's depositMoney 0 and shopId '5' replace the cached 1000 and "8", giving 0.0
        // and 5, and userType becomes 1.
        assertEquals("000010 0.0 5 1", parts() + " " + MyApp.getInstance().getDepositMoney() + " " + MyApp.getInstance().getShopId()
                + " " + MyApp.getInstance().getUserType());
        click(aty, R.id.btn_cash_deposit);
        assertEquals(CashDepositAty.class.getName(), next());
    }

    @Test
    public void underAuditShowsTheAuditImage() throws Exception {
        open("1", "0", "{userType:'1',shopStatus:'0',depositMoney:2000}");
        assertEquals("001000", parts());
    }

    @Test
    public void rejectedShowsTheRemarkAndTheApplyButtonOfItsType() throws Exception {
        open("2", "0", "{userType:'2',shopStatus:'-1',depositMoney:2000,remark:'Photo unclear'}");
        // The remark is shown after two wide spaces, and the server's shopStatus -1 is written
        // into the cache.
        assertEquals("010100 　　Photo unclear -1", parts() + " " + text(aty, R.id.tv_audit_not_pass_content) + " " + MyApp.getInstance().getShopStatus());
    }

    @Test
    public void closedShowsTheRemarkWithoutApplyButtons() throws Exception {
        open("1", "0", "{userType:'1',shopStatus:'-2',depositMoney:2000,remark:'Closed'}");
        // Status -2 shows only the remark, with the same wide-space prefix, and hides both apply
        // buttons.
        assertEquals("000100 　　Closed", parts() + " " + text(aty, R.id.tv_audit_not_pass_content));
    }

    @Test
    public void openStoreShowsItsHeaderAndPagesWithoutAskingTheStatus() throws Exception {
        shop.reply("index.php/Api/Shops/getShopConfig", "{code:1,data:{shopId:'9',shopName:'Jade Co',shopSN:'S09',depositMoney:5000,deposit:{id:2}}}");
        // A cached status of 1 skips the status check. Passing null queues no reply, and open()
        // waits for no request.
        open("1", "1", null);
        // The store configuration is fetched instead. Its shopName, shopSN and shopId fill the
        // header and the cached shop id.
        shop.awaitRequest("index.php/Api/Shops/getShopConfig");
        assertNull(shop.seen(STATUS));
        assertEquals("000001 true Jade Co|Store no.: S09|9", parts() + " " + canUpload + " " + text(aty, R.id.tv_shop_name) + "|"
                + text(aty, R.id.tv_marker_sn) + "|" + MyApp.getInstance().getShopId());
        // The rbtn_baby_evaluate button moves the goods pager to its second page.
        click(aty, R.id.rbtn_baby_evaluate);
        assertEquals(1, ((ViewPager) aty.findViewById(R.id.vp_goods)).getCurrentItem());
        click(aty, R.id.rel_top);
        assertEquals(StoreDetailsAty.class.getName(), next());
    }
}
