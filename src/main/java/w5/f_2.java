package w5;

import android.os.Bundle;

import e1.b_2;

/** Queues input buffers to a MediaCodec. */
public interface f_2 {
    void e(int index, int size, long presentationTimeUs, int flags);

    void d(int index, b_2 info, long presentationTimeUs, int flags);

    void a(Bundle parameters);

    void flush();

    void h();

    void start();

    void shutdown();
}
