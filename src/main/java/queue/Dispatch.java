package queue;

import coroutines.DispatchFailure;
import coroutines.Dispatcher;

/** Hands a block to a dispatcher; a failure there becomes a DispatchFailure. */
public final class Dispatch {
    public static void dispatch(Dispatcher dispatcher, Object context, Runnable block) {
        try {
            dispatcher.dispatch(context, block);
        } catch (Throwable e) {
            throw new DispatchFailure(e, dispatcher, context);
        }
    }
}
