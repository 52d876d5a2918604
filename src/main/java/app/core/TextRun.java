/*
 * Mutable holder pairing text with a tag, a typeface and start/end offsets, both starting at zero.
 */
package app.core;

import android.graphics.Typeface;

public final class TextRun {

    public CharSequence text;
    public Object tag;
    public Typeface typeface;
    public int start = 0;
    public int end = 0;

    public TextRun(CharSequence chars, Object tag) {
        this.text = chars;
        this.tag = tag;
    }

}
