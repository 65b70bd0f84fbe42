/*
 * Immutable event holding one VideoSize, set once by the constructor and read through the public
 * field.
 */
package f1;

import y0.VideoSize;

/** Video size changed event. */
public final class VideoSizeChangedEvent {
    public final VideoSize videoSize;

    public VideoSizeChangedEvent(VideoSize videoSize) {
        this.videoSize = videoSize;
    }
}
