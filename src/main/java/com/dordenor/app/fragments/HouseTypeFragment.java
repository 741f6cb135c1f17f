/*
 * Lists the house types of one group and opens a detail screen for the tapped entry. onCreateView
 * inflates the layout and binds the list through the injector. It then reads the group from the
 * fragment arguments and gives the group's list to the adapter. If the argument is missing, the
 * list stays empty and has no click handling. The host must be a HouseTypeListActivity, because
 * its mBasic value is forwarded on each click. iconId and title are only stored for BaseFragment
 * callers.
 */
package com.dordenor.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dordenor.app.R;
import com.dordenor.app.activities.HouseTypeDetailsActivity;
import com.dordenor.app.activities.HouseTypeListActivity;
import com.dordenor.app.adapters.HouseTypeListAdapter;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.model.HouseTypeGroup;

public class HouseTypeFragment extends BaseFragment {
    public static final String PARAM_HOUSE_TYPE_GROUP = "PARAM_HOUSE_TYPE_GROUP";

    private int  iconId;
    private String title;

    @InjectView(R.id.houseTypeList)
    ListView mHouseTypeList;

    private HouseTypeListActivity mActivity;

    @Override
    public int getIconId() {
        return iconId;
    }

    @Override
    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_house_type, container, false);
        ButterKnife.inject(this, rootView);


        // This cast throws ClassCastException under any other host activity.
        mActivity = (HouseTypeListActivity) getActivity();

        // Both checks are needed: getArguments() is null when none were set, and the key may be
        // absent from a set bundle.
        if (getArguments() != null && getArguments().get(PARAM_HOUSE_TYPE_GROUP) != null) {
            final HouseTypeGroup houseTypeGroup = (HouseTypeGroup) getArguments().get(PARAM_HOUSE_TYPE_GROUP);
            HouseTypeListAdapter adapter = new HouseTypeListAdapter(houseTypeGroup.getList(), getActivity());
            mHouseTypeList.setAdapter(adapter);

            mHouseTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mActivity, HouseTypeDetailsActivity.class);
                    // The whole group is passed with the tapped index, so the detail screen
                    // receives every house type and the position within it.
                    intent.putExtra(PARAM_HOUSE_TYPE_GROUP, houseTypeGroup);
                    intent.putExtra("PARAM_HOUSE_DETAIL_INDEX", position);
                    // mBasic is read from the activity at click time, not when the view is
                    // created.
                    intent.putExtra("PARAM_HOUSE_DETAIL_BASIC", mActivity.mBasic);

                    startActivity(intent);
                }
            });

        }


        return rootView;
    }

}
