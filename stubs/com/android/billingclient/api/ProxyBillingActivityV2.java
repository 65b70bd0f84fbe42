// Stand-in for Play Billing's ProxyBillingActivityV2: the activity and the result receiver its flow answers to.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver resultReceiver;
}
