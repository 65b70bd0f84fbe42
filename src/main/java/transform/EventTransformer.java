package transform;

/** Payload transformer handed to the transport; billing payloads encode themselves (toBytes), so it holds nothing. */
public final class EventTransformer {
}
