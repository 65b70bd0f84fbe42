package f1;

/** Playback info update from the playback thread: a acknowledged operations, c/d discontinuity and its reason. */
public final class g0_2 {
    public int a;
    public boolean c;
    public int d;
    public z0_2 e;

    public g0_2(z0_2 e) {
        this.e = e;
    }
}
