// Stand-in for MPAndroidChart 1.x com.github.mikephil.charting.data.ChartData: the x-axis labels of a chart's data.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Holds only the x labels, while the library's ChartData also keeps totals such as the y minimum
 * and maximum, which this LineChart works out itself on every draw.
 */
public abstract class ChartData {
    protected final ArrayList<String> xVals;

    protected ChartData(ArrayList<String> xVals) {
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
    }

    public ArrayList<String> getXVals() { return xVals; }
}
