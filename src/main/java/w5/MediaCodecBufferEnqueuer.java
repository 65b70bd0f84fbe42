/*
 * Contract for feeding a codec's input buffers, plain or encrypted with CryptoInfo, plus parameter
 * updates and the start, flush and shutdown calls.
 */
package w5;

import android.os.Bundle;

import e1.CryptoInfo;

/** Queues input buffers to a MediaCodec. */
public interface MediaCodecBufferEnqueuer {
    void queueInputBuffer(int index, int size, long presentationTimeUs, int flags);

    void queueSecureInputBuffer(int index, CryptoInfo info, long presentationTimeUs, int flags);

    void setParameters(Bundle parameters);

    void flush();

    void h();

    void start();

    void shutdown();
}
