// Stands in for the payment channels that pay.util.PayUtils hands a payment to (the Alipay and WeChat Pay SDKs
// and their apps): no channel can be reached here, so every payment comes back unpaid unless a test set it paid.
package billing;

import android.app.Activity;

public class Billing {
    private static boolean paid;

    /** Only tests call this. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Pays price for the order orderSn through the channel (1 Alipay, 2 WeChat Pay); answers whether it was paid. */
    public static boolean pay(Activity activity, int channel, String price, String orderSn) {
        return paid;
    }
}
