package tasks;

import kotlin.coroutines.Continuation;

/** Work that runs on the IO dispatcher and answers its result (or COROUTINE_SUSPENDED). */
public interface SuspendTask {
    Object runOnIoDispatcher(Continuation<?> continuation);
}
