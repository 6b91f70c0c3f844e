package com.nordezo.jadeurban.okhttp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nordezo.jadeurban.bean.GoodsListData;
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.UserInfoData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LyHttpManagerTest {

    private ShopServer shop;
    private Object result;
    private Exception error;
    private boolean onMainThread;

    @Before
    public void setUp() throws Exception {
        shop = new ShopServer(new File(getClass().getResource("/shop").toURI()), 0);
        System.setProperty("shop.server", shop.getUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("shop.server");
        shop.stop();
    }

    private void waitForCallback() throws InterruptedException {
        for (int i = 0; i < 500 && result == null && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void postReachesStandInAndParsesIntoCallbackType() throws Exception {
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
                        onMainThread = Looper.myLooper() == Looper.getMainLooper();
                        result = response;
                    }
                });
        waitForCallback();

        LYResultBean<UserInfoData> response = (LYResultBean<UserInfoData>) result;
        assertNotNull("onResponse not reached: " + error, response);
        assertTrue(onMainThread);
        assertEquals(7, response.data.userId);
        assertEquals("t-7", response.data.token);
        ShopServer.Seen seen = shop.getRequests().get(0);
        assertEquals("POST", seen.method);
        assertEquals("index.php/Api/users/login", seen.path);
        assertEquals("13800000000", seen.fields.get("userPhone"));
        assertEquals("secret1", seen.fields.get("loginPwd"));
    }

    @Test
    public void httpsHostIsSentToStandInAndNestedGenericsParse() throws Exception {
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
        waitForCallback();

        LYArrResultBean<GoodsListData> response = (LYArrResultBean<GoodsListData>) result;
        assertNotNull("onResponse not reached: " + error, response);
        GoodsListData goods = response.data.get(0);
        assertEquals("Jade bangle", goods.goodsName);
        assertEquals(120.5, goods.shopPrice, 0.001);
        assertEquals("1", shop.getRequests().get(0).fields.get("page"));
    }

    @Test
    public void missingPathReachesOnError() throws Exception {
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
        waitForCallback();

        assertNotNull(error);
        assertEquals(null, result);
    }
}
