// Stand-in for emojicon's com.rockerhieu.emojicon.EmojiconGridFragment: one page of emoji in a GridView.
// A tap on an emoji goes to the hosting activity's OnEmojiconClickedListener; the page's last cell, when
// empty (callers leave slot 20 of a 21-slot page null), is a delete key for its OnEmojiconBackspaceClickedListener.
package com.rockerhieu.emojicon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconGridFragment extends Fragment {
    private static final String KEY_EMOJICONS = "emojicons";

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    /** recents: recent-emoji store of the library; not kept by this stand-in (callers pass null). */
    public static EmojiconGridFragment newInstance(Emojicon[] emojicons, Object recents) {
        EmojiconGridFragment fragment = new EmojiconGridFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_EMOJICONS, emojicons);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Emojicon[] emojicons = (Emojicon[]) getArguments().getSerializable(KEY_EMOJICONS);
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(7);
        grid.setAdapter(new BaseAdapter() {
            public int getCount() { return emojicons.length; }
            public Object getItem(int position) { return emojicons[position]; }
            public long getItemId(int position) { return position; }

            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(24);
                tv.setPadding(0, 8, 0, 8);
                Emojicon e = emojicons[position];
                tv.setText(e != null ? e.getEmoji() : isDelete(position) ? "\u232B" : "");
                return tv;
            }

            private boolean isDelete(int position) { return position == emojicons.length - 1; }
        });
        // The host is looked up on each tap, and a host without the listener is skipped. The
        // library's fragment instead takes OnEmojiconClickedListener from the activity or parent
        // fragment in onAttach and throws IllegalArgumentException when neither implements it. The
        // parent fragment is never consulted here.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object host = getActivity();
                if (emojicons[position] != null) {
                    if (host instanceof OnEmojiconClickedListener)
                        ((OnEmojiconClickedListener) host).onEmojiconClicked(emojicons[position]);
                } else if (position == emojicons.length - 1 && host instanceof EmojiconsFragment.OnEmojiconBackspaceClickedListener) {
                    ((EmojiconsFragment.OnEmojiconBackspaceClickedListener) host).onEmojiconBackspaceClicked(view);
                }
            }
        });
        return grid;
    }
}
