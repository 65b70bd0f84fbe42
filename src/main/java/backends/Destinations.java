package backends;

import encoding.EncodingName;

import java.util.Set;

/** An upload backend: its name, extras and the payload encodings it takes. */
public final class Destinations {
    public static final Destinations DEFAULT = new Destinations("cct", null, Set.of(new EncodingName("proto"), new EncodingName("json")));
    public final String name;
    public final byte[] extras;
    public final Set<EncodingName> encodings;

    public Destinations(String name, byte[] extras, Set<EncodingName> encodings) {
        this.name = name;
        this.extras = extras;
        this.encodings = encodings;
    }
}
