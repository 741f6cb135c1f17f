// Stand-in for emojicon's com.rockerhieu.emojicon.emoji.People: the faces set (Unicode U+1F600..U+1F64F).
package com.rockerhieu.emojicon.emoji;

public class People {
    /**
     * It holds 0x50 = 80 emoji in code-point order, unlike the library's hand-picked list.
     */
    public static final Emojicon[] DATA = new Emojicon[0x1F650 - 0x1F600];

    static {
        for (int i = 0; i < DATA.length; i++) DATA[i] = new Emojicon(0x1F600 + i);
    }
}
