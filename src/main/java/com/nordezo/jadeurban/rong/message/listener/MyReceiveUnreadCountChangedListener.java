/*
 * Relays each unread-count increase reported by RongIM to the default EventBus as a ShopEvent
 * carrying true and the new count, after logging it.
 */
package com.nordezo.jadeurban.rong.message.listener;

import com.nordezo.jadeurban.bean.ShopEvent;
import com.nordezo.jadeurban.config.MyApp;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;

public class MyReceiveUnreadCountChangedListener implements RongIM.OnReceiveUnreadCountChangedListener{

    @Override
    public void onMessageIncreased(int count) {
        MyApp.getLyLog().e("count ---------------- "+count);
        EventBus.getDefault().post(new ShopEvent(true, count));
    }
}
