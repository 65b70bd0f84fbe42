package events;

/** Event priority. */
public enum Urgency {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
