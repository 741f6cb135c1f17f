// Stand-in for com.custom.vg.list.OnItemLongClickListener (CustomListView library): item long-click callback.
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemLongClickListener {
    boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
}
