package tasks;

import continuation.Resumable;

/** Work that runs on the IO dispatcher and answers its result (or SuspendMarker.COROUTINE_SUSPENDED). */
public interface SuspendTask {
    Object runOnIoDispatcher(Resumable continuation);
}
