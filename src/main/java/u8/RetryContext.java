package u8;

/** Fallback options: type 1 another location, type 2 another track; each needs two not excluded. */
public final class RetryContext {
    public final int locations, excludedLocations, tracks, excludedTracks;

    public RetryContext(int locations, int excludedLocations, int tracks, int excludedTracks) {
        this.locations = locations;
        this.excludedLocations = excludedLocations;
        this.tracks = tracks;
        this.excludedTracks = excludedTracks;
    }

    public boolean canRetry(int type) {
        return type == 1 ? locations - excludedLocations > 1 : type == 2 && tracks - excludedTracks > 1;
    }
}
