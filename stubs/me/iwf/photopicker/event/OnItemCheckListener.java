// Stand-in for PhotoPicker's me.iwf.photopicker.event.OnItemCheckListener (this app's form, with PhotoItem):
// asked before a photo's check changes; false refuses the change.
package me.iwf.photopicker.event;

import me.iwf.photopicker.entity.PhotoItem;

public interface OnItemCheckListener {
    boolean OnItemCheck(int position, PhotoItem photo, boolean isCheck, int selectedItemCount);
}
