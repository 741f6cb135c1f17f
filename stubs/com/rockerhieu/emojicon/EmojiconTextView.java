// Stand-in for emojicon's com.rockerhieu.emojicon.EmojiconTextView: a TextView (emoji show as system glyphs).
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {
    /**
     * Only the XML-inflation constructor is here; the library's class also has (Context) and
     * (Context, AttributeSet, int) constructors.
     */
    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
