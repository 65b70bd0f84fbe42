/*
 * Reads a device advertising id through the channel picked by kind: a gateway singleton, a
 * content-provider query, a provider call that returns a Bundle, a bound service that answers
 * through a callback, or a DeviceIdFetcher fallback. fetchId turns every missing answer into "",
 * so callers never get null from it. Kind 3 blocks the calling thread for up to 3 s while it waits
 * for the service's answer.
 */
package app.sdk;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Vendor OAID by kind: 0 MIUI provider (reflection), 1 Meizu and 4 vivo content providers, 2 Nubia
 * provider call, 3 Honor IOAIDService callback, 5 (PRIZE) the MSA id service. "" when unavailable.
 */
public final class GenericIdSupplier extends IdFetcherBase {
    public final Context context;
    public final int kind;

    public GenericIdSupplier(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /** The flag is not needed: every kind reads the id afresh. */
    public GenericIdSupplier(Context context, int kind, boolean flag) {
        this(context, kind);
    }

    @Override
    public String fetchId() {
        String id;
        switch (kind) {
            case 0:
                id = ServiceGateway.getInstance().getOaid(context);
                break;
            case 1:
                id = queryValue("content://com.meizu.flyme.openidsdk/", new String[]{"oaid"});
                break;
            case 2: {
                Bundle result = context.getContentResolver().call(Uri.parse("content://cn.nubia.identity/identity"), "getOAID", null, null);
                // The id is taken only when the Bundle's "code" is 0; a null Bundle or a missing
                // code (read as -1) gives null, and fetchId then returns "".
                id = result != null && result.getInt("code", -1) == 0 ? result.getString("id") : null;
                break;
            }
            case 3:
                id = fetchHonorOaid();
                break;
            case 4:
                id = queryValue("content://com.vivo.vms.IdProvider/IdentifierId/OAID", null);
                break;
            default:
                // Every kind outside 0 to 4 lands here, so kind 7 also falls back to
                // DeviceIdFetcher kind 0.
                id = new DeviceIdFetcher(context, 0).fetchId();
                break;
        }
        return id == null ? "" : id;
    }

    private String queryValue(String uri, String[] selectionArgs) {
        // Only the first row's "value" column is read; try-with-resources closes the cursor and
        // skips a null one.
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(uri), null, null, selectionArgs, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("value")) : null;
        }
    }

    /** Binds the Honor id service, registers a callback and waits up to 3 s for its answer. */
    private String fetchHonorOaid() {
        Intent intent = new Intent("com.hihonor.id.HnOaIdService").setPackage("com.hihonor.id");
        OaidServiceConnection connection = new OaidServiceConnection();
        // When binding fails, no callback is registered and no unbind is attempted.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return null;
        }
        // With capacity 1, offer drops any answer after the first; poll returns null after 3000
        // ms, which fetchId turns into "".
        LinkedBlockingQueue<String> answer = new LinkedBlockingQueue<>(1);
        OaidCallbackStub callback = new OaidCallbackStub(0) {
            @Override
            public void onIdResult(int resultCode, Bundle bundle) {
                // A nonzero result code or a null bundle still offers "", so the waiting poll
                // returns at once instead of timing out.
                answer.offer(resultCode == 0 && bundle != null ? bundle.getString("oa_id_flag", "") : "");
            }

            @Override
            public boolean handleTransact(int code, Parcel data, Parcel reply) {
                return false;
            }
        };
        try {
            OaidServiceProxy service = new OaidServiceProxy();
            service.remote = connection.getBinder();
            service.registerCallback(callback);
            String id = answer.poll(3000L, TimeUnit.MILLISECONDS);
            service.unregisterCallback(callback);
            return id;
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path after a successful bind, including a timeout and an exception.
            context.unbindService(connection);
        }
    }
}
