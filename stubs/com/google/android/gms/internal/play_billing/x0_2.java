// Stand-in for Play Billing's shrunk future state, passed to its atomic helper.
package com.google.android.gms.internal.play_billing;

public class x0_2 {
}
