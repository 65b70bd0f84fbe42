package acks;

/** Receives the mapped result of an acknowledge call. */
public final class AckHolder {
    public Object result;
}
