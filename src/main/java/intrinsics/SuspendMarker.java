package intrinsics;

/** Returned by a suspending call that has not finished yet (Kotlin's COROUTINE_SUSPENDED). */
public final class SuspendMarker {
    public static final SuspendMarker COROUTINE_SUSPENDED = new SuspendMarker();

    private SuspendMarker() {
    }
}
