// Stand-in for emojicon's com.rockerhieu.emojicon.EmojiconsFragment: its static input/backspace helpers and
// the backspace listener that EmojiconGridFragment's delete cell calls on the hosting activity.
package com.rockerhieu.emojicon;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.rockerhieu.emojicon.emoji.Emojicon;

/**
 * This fragment has no view, since Fragment's default onCreateView gives null. The library's
 * fragment inflates its tabbed emoji pager.
 */
public class EmojiconsFragment extends Fragment {

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    /** Replaces the selection (or inserts at the cursor, or appends without one) with the emoji. */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) return;
        int start = editText.getSelectionStart(), end = editText.getSelectionEnd();
        if (start < 0) editText.append(emojicon.getEmoji());
        else editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
    }

    /** Deletes like the keyboard's delete key. */
    public static void backspace(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
}
