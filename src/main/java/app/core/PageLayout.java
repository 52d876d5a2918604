package app.core;

import android.content.Context;
import android.text.TextPaint;

import java.util.List;

/**
 * Layout of one novel chapter split into pages: the text, the paint and line spacing it was
 * measured with, the character span and top pixel of each page, and the top pixel of each
 * content chunk.
 */
public final class PageLayout {
    public final Context context;
    public TextPaint paint;
    public float lineSpacing = 1.0f;
    public CharSequence text;
    public int[] anchorTops = new int[0];
    public int[] pageTops = new int[0];
    public List<PageSpan> spans;

    public PageLayout(Context context) {
        this.context = context;
    }

    /**
     * Characters [start, end) of the text shown on one page, whose first line starts at top.
     */
    public static final class PageSpan {
        public final int start;
        public final int end;
        public final int top;

        public PageSpan(int start, int end, int top) {
            this.start = start;
            this.end = end;
            this.top = top;
        }
    }
}
