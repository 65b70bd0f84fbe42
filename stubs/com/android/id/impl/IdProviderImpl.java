// Stand-in for MIUI's id provider (the vendor class f5.OaidReflector loads by reflection).
package com.android.id.impl;

import android.content.Context;

public class IdProviderImpl {
    public static String oaid;

    public String getOAID(Context context) {
        return oaid;
    }
}
