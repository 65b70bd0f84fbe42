/*
 * Line height span that sizes each line from the measured pixel bounds of the text instead of the
 * font metrics, padding evenly up to the text size when the glyphs are shorter.
 */
package app.sdk;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.style.LineHeightSpan;
import android.widget.TextView;

/**
 * 动态修改文字行高
 */
public final class FontHeightSpan implements LineHeightSpan {
    public final TextView textView;

    public FontHeightSpan(TextView textView) {
        this.textView = textView;
    }


    @Override
    public final void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        //获取当前文字的实际高度
        Rect bounds = new Rect();

        //api 29开始，getTextBounds方法支持CharSequence类型参数，直接传CharSequence进去
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            textView.getPaint().getTextBounds(text, 0, text.length(), bounds);
        } else {
            textView.getPaint().getTextBounds(text.toString(), 0, text.length(), bounds);
        }

        // With text size 40 and bounds top -30 and bottom 0, realHeight is 30 and offset is 5,
        // giving top -35 and bottom 5, a 40 pixel line.
        int realHeight = bounds.bottom - bounds.top;
        //如果测量的文字真实高度 < 文字大小
        if (realHeight < textView.getTextSize()) {
            float offset = ((textView.getTextSize() - realHeight) / 2f);//相差值的一半
            fm.top = (int) (bounds.top - offset);
            fm.bottom = (int) (bounds.bottom + offset);
        } else {
            fm.top = bounds.top;
            fm.bottom = bounds.bottom;
        }
        // Ascent and descent copy top and bottom so that the line height uses the same adjusted
        // extent.
        fm.ascent = fm.top;
        fm.descent = fm.bottom;
    }
}
