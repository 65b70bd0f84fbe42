package values;

/** The result of a call that finished with no value (Kotlin's Unit). */
public final class SuccessResult {
    public static final SuccessResult INSTANCE = new SuccessResult();

    private SuccessResult() {
    }
}
