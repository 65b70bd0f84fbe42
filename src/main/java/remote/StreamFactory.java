package remote;

import transport.DataStream;

/** Opens calls and streams. */
public interface StreamFactory {
    DataStream createCall(CallRequest request, CallOptions options);

    DataStream createStream();
}
