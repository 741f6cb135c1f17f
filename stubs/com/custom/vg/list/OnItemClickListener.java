// Stand-in for com.custom.vg.list.OnItemClickListener (CustomListView library): item click callback.
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
