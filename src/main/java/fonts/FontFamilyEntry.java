package fonts;

import java.util.ArrayList;
import java.util.List;

/** A font-family resource: its font files as {resource id, weight, italic 0/1}. */
public final class FontFamilyEntry {
    public final List<int[]> fonts = new ArrayList<>();
}
