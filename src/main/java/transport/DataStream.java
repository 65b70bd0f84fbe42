package transport;

/** A call or stream opened on a channel. */
public interface DataStream {
}
