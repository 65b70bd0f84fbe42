// Stand-in for the Honor ads identifier SDK's service connection: only the members this app calls.
package com.hihonor.ads.identifier;

import android.os.IBinder;

public class b_2 {
    public IBinder binder;

    public static void a(b_2 connection, IBinder binder) {
        connection.binder = binder;
    }
}
