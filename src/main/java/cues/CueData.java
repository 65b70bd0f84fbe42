/*
 * An immutable record of one subtitle cue: its text or bitmap, alignments, placement, sizing,
 * window colour and vertical mode. Every value is set once in the constructor.
 */
package cues;

import android.graphics.Bitmap;
import android.text.Layout;

/** One subtitle cue; line -Float.MAX_VALUE means no set line. */
public final class CueData {
    public final CharSequence text;
    public final Layout.Alignment textAlignment, multiRowAlignment;
    /**
     * Stored as given, like the text. The constructor does not check which of the two is present.
     */
    public final Bitmap bitmap;
    public final float line, position, textSize, size, bitmapHeight, shearDegrees;
    public final int lineType, lineAnchor, positionAnchor, textSizeType, windowColor, verticalType;
    /**
     * Paired with windowColor, and the constructor sets both together.
     */
    public final boolean windowColorSet;

    /**
     * Parameter order differs from field order. lineType and lineAnchor follow line,
     * positionAnchor follows position, and textSizeType comes before textSize. Callers must pass
     * arguments in this order, or same-typed values land in the wrong fields without a compile
     * error.
     */
    public CueData(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment, Bitmap bitmap,
            float line, int lineType, int lineAnchor, float position, int positionAnchor, int textSizeType,
            float textSize, float size, float bitmapHeight, boolean windowColorSet, int windowColor,
            int verticalType, float shearDegrees) {
        this.text = text;
        this.textAlignment = textAlignment;
        this.multiRowAlignment = multiRowAlignment;
        this.bitmap = bitmap;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.textSizeType = textSizeType;
        this.textSize = textSize;
        this.size = size;
        this.bitmapHeight = bitmapHeight;
        this.windowColorSet = windowColorSet;
        this.windowColor = windowColor;
        this.verticalType = verticalType;
        this.shearDegrees = shearDegrees;
    }
}
