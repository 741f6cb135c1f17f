// Stand-in for emojicon's com.rockerhieu.emojicon.EmojiconEditText: an EditText (emoji show as system glyphs).
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {
    /**
     * Only the XML-inflation constructor is here; the library's class also has (Context) and
     * (Context, AttributeSet, int) constructors.
     */
    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
