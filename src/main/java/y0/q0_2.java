package y0;

/** Video size in pixels. */
public final class q0_2 {
    public final int width, height;

    public q0_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
