// Stand-in for emojicon's com.rockerhieu.emojicon.emoji.Emojicon: one emoji as its text.
package com.rockerhieu.emojicon.emoji;

import java.io.Serializable;

public class Emojicon implements Serializable {
    private final String emoji;

    public Emojicon(int codePoint) {
        emoji = new String(Character.toChars(codePoint));
    }

    public String getEmoji() { return emoji; }
}
