package h1;

/** Audio renderer with its event dispatcher. */
public final class AudioRenderer {
    public final RendererEventDispatcher eventDispatcher;

    public AudioRenderer(RendererEventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
