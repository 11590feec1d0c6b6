// Stand-in for the Razorpay billing SDK (a payment service, not rebuilt here): the listener a
// paying screen implements.
package com.razorpay;

public interface PaymentResultListener {

    void onPaymentSuccess(String paymentId);

    void onPaymentError(int code, String description);
}
