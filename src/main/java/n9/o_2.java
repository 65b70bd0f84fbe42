package n9;

/** Result of a method call: a success, b not implemented, c error. */
public interface o_2 {
    void a(Object result);

    void b();

    void c(String code, String message, Object details);
}
