package com.nordezo.jadeurban.okhttp.utils;

import static org.junit.Assert.assertEquals;

import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.UserInfoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class LYParasJsonTest {

    @Test
    public void getResultGivesCodeInfoAndDataAsText() {
        InputStream in = getClass().getResourceAsStream("/shop/index.php/Api/users/login.json");
        String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();

        LYResultBean<String> result = LYParasJson.getResult(json);

        assertEquals(1, result.code);
        assertEquals("Login succeeded", result.info);
        UserInfoData user = (UserInfoData) LYParasJson.getObjectByJson(result.data, UserInfoData.class);
        assertEquals(7, user.userId);
        assertEquals("t-7", user.token);
    }
}
