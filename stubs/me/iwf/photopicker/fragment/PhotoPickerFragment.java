// Stand-in for PhotoPicker's me.iwf.photopicker.fragment.PhotoPickerFragment: a grid of the MediaStore photos
// (loaded through PhotosHelper), preselected from the "PARAM_SELECT_PHOTOS" argument; a tap on a photo
// toggles its check, a tap on the camera cell goes to the OnTakePhotoListener.
package me.iwf.photopicker.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.List;

import me.iwf.photopicker.adapter.PhotoGridAdapter;
import me.iwf.photopicker.entity.PhotoItem;
import me.iwf.photopicker.utils.PhotosHelper;

public class PhotoPickerFragment extends Fragment {
    private final PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter();
    private OnTakePhotoListener listener;

    public interface OnTakePhotoListener {
        void onTakePhoto();
    }

    public void setListener(OnTakePhotoListener listener) { this.listener = listener; }

    public PhotoGridAdapter getPhotoGridAdapter() { return photoGridAdapter; }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) photoGridAdapter.setSelected((List<PhotoItem>) getArguments().getSerializable("PARAM_SELECT_PHOTOS"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cells are laid out in a three-column GridView, where PhotoPicker's fragment uses a
        // RecyclerView.
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        int gap = (int) (2 * getResources().getDisplayMetrics().density);
        grid.setHorizontalSpacing(gap);
        grid.setVerticalSpacing(gap);
        grid.setAdapter(photoGridAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!photoGridAdapter.isCamera(position)) photoGridAdapter.toggle(position);
                else if (listener != null) listener.onTakePhoto();
            }
        });
        PhotosHelper.getPhotoDirs(getActivity(), new PhotosHelper.PhotosResultCallback() {
            @Override
            public void onResultCallback(List<PhotoItem> photos) {
                photoGridAdapter.setPhotos(photos);
            }
        });
        return grid;
    }
}
