package construct;

/** Stands for a type that cannot be made: every construct() fails with the message. */
public final class FailingConstructor implements ObjectFactory {
    private final String message;

    public FailingConstructor(String message, int kind) {
        this.message = message;
    }

    @Override
    public Object construct() {
        throw new IllegalStateException(message);
    }
}
