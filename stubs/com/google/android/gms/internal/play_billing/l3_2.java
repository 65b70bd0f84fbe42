// Stand-in for Play Billing's shrunk error-reason enum used in its logs.
package com.google.android.gms.internal.play_billing;

public enum l3_2 {
    ERROR_IN_ACTIVITY_RESULT,
    EXECUTE_ASYNC_TIMEOUT;

    public int zza() {
        return ordinal() + 1;
    }
}
