// Stand-in for Play Billing's shrunk immutable list base, with its shared empty iterator.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public abstract class s_2 extends AbstractList<Object> {
    public static final q b = new q();
}
