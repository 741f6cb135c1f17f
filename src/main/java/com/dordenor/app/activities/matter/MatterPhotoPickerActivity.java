/*
 * Hosts a PhotoPickerFragment for choosing up to six photos, starting from photos passed in the
 * intent, and returns the chosen paths as the activity result. onCreate builds the fragment with
 * those photos, or after recreation fetches the instance saved by onSaveInstanceState, and
 * attaches a take-photo callback. onResume installs the grid's check listener, which enforces the
 * limit and keeps the done item's title and enabled state in step with the selection count. The
 * done item and the take-photo callback both end in bringBackPhoto, which sets the result and
 * finishes.
 */
package com.dordenor.app.activities.matter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.PhotoItem;
import me.iwf.photopicker.event.OnItemCheckListener;
import me.iwf.photopicker.fragment.PhotoPickerFragment;

public class MatterPhotoPickerActivity extends BaseActivity {

    /**
     * Selection limit, also shown in the limit toast and in the done item title.
     */
    public static final int DEFAULT_MAX_COUNT = 6;
    /**
     * The same key carries the incoming PhotoItem list and the returned list of paths.
     */
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    private static final String KEY_SAVED_FRAGMENT = "KEY_SAVED_FRAGMENT";

    private MenuItem mMenuDoneItem;
    private PhotoPickerFragment mPickerFragment;
    private List<PhotoItem> mPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker, true, true);
        mPhotos = new ArrayList<>();
        // Incoming photos replace the empty default only when the extra exists; the cast assumes a
        // List of PhotoItem.
        if (getIntent() != null && getIntent().getSerializableExtra(KEY_SELECTED_PHOTOS) != null) {
            mPhotos = (List<PhotoItem>) getIntent().getSerializableExtra(KEY_SELECTED_PHOTOS);
        }
        // Only a first creation makes a new fragment. After recreation the saved one is fetched,
        // so the listener below goes to the fragment actually on screen.
        if (savedInstanceState == null) {
            mPickerFragment = new PhotoPickerFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("PARAM_SELECT_PHOTOS", (Serializable) mPhotos);
            mPickerFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, mPickerFragment);
            transaction.commit();
        } else {
            mPickerFragment = (PhotoPickerFragment) getSupportFragmentManager().getFragment(savedInstanceState, KEY_SAVED_FRAGMENT);
        }
        mPickerFragment.setListener(new PhotoPickerFragment.OnTakePhotoListener() {
            @Override
            public void onTakePhoto() {
                bringBackPhoto();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPickerFragment.getPhotoGridAdapter().setShowCamera(true);
        mPickerFragment.getPhotoGridAdapter().setOnItemCheckListener(new OnItemCheckListener() {
            @Override
            public boolean OnItemCheck(int position, PhotoItem photo, boolean isCheck, final int selectedItemCount) {
                // totalCount is the count after this tap: a checked item lowers it by one and an
                // unchecked one raises it. With six selected, checking a seventh gives 7, which
                // shows the toast and returns false; unchecking the last gives 0 and disables
                // done.
                int totalCount = isCheck ? selectedItemCount - 1 : selectedItemCount + 1;
                if (totalCount > DEFAULT_MAX_COUNT) {
                    Toast.makeText(MatterPhotoPickerActivity.this, getString(R.string.photo_picker_max, DEFAULT_MAX_COUNT), Toast.LENGTH_LONG).show();
                    return false;
                } else {
                    if (totalCount <= 0) {
                        mMenuDoneItem.setEnabled(false);
                        mMenuDoneItem.setTitle(R.string.photo_picker_done_title);
                    } else {
                        mMenuDoneItem.setEnabled(true);
                        mMenuDoneItem.setTitle(getString(R.string.photo_picker_done_title_with_num, totalCount, DEFAULT_MAX_COUNT));
                    }
                    return true;
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_photo_picker, menu);
        // With preselected photos the item starts enabled with a count title; otherwise it starts
        // disabled with its default title.
        mMenuDoneItem = menu.findItem(R.id.menu_photo_picker_item);
        if (mPhotos != null && mPhotos.size() > 0) {
            mMenuDoneItem.setTitle(getString(R.string.photo_picker_done_title_with_num, mPhotos.size(), DEFAULT_MAX_COUNT));
            mMenuDoneItem.setEnabled(true);
        } else {
            mMenuDoneItem.setEnabled(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes back without setting a result.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.menu_photo_picker_item) {
            bringBackPhoto();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void bringBackPhoto() {
        Intent intent = new Intent();
        // The result holds the adapter's selected paths, not PhotoItem objects.
        intent.putExtra(KEY_SELECTED_PHOTOS, (Serializable) mPickerFragment.getPhotoGridAdapter().getSelectedPhotoPaths());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the fragment so onCreate can look up the same instance after recreation.
        getSupportFragmentManager().putFragment(outState, KEY_SAVED_FRAGMENT, mPickerFragment);
    }

}
