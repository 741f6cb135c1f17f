/*
 * Checks that RecommendFilterAdapter, on reusing a row view for another group, does not keep the
 * previous group's buttons in its flow container. Two groups are built by hand, one with a single
 * estate entry and one with none, and the adapter is driven through getView without any screen.
 */
package com.dordenor.app.adapters.matter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dordenor.app.R;
import com.dordenor.app.model.matter.RecommendFilterEntity;
import com.dordenor.app.model.matter.RecommendFilterPo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The recommend screen's filter list: one row a group (楼盘, 分析师, 大V), a button for each of the group's entries. */
@RunWith(com.dordenor.AppTestRunner.class)
public class RecommendFilterAdapterTest {

    @Test
    public void aReusedRowShowsOnlyItsGroupsButtons() {
        RecommendFilterEntity estate = new RecommendFilterEntity();
        estate.setFilterValue("锦江公馆");
        RecommendFilterPo estates = new RecommendFilterPo(), analysers = new RecommendFilterPo();
        // Wrapped in an ArrayList so the group holds a mutable list.
        estates.setEstates(new ArrayList<>(Arrays.asList(estate)));
        analysers.setEstates(new ArrayList<>());
        // A bare ListView serves only as the parent passed to getView.
        RecommendFilterAdapter adapter = new RecommendFilterAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(estates, analysers));
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        // The inner call inflates group 0's row with one button; the outer call reuses that view
        // for group 1, which has no entries.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        // A button left over from group 0 would make the count 1 instead of 0.
        assertEquals(0, ((ViewGroup) row.findViewById(R.id.flow)).getChildCount());
    }
}
