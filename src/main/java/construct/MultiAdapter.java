package construct;

import android.util.Log;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import keyevents.KeyHandledCallback;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter whose role depends on kind. Kind 24: reply to a key event, {"handled": bool}, passed on
 * to the kind 5 adapter in target. Kind 5: tells the KeyHandledCallback in target.
 * Kind 0: constructs through the no-args Constructor in target; kind 1: allocates the Class in
 * target without a constructor (Unsafe).
 */
public final class MultiAdapter implements reply.MessageReply, ObjectFactory {
    public final int kind;
    public Object target;

    public MultiAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void reply(Object answer) {
        if (kind == 24) {
            boolean handled = false;
            if (answer != null) {
                try {
                    handled = ((JSONObject) answer).getBoolean("handled");
                } catch (JSONException e) {
                    Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
                }
            }
            ((reply.MessageReply) target).reply(handled);
            return;
        }
        ((KeyHandledCallback) target).onKeyEventHandled((Boolean) answer);
    }

    @Override
    public Object construct() {
        try {
            if (kind == 0) {
                return ((Constructor<?>) target).newInstance();
            }
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field unsafeField = unsafeClass.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            return unsafeClass.getMethod("allocateInstance", Class.class).invoke(unsafeField.get(null), target);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to invoke constructor of " + target, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create instance of " + target, e);
        }
    }
}
