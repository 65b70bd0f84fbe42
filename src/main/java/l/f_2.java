package l;

/** One level of a cascading menu: its menu b. */
public final class f_2 {
    public final m_2 b;

    public f_2(m_2 menu) {
        this.b = menu;
    }
}
