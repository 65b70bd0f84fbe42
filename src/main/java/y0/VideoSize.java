package y0;

/** Video size in pixels. */
public final class VideoSize {
    public final int width, height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
