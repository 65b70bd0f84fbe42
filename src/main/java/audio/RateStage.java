/*
 * State of a speed and pitch stage: the requested factors, its pending and active input and output
 * formats, and its buffers.
 */
package audio;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

/** Speed/pitch stage. */
public final class RateStage implements AudioStage {
    public float speed, pitch;
    public AudioFormatSpec pendingInputFormat, pendingOutputFormat, inputFormat, outputFormat;
    public ByteBuffer buffer, outputBuffer;
    public ShortBuffer shortBuffer;
    public int pendingOutputSampleRate;
}
