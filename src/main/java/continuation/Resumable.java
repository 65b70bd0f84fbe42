package continuation;

/** The caller's continuation, handed along a suspending call chain. */
public interface Resumable {
}
