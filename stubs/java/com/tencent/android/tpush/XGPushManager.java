// Stand-in for the Xinge push SDK: no push service here; a registration succeeds at once
// with a token made from the app, the device and the account.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

public class XGPushManager {

    public static void registerPush(Context context, XGIOperateCallback callback) {
        registerPush(context, "", callback);
    }

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        String key = context.getPackageName() + "/" + Build.MODEL + "/" + account;
        callback.onSuccess(UUID.nameUUIDFromBytes(key.getBytes()).toString().replace("-", ""), 0);
    }
}
