package prefs.messaging;

/** How a stored string list was found, sent by its raw int. */
public enum ResultType {
    ENCODED(0),
    JSON(1),
    UNEXPECTED(2);

    private final int raw;

    ResultType(int raw) {
        this.raw = raw;
    }

    public int getRaw() {
        return raw;
    }
}
