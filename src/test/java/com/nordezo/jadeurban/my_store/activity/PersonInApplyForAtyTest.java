package com.nordezo.jadeurban.my_store.activity;

import static com.nordezo.jadeurban.my_store.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.bean.DepositData;
import com.nordezo.jadeurban.config.MyApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Opening a store as a person, from the tab's btn_persion. */
@RunWith(RobolectricTestRunner.class)
public class PersonInApplyForAtyTest {
    private static final String OPEN = "index.php/Api/Shops/openPerShop";
    @Rule public ShopRule shop = new ShopRule();

    private PersonInApplyForAty open(String auth, Intent intent) throws Exception {
        MyApp.getInstance().setToken("t1");
        InApplyForAtyTest.areas(shop);
        shop.reply("index.php/api/shops/getShopAuth", auth);
        shop.reply(OPEN, "{code:1}");
        PersonInApplyForAty aty = Robolectric.buildActivity(PersonInApplyForAty.class, intent).setup().get();
        shop.awaitRequest("index.php/api/shops/getShopAuth");
        shop.awaitRequest(InApplyForAtyTest.AREAS);
        return aty;
    }

    @Test
    public void personAppliesWithItsThreeIdPhotos() throws Exception {
        PersonInApplyForAty aty = open("{code:0}", new Intent());
        InApplyForAtyTest.pickArea(shop, aty, 0);
        type(aty, R.id.edit_name, "Lin Wei");
        type(aty, R.id.edit_phone, "13800138000");
        type(aty, R.id.edit_address, "1 Stone St");
        type(aty, R.id.edit_sfz_number, "53010219900101123X");
        click(aty, R.id.rel_upload_sfz_photo);
        click(aty, R.id.rel_upload_rcsfz_photo);
        assertTrue(shown(aty, R.id.rel_sfz_photo) && shown(aty, R.id.rel_sc_sfz_photo));
        int[] photos = {R.id.img_photo_1, R.id.img_photo_2, R.id.img_photo_3};
        int[] deletes = {R.id.img_delete_1, R.id.img_delete_2, R.id.img_delete_3};
        for (int i = 0; i < 3; i++) {
            final int shownDelete = deletes[i];
            shop.reply("index.php/Api/Public/uploadPic", "{code:1,data:{picPath:'up/id" + i + ".jpg'}}");
            InApplyForAtyTest.pickPhoto(aty, photos[i], "id" + i + ".png");
            shop.await(() -> shown(aty, shownDelete));
        }
        click(aty, R.id.tv_editor);
        assertEquals("t1|Lin Wei|13800138000|53010219900101123X|53|5301|530102|Yunnan|Kunming|Wuhua|1 Stone St|[\"up/id0.jpg\",\"up/id1.jpg\"]|up/id2.jpg",
                join(shop.awaitRequest(OPEN).fields, "token", "fullName", "phone", "cardNum", "provinceId", "cityId", "districtId",
                        "province", "city", "district", "address", "cardImg", "userCardImg"));
        assertEquals(CashDepositAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
        assertEquals(9, shadowOf(aty).getResultCode());
    }

    @Test
    public void rejectedPersonReappliesWithTheFormFilledAsBefore() throws Exception {
        DepositData deposit = new DepositData();
        deposit.id = 1;
        PersonInApplyForAty aty = open("{code:1,data:{shopId:'5',fullName:'Lin Wei',phone:'13800138000',address:'1 Stone St',"
                + "cardNum:'53010219900101123X',cardImg:['up/a.jpg','up/b.jpg'],userCardImg:'up/c.jpg',areaId1:'53',areaId2:'5301',"
                + "areaId3:'530102',province:'Yunnan',city:'Kunming',district:'Wuhua'}}", new Intent().putExtra("cash_deposit_level", deposit));
        shop.awaitRequest(InApplyForAtyTest.AREAS + "&parentId=5301");
        click(aty, R.id.tv_editor);
        assertEquals("5|Kunming|Wuhua|530102|[\"up/a.jpg\",\"up/b.jpg\"]|up/c.jpg",
                join(shop.awaitRequest(OPEN).fields, "shopId", "city", "district", "districtId", "cardImg", "userCardImg"));
        assertNull("a shop that paid its deposit goes back to the tab", shadowOf(aty).getNextStartedActivity());
        assertTrue(aty.isFinishing());
    }

    @Test
    public void idNumberMustHave18Characters() throws Exception {
        PersonInApplyForAty aty = open("{code:1,data:{fullName:'Lin Wei',phone:'13800138000',address:'1 Stone St',"
                + "cardNum:'5301021990',areaId1:'53',areaId2:'5301',areaId3:'530102'}}", new Intent());
        click(aty, R.id.tv_editor);
        assertEquals(aty.getString(R.string.tv_store_sfz_length_err), toast());
        assertNull(shop.seen(OPEN));
    }

    @Test
    public void emptyPhoneAsksForThePhone() throws Exception {
        PersonInApplyForAty aty = open("{code:0}", new Intent());
        type(aty, R.id.edit_name, "Lin Wei");
        click(aty, R.id.tv_editor);
        assertEquals(aty.getString(R.string.tv_store_phone_err), toast());
        assertNull(shop.seen(OPEN));
    }
}
