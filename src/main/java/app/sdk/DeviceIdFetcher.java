/*
 * Gets a device identifier string by binding to one of several vendor identifier services chosen
 * by mode. In the default mode it first reads a global setting. The constructor picks the
 * ServiceConnection kind from the mode and hands it this fetcher. fetchId then binds with that
 * connection, waits up to three seconds on the one-slot binderQueue for a binder, sends one Parcel
 * transaction with the service's interface token, reads back a string and unbinds. A refused bind,
 * a wait that ends with no binder, or a failing transaction yields an empty string.
 * fetchOuidFromBinder serves mode 5, whose request must also carry the caller's package name and
 * signing-certificate hash.
 */
package app.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Parcel;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Extends IdFetcherBase and fills in fetchId. Each instance is tied to one mode and one connection
 * object, and every fetch reuses that connection.
 */
public final class DeviceIdFetcher extends IdFetcherBase {
    /**
     * Built once in the constructor and passed to every bindService and unbindService call in
     * fetchId. Each branch casts it to OaidServiceConnection.
     */
    public final ServiceConnection serviceConnection;
    /**
     * Capacity 1, so it holds at most one binder at a time. fetchId removes it with a timed poll,
     * so a binder that arrives after the timeout stays queued for the next poll on this instance.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    /**
     * Selects the branch in fetchId: 0 to 5 each have their own branch, and any other value takes
     * the default branch.
     */
    public final int mode;
    public final Context context;

    /**
     * The connection receives this fetcher, so it can reach binderQueue.
     */
    public DeviceIdFetcher(Context context, int mode) {
        this.mode = mode;
        // The connection kind does not follow the mode numbering for modes 0 and 1
        switch (mode) {
            case 1:
                this.serviceConnection = new OaidServiceConnection(0, this);
                break;
            case 2:
                this.serviceConnection = new OaidServiceConnection(2, this);
                break;
            case 3:
                this.serviceConnection = new OaidServiceConnection(3, this);
                break;
            case 4:
                this.serviceConnection = new OaidServiceConnection(4, this);
                break;
            case 5:
                this.serviceConnection = new OaidServiceConnection(5, this);
                break;
            case 6:
                this.serviceConnection = new OaidServiceConnection(6, this);
                break;
            // Mode 0 and any value outside 1 to 6 get connection kind 1. Mode 6 gets kind 6 here
            // but still runs the default branch of fetchId.
            default:
                this.serviceConnection = new OaidServiceConnection(1, this);
                break;
        }
        this.context = context;
    }

    /**
     * False for an empty name, a null context or any lookup failure, which includes a package that
     * is not installed. GET_META_DATA is not needed for the check itself.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        if (!TextUtils.isEmpty(packageName) && context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                }
            } catch (Throwable unused) {
            }
        }
        // A failed lookup leaves packageInfo null, so the result is false.
        return packageInfo != null;
    }

    /**
     * Blocks the calling thread for up to 3000 ms while waiting for a binder. The local id starts
     * empty, so every branch that breaks out returns "" unless a transaction stored a string.
     */
    @Override // app.sdk.IdFetcherBase
    public final String fetchId() {
        String id = "";
        switch (this.mode) {
            case 0: {
                Intent intent = new Intent();
                intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
                intent.setAction("com.bun.msa.action.bindto.service");
                final Context context = this.context;
                intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
                final OaidServiceConnection serviceBinder = (OaidServiceConnection) this.serviceConnection;
                // With BIND_AUTO_CREATE the service is created if it is not already
                // running.
                if (context.bindService(intent, serviceBinder, Context.BIND_AUTO_CREATE)) {
                    try {
                        // Returns null when no binder arrives within 3000 ms. The code then skips
                        // the transaction and falls through to the unbind below.
                        IBinder binder = this.binderQueue.poll(3000L, TimeUnit.MILLISECONDS);
                        if (binder != null) {
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                                binder.transact(3, data, reply, 0);
                                // Turns an exception reported by the remote side into a Java
                                // exception, so a failed call goes to the catch instead of reading
                                // a bogus string.
                                reply.readException();
                                id = reply.readString();
                            } catch (Throwable unused) {
                                // The lines after this block are skipped by the early return, so
                                // the parcels are recycled and the service unbound here as well.
                                data.recycle();
                                reply.recycle();
                                context.unbindService(serviceBinder);
                                return "";
                            }
                            data.recycle();
                            reply.recycle();
                            context.unbindService(serviceBinder);
                            return id;
                        }
                    } catch (Exception unused2) {
                    }
                    // Reached on timeout or on an exception from poll. It runs only when
                    // bindService returned true, because unbinding a connection that was never
                    // bound is not allowed.
                    context.unbindService(serviceBinder);
                }
                break;
            }
            case 1: {
                Intent intent = new Intent();
                intent.setAction("com.asus.msa.action.ACCESS_DID");
                intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
                final OaidServiceConnection serviceBinder = (OaidServiceConnection) this.serviceConnection;
                final Context context = this.context;
                // The result is kept in a variable so the finally block unbinds only when the bind
                // succeeded.
                boolean bound = context.bindService(intent, serviceBinder, Context.BIND_AUTO_CREATE);
                try {
                    if (bound) {
                        IBinder binder = this.binderQueue.poll(3000L, TimeUnit.MILLISECONDS);
                        if (binder != null) {
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                                binder.transact(3, data, reply, 0);
                                reply.readException();
                                id = reply.readString();
                            } catch (Throwable unused) {
                            }
                            // Recycling happens after the inner catch swallows any transaction
                            // error, so both parcels are always returned to the pool on this path.
                            data.recycle();
                            reply.recycle();
                        }
                    }
                } catch (Exception unused2) {
                } finally {
                    if (bound) {
                        context.unbindService(serviceBinder);
                    }
                }
                return id;
            }
            case 2: {
                Intent intent = new Intent();
                intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
                final Context context = this.context;
                final OaidServiceConnection serviceBinder = (OaidServiceConnection) this.serviceConnection;
                String deviceId = "";
                if (context.bindService(intent, serviceBinder, Context.BIND_AUTO_CREATE)) {
                    // The parcels are obtained before the wait so the finally block can recycle
                    // them on every path, including a timeout where they were never used.
                    final Parcel data = Parcel.obtain();
                    final Parcel reply = Parcel.obtain();
                    try {
                        IBinder binder = this.binderQueue.poll(3000L, TimeUnit.MILLISECONDS);
                        if (binder != null) {
                            data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                            binder.transact(1, data, reply, 0);
                            reply.readException();
                            deviceId = reply.readString();
                        }
                    } catch (Exception unused) {
                    } finally {
                        reply.recycle();
                        data.recycle();
                        context.unbindService(serviceBinder);
                    }
                }
                // Stays "" when the bind is refused, the wait times out, or the transaction
                // throws.
                return deviceId;
            }
            case 3: {
                Intent intent = new Intent();
                intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
                final Context context = this.context;
                final OaidServiceConnection serviceBinder = (OaidServiceConnection) this.serviceConnection;
                if (context.bindService(intent, serviceBinder, Context.BIND_AUTO_CREATE)) {
                    try {
                        // Only InterruptedException from this poll is caught here. Errors from the
                        // transaction are handled by the inner catch, so the unbind below still
                        // runs.
                        IBinder binder = this.binderQueue.poll(3000L, TimeUnit.MILLISECONDS);
                        if (binder != null) {
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                                binder.transact(1, data, reply, 0);
                                reply.readException();
                                id = reply.readString();
                            } catch (Throwable unused) {
                            }
                            reply.recycle();
                            data.recycle();
                        }
                    } catch (InterruptedException unused2) {
                    }
                    // Runs after either a result or a timeout, since both leave the try block
                    // normally.
                    context.unbindService(serviceBinder);
                }
                break;
            }
            case 4: {
                Intent intent = new Intent();
                intent.setClassName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService");
                final Context context = this.context;
                final OaidServiceConnection serviceBinder = (OaidServiceConnection) this.serviceConnection;
                if (context.bindService(intent, serviceBinder, Context.BIND_AUTO_CREATE)) {
                    try {
                        IBinder binder = this.binderQueue.poll(3000L, TimeUnit.MILLISECONDS);
                        if (binder != null) {
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                data.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager");
                                binder.transact(1, data, reply, 0);
                                reply.readException();
                                id = reply.readString();
                            } catch (Throwable unused) {
                            }
                            reply.recycle();
                            data.recycle();
                        }
                    } catch (InterruptedException unused2) {
                    }
                    context.unbindService(serviceBinder);
                }
                break;
            }
            case 5: {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                final OaidServiceConnection serviceBinder = (OaidServiceConnection) this.serviceConnection;
                final Context context = this.context;
                if (context.bindService(intent, serviceBinder, Context.BIND_AUTO_CREATE)) {
                    try {
                        // A null binder from a timed-out poll makes fetchOuidFromBinder return ""
                        // without touching the service.
                        id = fetchOuidFromBinder(this.binderQueue.poll(3000L, TimeUnit.MILLISECONDS));
                        // Unbinding sits inside the try, after the call; fetchOuidFromBinder
                        // catches its own errors.
                        context.unbindService(serviceBinder);
                    } catch (Throwable unused) {
                    }
                }
                return id;
            }
            default: {
                boolean hasPpsOaid = false;
                OaidServiceConnection serviceBinder = (OaidServiceConnection) this.serviceConnection;
                Context context = this.context;
                try {
                    // May return null when the setting is absent. TextUtils.isEmpty below treats
                    // null and "" the same.
                    String ppsOaid = Settings.Global.getString(context.getContentResolver(), "pps_oaid");
                    // The setting is used unless it is empty or holds only zeros and dashes
                    if (!TextUtils.isEmpty(ppsOaid)) {
                        // Example: "00000000-0000-0000-0000-000000000000" reduces to "" after both
                        // replacements, so it is ignored and the service lookup runs. "ab12-0"
                        // reduces to "ab12" and is returned.
                        if (!ppsOaid.replaceAll("0", "").replaceAll("-", "").isEmpty()) {
                            hasPpsOaid = true;
                        }
                    }
                    if (hasPpsOaid) {
                        return ppsOaid;
                    }
                    Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
                    // Chooses the target package: the first package checked wins if installed,
                    // otherwise the second. Otherwise this initial value is kept only if it is
                    // itself installed. When none of the three is installed, it falls back to the
                    // first package checked.
                    String servicePackage = "com.huawei.hwid.tv";
                    if (!isPackageInstalled(context, "com.huawei.hwid")) {
                        if (isPackageInstalled(context, "com.huawei.hms")) {
                            servicePackage = "com.huawei.hms";
                        } else if (!isPackageInstalled(context, "com.huawei.hwid.tv")) {
                            servicePackage = "com.huawei.hwid";
                        }
                    } else {
                        servicePackage = "com.huawei.hwid";
                    }
                    // Restricting the implicit intent to one package lets bindService resolve the
                    // action to that package's service.
                    intent.setPackage(servicePackage);
                    if (context.bindService(intent, serviceBinder, Context.BIND_AUTO_CREATE)) {
                        try {
                            IBinder binder = this.binderQueue.poll(3000L, TimeUnit.MILLISECONDS);
                            if (binder != null) {
                                Parcel data = Parcel.obtain();
                                Parcel reply = Parcel.obtain();
                                String openId = "";
                                try {
                                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                                    // A failed transaction is printed and leaves openId as "". The
                                    // finally block recycles both parcels either way.
                                    binder.transact(1, data, reply, 0);
                                    reply.readException();
                                    openId = reply.readString();
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                } finally {
                                    data.recycle();
                                    reply.recycle();
                                }
                                // Returning from inside the try still runs the outer finally, so
                                // the service is unbound on this path as well.
                                return openId;
                            }
                        } catch (Exception unused) {
                        } finally {
                            // Runs on every path after a successful bind, including a timeout,
                            // which then falls through to break and returns "".
                            context.unbindService(serviceBinder);
                        }
                    }
                } catch (Exception e) {
                    // Catches failures from reading the setting or from bindService, such as a
                    // security error, so the method returns "" instead of throwing.
                    e.printStackTrace();
                }
                break;
            }
        }
        return id;
    }

    /**
     * Returns "" at once for a null binder. Otherwise it sends the caller's package name, a SHA-1
     * hash of its first signing certificate and the literal request kind, and returns the reply
     * string. Any failure to read the signature leaves the hash as "" but still sends the request.
     */
    public String fetchOuidFromBinder(IBinder binder) {
        String signatureHash;
        String ouid = "";
        if (binder == null) {
            return "";
        }
        Context context = this.context;
        String packageName = context.getPackageName();
        try {
            // Only the first signature is hashed.
            Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length <= 0) {
                signatureHash = "";
            } else {
                // A SHA-1 digest is 20 bytes, so the hex string built below is 40 characters long.
                byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    // OR-ing with 256 forces a three-digit hex value so the leading zero survives.
                    // Byte 0x0a gives 10|256=266, "10a", then "0a". Byte -1 gives 255|256=511,
                    // "1ff", then "ff".
                    sb.append(Integer.toHexString(b & 255 | 256).substring(1, 3));
                }
                signatureHash = sb.toString();
            }
        } catch (Exception unused) {
            signatureHash = "";
        }
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.heytap.openid.IOpenID");
                // The three strings must follow the interface token in this order, because the
                // remote side reads them back in sequence.
                data.writeString(packageName);
                data.writeString(signatureHash);
                data.writeString("OUID");
                binder.transact(1, data, reply, 0);
                reply.readException();
                // Stays "" if the transaction or readException throws. The finally block recycles
                // the parcels before the outer catch swallows the error.
                ouid = reply.readString();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Exception unused2) {
        }
        return ouid;
    }
}
