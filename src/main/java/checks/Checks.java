package checks;

public final class Checks {
    public static void checkArgument(boolean ok) {
        if (!ok) throw new IllegalArgumentException();
    }

    public static void checkState(boolean ok) {
        if (!ok) throw new IllegalStateException();
    }
}
