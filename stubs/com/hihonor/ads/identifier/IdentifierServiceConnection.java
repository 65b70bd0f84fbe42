// Stand-in for the Honor ads identifier SDK's service connection: only the members this app calls.
package com.hihonor.ads.identifier;

import android.os.IBinder;

public class IdentifierServiceConnection {
    public IBinder binder;

    public static void setBinder(IdentifierServiceConnection connection, IBinder binder) {
        connection.binder = binder;
    }
}
