/*
 * Makes LyHttpManager.startPostQueue calls and lets the ShopRule server answer by path, whatever
 * host the URL names. The tests check that the form fields arrive and that the JSON body is parsed
 * into the type argument of the anonymous MyResultCallback. The callbacks write into the fields
 * result, error and onMainThread, and the asserts read them after awaitRequest returns. A path
 * with no queued reply must end in onError with no result.
 */
package com.nordezo.jadeurban.okhttp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.nordezo.jadeurban.ShopRule;
import com.nordezo.jadeurban.bean.GoodsListData;
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.UserInfoData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LyHttpManagerTest {

    @Rule
    public ShopRule shop = new ShopRule();

    /**
     * Holds the parsed response as delivered; each test casts it back to its callback's type.
     */
    private Object result;
    /**
     * Kept so that a missing response reports the failure behind it.
     */
    private Exception error;
    /**
     * Only the first test sets and checks this.
     */
    private boolean onMainThread;

    @Test
    public void postReachesStandInAndParsesIntoCallbackType() throws Exception {
        // Reply queued for the login path; data.userId and token are read back from the parsed
        // bean.
        shop.reply("index.php/Api/users/login", "{\"code\":1,\"info\":\"Login succeeded\",\"data\":{\"userId\":7,\"token\":\"t-7\"}}");
        Map<String, String> map = new HashMap<String, String>();
        map.put("userPhone", "13800000000");
        map.put("loginPwd", "secret1");
        new LyHttpManager().startPostQueue(map, "http://api.example/index.php/Api/users/login",
                new LyHttpManager.MyResultCallback<LYResultBean<UserInfoData>>() {
                    @Override
                    public void onError(String request, Exception e) {
                        error = e;
                    }

                    @Override
                    public void onResponse(LYResultBean<UserInfoData> response) {
                        // Records whether the response is delivered on the main looper.
                        onMainThread = Looper.myLooper() == Looper.getMainLooper();
                        result = response;
                    }
                });
        ShopServer.Seen seen = shop.awaitRequest("index.php/Api/users/login");

        // Unchecked cast, because result is stored as an Object.
        LYResultBean<UserInfoData> response = (LYResultBean<UserInfoData>) result;
        assertNotNull("onResponse not reached: " + error, response);
        assertTrue(onMainThread);
        assertEquals(7, response.data.userId);
        assertEquals("t-7", response.data.token);
        // The server saw a POST to the bare path, with both map entries as form fields.
        assertEquals("POST", seen.method);
        assertEquals("index.php/Api/users/login", seen.path);
        assertEquals("13800000000", seen.fields.get("userPhone"));
        assertEquals("secret1", seen.fields.get("loginPwd"));
    }

    @Test
    public void httpsHostIsSentToStandInAndNestedGenericsParse() throws Exception {
        // An https URL with a list-typed bean: data is a JSON array of GoodsListData.
        shop.reply("index.php/Api/Shops/getResalesList", "{\"code\":1,\"info\":\"\",\"data\":[{\"goodsId\":\"3\",\"goodsName\":\"Jade bangle\",\"shopPrice\":120.5}]}");
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", "1");
        new LyHttpManager().startPostQueue(map, "https://api.shop.example/index.php/Api/Shops/getResalesList",
                new LyHttpManager.MyResultCallback<LYArrResultBean<GoodsListData>>() {
                    @Override
                    public void onError(String request, Exception e) {
                        error = e;
                    }

                    @Override
                    public void onResponse(LYArrResultBean<GoodsListData> response) {
                        result = response;
                    }
                });
        ShopServer.Seen seen = shop.awaitRequest("index.php/Api/Shops/getResalesList");

        LYArrResultBean<GoodsListData> response = (LYArrResultBean<GoodsListData>) result;
        assertNotNull("onResponse not reached: " + error, response);
        GoodsListData goods = response.data.get(0);
        assertEquals("Jade bangle", goods.goodsName);
        // Compared with a 0.001 tolerance because shopPrice is a floating-point value.
        assertEquals(120.5, goods.shopPrice, 0.001);
        assertEquals("1", seen.fields.get("page"));
    }

    @Test
    public void missingPathReachesOnError() throws Exception {
        // No reply is queued for this path, so the call is expected to reach onError.
        new LyHttpManager().startPostQueue(new HashMap<String, String>(), "http://shop.example/index.php/Api/nothing/here",
                new LyHttpManager.MyResultCallback<String>() {
                    @Override
                    public void onError(String request, Exception e) {
                        error = e;
                    }

                    @Override
                    public void onResponse(String response) {
                        result = response;
                    }
                });
        shop.awaitRequest("index.php/Api/nothing/here");

        assertNotNull(error);
        // onResponse must not run once the call has failed.
        assertEquals(null, result);
    }
}
