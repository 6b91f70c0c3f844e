package com.tencent.android.tpush.service.b;

// Stand-in for an obfuscated class of the Xinge push SDK, so that the first commit's TaskRunnable
// (a piece of that SDK) compiles: the deferred call it makes does nothing here.
public class a {
    static void access$5300(Object b, Object a3, Object c) {
    }
}
