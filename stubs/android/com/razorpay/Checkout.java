// Stand-in for the Razorpay billing SDK (a payment service, not rebuilt here). It takes no money
// and always answers unpaid: open() reports onPaymentError to the paying screen on the main thread.
package com.razorpay;

import android.app.Activity;

import org.json.JSONObject;

public class Checkout {

    public static final int PAYMENT_CANCELED = 0;

    public void setImage(int drawable) {
    }

    public void open(final Activity activity, JSONObject options) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((PaymentResultListener) activity).onPaymentError(PAYMENT_CANCELED, "Payment is not available");
            }
        });
    }
}
