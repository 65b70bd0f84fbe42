package listen;

/** One listener registered in a ListenerRegistry. */
public final class ListenerEntry {
}
