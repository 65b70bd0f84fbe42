package k3;

/** Profile-installer diagnostics: a compressed-profile notice (j) and install result codes (l). */
public interface d_2 {
    void j();

    void l(int resultCode, Object exception);
}
