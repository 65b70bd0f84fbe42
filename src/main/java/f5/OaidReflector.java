package f5;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

/** The vendor (MIUI) id provider, looked up once by reflection; fields stay null where it is absent. */
public final class OaidReflector {
    public static Class<?> supportedClass;
    public static Object instance;
    public static Method method;

    static {
        try {
            Class<?> cls = Class.forName("com.android.id.impl.IdProviderImpl");
            instance = cls.getDeclaredConstructor().newInstance();
            method = cls.getMethod("getOAID", Context.class);
            supportedClass = cls;
        } catch (Throwable e) {
            Log.e("IdentifierManager", "reflect exception!", e);
        }
    }
}
