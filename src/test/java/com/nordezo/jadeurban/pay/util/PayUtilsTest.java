package com.nordezo.jadeurban.pay.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.nordezo.jadeurban.bean.OrderEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class PayUtilsTest {

    private OrderEvent received;

    /** Waits for the payment result the way the paying screens do. */
    public void onEventMainThread(OrderEvent event) {
        received = event;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void unpaidAnswerReachesCallerAsFailedOrderEvent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);

        new PayUtils(activity, "128.00", "SN20160101001").toPay(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(received);
        assertFalse(received.isSuccess());
    }
}
