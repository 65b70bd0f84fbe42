package g1;

/** Analytics event of the given kind (21: video decoder disabled). */
public final class c_2 {
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }
}
