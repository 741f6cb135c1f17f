/*
 * Shows a list of apartment product rows passed in through the fragment arguments. onCreateView
 * binds the list view, reads a UnitGroupProducts and a HouseDetailCommonInfo from the arguments,
 * and hands the unit's rows with the common info to a ChooseApartmentAdapter. It makes no network
 * calls, and without both arguments the list gets no adapter.
 */
package com.dordenor.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dordenor.app.R;
import com.dordenor.app.adapters.ChooseApartmentAdapter;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.model.HouseDetailCommonInfo;
import com.dordenor.app.model.Product;
import com.dordenor.app.model.UnitGroupProducts;

import java.util.List;

public class ChooseApartmentFragment extends BaseFragment {

    /**
     * Key for the UnitGroupProducts argument; the common info uses the literal key
     * PARAM_HOUSE_COMMON_INFO.
     */
    public static final String PARAM_APARTMENT_LIST = "PARAM_APARTMENT_LIST";


    @InjectView(R.id.cp_list_view)
    ListView mListView;

    private int iconId;
    private String title;
    private FragmentActivity mActivity;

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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_choose_apartment, container, false);
        ButterKnife.inject(this, rootView);
        // Stored before the adapter is built, since the adapter takes it as its first argument.
        mActivity = getActivity();

        if (getArguments() != null) {
            if (getArguments().getSerializable(PARAM_APARTMENT_LIST) != null
                    && getArguments().getSerializable("PARAM_HOUSE_COMMON_INFO") != null) {
                HouseDetailCommonInfo commonInfo = (HouseDetailCommonInfo)getArguments().getSerializable("PARAM_HOUSE_COMMON_INFO");
                UnitGroupProducts unit = (UnitGroupProducts) getArguments().getSerializable(PARAM_APARTMENT_LIST);
                // Each inner list is one row of products, and rowGroup is passed to the adapter as
                // returned.
                List<List<Product>> rowGroup = unit.getRowGroup();
                mListView.setAdapter(new ChooseApartmentAdapter(mActivity, rowGroup,commonInfo));
            }
        }

        return rootView;
    }

}
