/*
 * Bound-only service that returns a local Binder, through which a client in the same process gets
 * the service object and calls it directly.
 */
package com.nordezo.jadeurban.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 上传服务，UploadGoodsAty 绑定后通过 MyBinder 取得
 */
public class UpLoadService extends Service {

    /**
     * One binder instance, returned to every client that binds.
     */
    private final MyBinder binder = new MyBinder();

    public class MyBinder extends Binder {
        public UpLoadService getService() {
            return UpLoadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
