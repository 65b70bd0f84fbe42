package effect;

/** Factory of video frame processors. */
public interface FrameProcessorFactory {
}
