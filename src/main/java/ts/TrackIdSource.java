package ts;

/** Hands out track ids to the readers of one program. */
public final class TrackIdSource {
}
