package com.tencent.android.tpush.service.b;

// Stand-in for an obfuscated task class of the Xinge push SDK: the two fields TaskRunnable reads.
class d {
    Object b;
    Object a_3;
}
