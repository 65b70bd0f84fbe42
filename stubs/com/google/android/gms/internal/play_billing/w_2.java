// Stand-in for Play Billing's shrunk log/intent helper: warnings, and the billing result carried by a result intent.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.util.Log;

import billing.BillingResult;

public final class w_2 {
    public static void h(String tag, String message) {
        Log.w(tag, message);
    }

    public static void i(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }

    public static BillingResult e(Intent intent, String tag) {
        if (intent == null) {
            h(tag, "Got null intent!");
            return new BillingResult(6, "An internal error occurred.");
        }
        return new BillingResult(intent.getIntExtra("RESPONSE_CODE", 6), intent.getStringExtra("DEBUG_MESSAGE"));
    }
}
