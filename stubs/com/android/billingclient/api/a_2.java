// Stand-in for the Play Billing client (shrunk BillingClientImpl): logs failed calls to its billing logger and answers
// listeners; the purchases-updated listener sits in f. No purchase is ever reported (unpaid).
package com.android.billingclient.api;

import billing.BillingResult;
import billing.ResponseListener;
import callbacks.ResultCallback;

import com.google.android.gms.internal.play_billing.h3;
import com.google.android.gms.internal.play_billing.l3_2;
import com.google.android.gms.internal.play_billing.x_2;

import inapp.purchase.CallbackHandler;

public class a_2 {
    public final Listeners f = new Listeners();
    public ResponseListener logger;

    public static final class Listeners {
        public CallbackHandler handler;
    }

    public void I(int operation, l3_2 reason, BillingResult result) {
        if (logger != null) {
            logger.log(h3.of(reason.zza(), operation, result.a, result.b));
        }
    }

    /** List listener: the result with no items. */
    public void m(ResultCallback callback, BillingResult result, l3_2 reason, Object detail) {
        I(0, reason, result);
        callback.deliverWith(result, x_2.e);
    }

    public void k(ResultCallback callback, BillingResult result, l3_2 reason, Object detail) {
        I(0, reason, result);
        callback.deliver(result);
    }
}
