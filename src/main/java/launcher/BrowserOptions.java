package launcher;

/** Custom Tab settings for opening a URL. */
public final class BrowserOptions {
    public final boolean showTitle;

    public BrowserOptions(boolean showTitle) {
        this.showTitle = showTitle;
    }
}
