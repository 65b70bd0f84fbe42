package binding;

/** A plugin's binding to its host. */
public interface Binding {
}
