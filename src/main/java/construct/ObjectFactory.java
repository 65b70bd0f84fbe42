package construct;

/** Makes a new instance of one type. */
public interface ObjectFactory {
    Object construct();
}
