package events;

/** Event priority. */
public enum Urgency {
    DEFAULT,
    HIGHEST
}
