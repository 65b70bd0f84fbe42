package q3;

/** Handle of a binding; state is its s8.HandleState. */
public final class BindingHandle {
    public final Object state;

    public BindingHandle(Object state) {
        this.state = state;
    }
}
