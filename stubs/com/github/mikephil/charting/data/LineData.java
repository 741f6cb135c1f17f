// Stand-in for MPAndroidChart 1.x com.github.mikephil.charting.data.LineData: x labels plus the line data sets.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class LineData extends ChartData {
    private final ArrayList<LineDataSet> dataSets;

    public LineData(ArrayList<String> xVals, ArrayList<LineDataSet> dataSets) {
        super(xVals);
        this.dataSets = dataSets == null ? new ArrayList<LineDataSet>() : dataSets;
    }

    public ArrayList<LineDataSet> getDataSets() { return dataSets; }
}
