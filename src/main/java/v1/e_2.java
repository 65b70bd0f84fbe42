package v1;

/** Told of network type changes (b1.p_2 numbering). */
public interface e_2 {
    void a(int networkType);
}
