package com.tencent.android.tpush;

// Stand-in for the Xinge push SDK: the answer to a push registration.
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
