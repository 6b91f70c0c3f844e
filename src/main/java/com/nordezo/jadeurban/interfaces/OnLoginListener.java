/*
 * Sign-in gets a platform name and a result map, sign-up gets user info, and both return booleans.
 */
package com.nordezo.jadeurban.interfaces;

import com.nordezo.jadeurban.bean.ShareSDKUserInfoBean;

import java.util.HashMap;

public interface OnLoginListener {

    boolean onSignin(String platformName, HashMap<String, Object> res);

    boolean onSignUp(ShareSDKUserInfoBean userInfoBean);
}
