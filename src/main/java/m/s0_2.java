package m;

/** Marks a menu presenter callback. */
public interface s0_2 {
}
