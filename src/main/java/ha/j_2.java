package ha;

/** Base of suspend blocks. */
public abstract class j_2 implements oa.p_2 {
}
