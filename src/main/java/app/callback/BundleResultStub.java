package app.callback;

import android.os.Bundle;

import app.sdk.OaidCallbackStub;

/** Binder callback delivering one of two Bundles (OaidCallbackStub type 4). */
public abstract class BundleResultStub extends OaidCallbackStub {
    public BundleResultStub(String descriptor) {
        super(4);
        attachInterface(this, descriptor);
    }

    public abstract void onPrimaryBundle(Bundle bundle);

    public abstract void onSecondaryBundle(Bundle bundle);
}
