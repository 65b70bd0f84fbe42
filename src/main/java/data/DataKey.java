package data;

/** Key naming the data to resolve. */
public interface DataKey {
}
