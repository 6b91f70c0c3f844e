package com.nordezo.jadeurban.okhttp.utils;

import static org.junit.Assert.assertEquals;

import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.UserInfoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LYParasJsonTest {

    @Test
    public void getResultGivesCodeInfoAndDataAsText() {
        LYResultBean<String> result = LYParasJson.getResult("{\"code\":1,\"info\":\"Login succeeded\",\"data\":{\"userId\":7,\"token\":\"t-7\"}}");

        assertEquals(1, result.code);
        assertEquals("Login succeeded", result.info);
        UserInfoData user = (UserInfoData) LYParasJson.getObjectByJson(result.data, UserInfoData.class);
        assertEquals(7, user.userId);
        assertEquals("t-7", user.token);
    }
}
