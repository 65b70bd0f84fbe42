/*
 * Parses a font-family XML resource into a FontFamilyEntry whose fonts list holds {resource id,
 * weight, italic} triples in document order; a document whose first element is not font-family
 * yields null.
 */
package xmlparse;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.fonts.FontStyle;

import fonts.FontFamilyEntry;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** Reads a font-family XML resource: each font child's font, fontWeight (400) and fontStyle (italic). */
public final class FontXmlParser {
    public static FontFamilyEntry parse(XmlResourceParser parser, Resources resources) throws XmlPullParserException, IOException {
        int type;
        // The empty body skips the prolog and whitespace until the first start tag or the end of
        // the document.
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
        }
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        if (!"font-family".equals(parser.getName())) {
            return null;
        }
        FontFamilyEntry family = new FontFamilyEntry();
        int depth = parser.getDepth();
        // Ends at the root's own end tag or at document end; end tags of nested elements sit
        // deeper and do not stop it.
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
            // Only font elements exactly one level below the root are read, so deeper or
            // differently named tags are skipped.
            if (type != XmlPullParser.START_TAG || parser.getDepth() != depth + 1 || !"font".equals(parser.getName())) {
                continue;
            }
            int id = 0, weight = FontStyle.FONT_WEIGHT_NORMAL, italic = 0;
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                switch (parser.getAttributeName(i)) {
                    case "font":
                        id = parser.getAttributeResourceValue(i, 0);
                        break;
                    case "fontWeight":
                        weight = parser.getAttributeIntValue(i, FontStyle.FONT_WEIGHT_NORMAL);
                        break;
                    case "fontStyle":
                        italic = parser.getAttributeIntValue(i, 0) == 1 ? 1 : 0;
                        break;
                }
            }
            // A font with no font resource id is dropped, even if it gives a weight and style.
            if (id != 0) {
                family.fonts.add(new int[]{id, weight, italic});
            }
        }
        return family;
    }
}
