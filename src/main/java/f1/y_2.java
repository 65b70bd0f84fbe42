package f1;

/** The player's listener for renderer events. */
public final class y_2 {
    public final b0_2 a;

    public y_2(b0_2 a) {
        this.a = a;
    }
}
