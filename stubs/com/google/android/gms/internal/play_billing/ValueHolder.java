// Stand-in for Play Billing's shrunk toString-helper node: value and next node.
package com.google.android.gms.internal.play_billing;

public final class ValueHolder {
    public Object value;
    public ValueHolder next;
}
