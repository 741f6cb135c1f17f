// Stand-in for PhotoPicker's me.iwf.photopicker.adapter.PhotoGridAdapter: the picker's cells (an optional
// camera cell first, then the photos with a check mark) and the selection, kept in the order of checking.
package me.iwf.photopicker.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.PhotoItem;
import me.iwf.photopicker.event.OnItemCheckListener;

/**
 * This is a BaseAdapter for a GridView; PhotoPicker's adapter is a RecyclerView adapter with view
 * holders.
 */
public class PhotoGridAdapter extends BaseAdapter {
    private final List<PhotoItem> photos = new ArrayList<>();
    private final ArrayList<PhotoItem> selected = new ArrayList<>();
    private boolean showCamera;
    private OnItemCheckListener onItemCheckListener;

    public void setPhotos(List<PhotoItem> list) {
        photos.clear();
        photos.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelected(List<PhotoItem> list) {
        selected.clear();
        if (list != null) selected.addAll(list);
        notifyDataSetChanged();
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        notifyDataSetChanged();
    }

    public boolean isCamera(int position) { return showCamera && position == 0; }

    public void setOnItemCheckListener(OnItemCheckListener listener) { onItemCheckListener = listener; }

    public ArrayList<PhotoItem> getSelectedPhotoPaths() { return selected; }

    /** Checks or unchecks the photo at position unless the OnItemCheckListener refuses. */
    public void toggle(int position) {
        PhotoItem photo = getItem(position);
        boolean isCheck = selected.contains(photo);
        if (onItemCheckListener == null || onItemCheckListener.OnItemCheck(position, photo, isCheck, selected.size())) {
            if (isCheck) selected.remove(photo);
            else selected.add(photo);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() { return photos.size() + (showCamera ? 1 : 0); }

    @Override
    public PhotoItem getItem(int position) { return isCamera(position) ? null : photos.get(position - (showCamera ? 1 : 0)); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            Context context = parent.getContext();
            cell = new FrameLayout(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec); // square cells
                }
            };
            cell.addView(new ImageView(context), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            CheckBox check = new CheckBox(context);
            check.setClickable(false);
            check.setFocusable(false);
            cell.addView(check, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        ImageView image = (ImageView) cell.getChildAt(0);
        CheckBox check = (CheckBox) cell.getChildAt(1);
        Glide.clear(image);
        if (isCamera(position)) {
            check.setVisibility(View.GONE);
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(android.R.drawable.ic_menu_camera);
        } else {
            PhotoItem photo = getItem(position);
            check.setVisibility(View.VISIBLE);
            check.setChecked(selected.contains(photo));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(parent.getContext()).load(new File(photo.getThumbnailUri())).centerCrop().into(image);
        }
        return cell;
    }
}
